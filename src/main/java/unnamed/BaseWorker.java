/*
 * Abstract base for a background worker that keeps the application context, the worker parameters
 * and an atomic state shared with subclasses, which supply the foreground-info and work futures.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseWorker {
    public final Context appContext;
    public final WorkerParameters params;
    // -256 marks the initial state
    public final AtomicInteger state;
    public boolean stopped;

    public BaseWorker(Context context, WorkerParameters workerParameters) {
        state = new AtomicInteger(-256);

        this.appContext = context;
        this.params = workerParameters;
    }

    public abstract ListenableFuture getForegroundInfo();

    public abstract ListenableFuture startWork();

    /**
     * True once anything has moved the state off its constructor value, whatever the new value is.
     */
    public final boolean isStarted() {
        return this.state.get() != -256;
    }
}
