/*
 * Executor that either owns a fixed pool of two threads (kind 0) or forwards to a caller-supplied
 * ExecutorService (kind 1). In the second case each task is wrapped in a RunnableWrapper before it
 * is handed on.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor implements Executor {

    public final int kind;
    public final Executor executor;

    public BackgroundExecutor() {
        this.kind = 0;
        this.executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(2));
    }

    public BackgroundExecutor(ExecutorService executorService) {
        this.kind = 1;
        this.executor = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Kind 0 passes the task through unchanged, and any other kind wraps it first.
        switch (this.kind) {
            case 0:
                ((ExecutorService) this.executor).execute(runnable);
                return;
            default:
                RunnableWrapper wrapper = new RunnableWrapper(runnable, 0);
                this.executor.execute(wrapper);
                return;
        }
    }

    public static volatile BackgroundExecutor INSTANCE = null;
}
