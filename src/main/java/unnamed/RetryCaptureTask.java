/*
 * A Runnable that, when run, queues a follow-up task on the stored executor.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class RetryCaptureTask implements Runnable {
    public final androidx.camera.core.b initializer;
    public final Executor executor;
    public final long startTime;
    public final int attempt;
    public final Context context;
    public final androidx.concurrent.futures.b completer;

    public RetryCaptureTask(int attempt, long startTime, Context context, androidx.camera.core.b initializer, androidx.concurrent.futures.b completer, Executor executor) {
        this.initializer = initializer;
        this.executor = executor;
        this.startTime = startTime;
        this.attempt = attempt;
        this.context = context;
        this.completer = completer;
    }

    @Override
    public final void run() {
        // The new task gets the same start time, context, initializer, completer and executor,
        // with the attempt count one higher, for example 2 becomes 3, so the start time stays
        // fixed across runs.
        this.executor.execute(new androidx.camera.core.a(this.attempt + 1, this.startTime, this.context, this.initializer, this.completer, this.executor));
    }
}
