/*
 * RxJava scheduler whose createWorker returns a fresh NewThreadWorker each time, all of them built
 * on one static thread factory.
 */
package unnamed;

import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

public final class RxNewThreadScheduler extends io.reactivex.rxjava3.core.Scheduler {
    public static final RxThreadFactory threadFactory;
    public final ThreadFactory factory = threadFactory;

    static {
        // Priority comes from the system property rx3.newthread-priority, default 5, clamped to
        // 1..10: a value of 20 becomes 10 and 0 becomes 1.
        int max = Math.max(1, Math.min(10, Integer.getInteger("rx3.newthread-priority", 5).intValue()));
        threadFactory = new RxThreadFactory("RxNewThreadScheduler", max, false);
    }

    @Override
    public final io.reactivex.rxjava3.core.Scheduler.Worker createWorker() {
        return new io.reactivex.rxjava3.internal.schedulers.NewThreadWorker(this.factory);
    }
}
