/*
 * Holds a task executor, a foreground processor and a DAO taken from WorkDatabase.w(). The static
 * block calls Logger3.p with the class tag once, at class load.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class ForegroundWorkUpdater {
    public final s04 foregroundProcessor;
    public final ct5 workSpecDao;
    public final t14 taskExecutor;

    static {
        Logger3.p("WMFgUpdater");
    }

    public ForegroundWorkUpdater(WorkDatabase workDatabase, t14 workTaskExecutor, s04 foregroundProcessor) {
        this.taskExecutor = workTaskExecutor;
        this.foregroundProcessor = foregroundProcessor;
        this.workSpecDao = workDatabase.w();
    }
}
