/*
 * Scheduler that starts a repeating task on the runner's executor, wrapping the runnable and the
 * dispatching callback in a DelayedExecutorTask. Type 0 uses fixed-rate timing with task mode 0,
 * and any other type uses fixed-delay timing with mode 2. Delay, period and unit are set at
 * construction and reused by each schedule call.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskFactory implements Scheduler {
    public final int type;
    public final ScheduledRunner runner;
    public final Runnable promiseTask;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ScheduledTaskFactory(ScheduledRunner scheduledRunner, Runnable runnable, long j, long j2, TimeUnit timeUnit, int i) {
        this.type = i;
        this.runner = scheduledRunner;
        this.promiseTask = runnable;
        this.initialDelay = j;
        this.period = j2;
        this.unit = timeUnit;
    }

    @Override // unnamed.Scheduler
    public final ScheduledFuture schedule(DispatchingCallback dispatchingCallback) {
        switch (this.type) {
            case 0:
                // Fixed rate measures from one start to the next. With initial delay 1, period 5
                // and SECONDS, runs start at 1, 6 and 11 s. A late run delays the next one instead
                // of overlapping it.
                return this.runner.executor.scheduleAtFixedRate(new DelayedExecutorTask(this.runner, this.promiseTask, dispatchingCallback, 0), this.initialDelay, this.period, this.unit);
            default:
                // Fixed delay measures from the end of one run to the next start. With the same
                // numbers and a task that takes 2 s, runs start at 1, 8 and 15 s.
                return this.runner.executor.scheduleWithFixedDelay(new DelayedExecutorTask(this.runner, this.promiseTask, dispatchingCallback, 2), this.initialDelay, this.period, this.unit);
        }
    }
}
