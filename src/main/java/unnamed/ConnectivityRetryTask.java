/*
 * Runs one delivery attempt for a transport event. It first runs a guarded step on the event
 * store, then checks whether the device has a connected active network. If it does, it sends the
 * event with the current attempt number; otherwise it runs a ticket-removal action under the same
 * guard. A SynchronizationException from the guard reschedules the event with the attempt number
 * raised by one, and the completion callback runs at the end in every case.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Objects;

public final class ConnectivityRetryTask implements Runnable {

    public final TransportRuntime dispatcher;
    public final TransportEvent event;
    /**
     * Attempt counter passed through to send and to TicketRemovalTask; a failed guard reschedules
     * with this value plus one, so a task at attempt 2 schedules attempt 3.
     */
    public final int attempt;
    /**
     * Invoked from the finally block, so the caller is told the task ended whether it sent,
     * removed, rescheduled or threw.
     */
    public final Runnable onComplete;

    public ConnectivityRetryTask(TransportRuntime transportRuntime, TransportEvent transportEvent, int i, Runnable runnable) {
        this.dispatcher = transportRuntime;
        this.event = transportEvent;
        this.attempt = i;
        this.onComplete = runnable;
    }

    @Override
    public final void run() {
        TransportEvent transportEvent = this.event;
        int i = this.attempt;
        Runnable runnable = this.onComplete;
        TransportRuntime transportRuntime = this.dispatcher;
        EventStoreSync eventStoreSync = (EventStoreSync) transportRuntime.guard;
        try {
            EventStoreSync store = (EventStoreSync) transportRuntime.store;
            Objects.requireNonNull(store);
            eventStoreSync.runGuarded(new GuardedAction(store, 1));
            // "connectivity" is the ConnectivityManager system service; getActiveNetworkInfo
            // returns null when there is no default network, which the null check below treats the
            // same as a disconnected network.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) transportRuntime.context).getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                transportRuntime.send(transportEvent, i);
                return;
            }
            eventStoreSync.runGuarded(new TicketRemovalTask(i, transportRuntime, transportEvent));
        } catch (SynchronizationException e) {
            ((WorkScheduler) transportRuntime.scheduler).schedule(transportEvent, i + 1, false);
        } finally {
            // Runs even when send or the guard throws something other than
            // SynchronizationException, so any wait on onComplete is always released.
            runnable.run();
        }
    }
}
