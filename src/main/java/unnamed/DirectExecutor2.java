/*
 * Executor whose kind chooses between running a task inline on the calling thread and starting a
 * fresh thread for it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class DirectExecutor2 implements Executor {
    public static final DirectExecutor2 immediateExecutor = new DirectExecutor2(1);
    public static final DirectExecutor2 mainThreadExecutor = new DirectExecutor2(3);
    public static volatile DirectExecutor2 sharedInstance;
    public final int kind;

    public DirectExecutor2(int i) {
        this.kind = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = this.kind;
        // Only kind 2 spawns a thread. Kinds 0, 1 and 3, including the instance named
        // mainThreadExecutor, run the task on the caller's thread.
        switch (i) {
            case 0:
                runnable.run();
                return;
            case 1:
                runnable.run();
                return;
            case 2:
                new Thread(runnable).start();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
