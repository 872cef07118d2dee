/*
 * Schedules Runnables on an Android Handler as a worker that can cancel all its pending work at
 * once. Each task is posted as an asynchronous Message tagged with this worker, and dispose
 * removes every message carrying that tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends SchedulerWorker {

    public final Handler handler;

    public volatile boolean disposed;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) {
            NullCheck.fail("unit == null");
            return null;
        }

        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);
        message.obj = this; // Used as token for batch disposal of this work.

        message.setAsynchronous(true);
        // The delay is converted to milliseconds; for example, 2 seconds becomes 2000.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        // Checked again after posting because dispose may run on another thread between the first
        // check and the send, which would leave this message queued.
        if (disposed) {
            handler.removeCallbacks(scheduled);
            return EmptyDisposable.INSTANCE;
        }

        return scheduled;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(this /* token */);
    }
}
