package unnamed;

import com.quarono.lib.QuaroNo;

/**
 * One runnable class serves two task actions: kind 0 runs the failure listener of the task, and any
 * other kind runs its success listener.
 */
public final class QuaroNoTaskRunnable implements Runnable {
    public final int kind;
    public final QuaroNo.QuaroNoTask task;

    public QuaroNoTaskRunnable(QuaroNo.QuaroNoTask quaroNoTask, int kind) {
        this.kind = kind;
        this.task = quaroNoTask;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QuaroNo.QuaroNoTask.notifyFailureListener(this.task);
                break;
            default:
                QuaroNo.QuaroNoTask.notifySuccessListener(this.task);
                break;
        }
    }
}
