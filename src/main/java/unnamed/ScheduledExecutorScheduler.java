/*
 * Runs Rx tasks on a ScheduledExecutorService. Each task is registered in the tasks group, so
 * disposing the worker also disposes every pending task. Once disposed, schedule submits nothing
 * and returns EmptyDisposable. A rejected submission disposes the whole worker.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.ScheduledRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorScheduler extends WorkerBase {
    public final ScheduledExecutorService executor;
    /**
     * Volatile so that a dispose on one thread is seen by schedule calls on other threads.
     */
    public volatile boolean disposed;
    public final DisposableGroup tasks;

    public ScheduledExecutorScheduler(ScheduledExecutorService s) {
        this.executor = s;
        this.tasks = new DisposableGroup(0);
    }

    @Override
    public final DisposableRef schedule(Runnable runnable, long j, TimeUnit timeUnit) {
        EmptyDisposable empty = EmptyDisposable.INSTANCE;
        if (this.disposed) {
            return empty;
        } else {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, this.tasks);
            // The task joins the group before submission, so dispose reaches it even while it is
            // still queued.
            this.tasks.add(scheduledRunnable);
            ScheduledExecutorService executor = this.executor;
            try {
                Future future;
                // A delay of zero or less submits the task for immediate execution. Any positive
                // delay schedules it in timeUnit.
                if (j <= 0L) {
                    future = executor.submit((Callable) scheduledRunnable);
                } else {
                    future = executor.schedule((Callable) scheduledRunnable, j, timeUnit);
                }
                scheduledRunnable.setFuture(future);
                return scheduledRunnable;
            } catch (RejectedExecutionException e) {
                this.dispose();
                LocaleUtils.onError(e);
                return empty;
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void dispose() {
        // Repeated calls do nothing after the first one, so the group is disposed only once in
        // sequential use.
        if (!this.disposed) {
            this.disposed = true;
            this.tasks.dispose();
        }
    }


}
