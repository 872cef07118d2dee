/*
 * Executor that posts each command to an Android Handler. The one-argument constructor always
 * binds a Handler on the main Looper, while the two-argument one accepts any Handler. Kinds 0 to 2
 * post and ignore the result, and any other kind rejects a command that post refuses.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;
    public final int kind;

    public MainThreadExecutor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            case 1:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                handler.post(command);
                return;
            case 1:
                handler.post(command);
                return;
            case 2:
                handler.post(command);
                return;
            default:
                // Calling getClass makes a null command fail with NullPointerException before
                // anything is posted.
                command.getClass();
                // Handler.post returns false when its Looper is quitting, and that case becomes a
                // RejectedExecutionException.
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
        }
    }

    public MainThreadExecutor(Handler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }
}
