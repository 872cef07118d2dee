/*
 * Runnable that, when run, wraps its runnable and callback in a new ExecutorTask and hands that to
 * the runner's executor, mapping its own kind onto the ExecutorTask kind: 0 stays 0, 1 becomes 2,
 * and any other value becomes 1.
 */
package unnamed;

public final class DelayedExecutorTask implements Runnable {
    public final int kind;
    public final ScheduledRunner runner;
    public final Runnable runnable;
    public final DispatchingCallback callback;

    public DelayedExecutorTask(ScheduledRunner scheduledRunner, Runnable runnable, DispatchingCallback dispatchingCallback, int i) {
        this.kind = i;
        this.runner = scheduledRunner;
        this.runnable = runnable;
        this.callback = dispatchingCallback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        DispatchingCallback dispatchingCallback = this.callback;
        Runnable runnable = this.runnable;
        ScheduledRunner scheduledRunner = this.runner;
        // The runnable is never invoked on the calling thread here; only the executor receives
        // work.
        switch (i) {
            case 0:
                scheduledRunner.executor.execute(new ExecutorTask(runnable, dispatchingCallback, 0));
                break;
            case 1:
                scheduledRunner.executor.execute(new ExecutorTask(runnable, dispatchingCallback, 2));
                break;
            default:
                scheduledRunner.executor.execute(new ExecutorTask(runnable, dispatchingCallback, 1));
                break;
        }
    }
}
