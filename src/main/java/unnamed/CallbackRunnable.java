/*
 * Runs one of three actions on a TaskOwner, chosen by an int code fixed at construction. Code 0
 * calls performPrimary, code 1 calls performSecondary, and any other code stops the owner's
 * session if it has one and clears the pending task.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final TaskOwner owner;
    
    public CallbackRunnable(final TaskOwner owner, final int type) {
        this.type = type;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        final int type = this.type;
        final TaskOwner owner = this.owner;
        switch (type) {
            case 0: {
                owner.performPrimary();
                break;
            }
            case 1: {
                owner.performSecondary();
                break;
            }
            default: {
                final Session session = owner.session;
                if (session != null) {
                    session.stop();
                }
                // The controller is reset only when no task was pending. The pending task is
                // cleared afterwards in either case, so a second run with the same code does reach
                // the reset.
                if (owner.pendingTask == null) {
                    owner.controller.reset();
                }
                owner.pendingTask = null;
                break;
            }
        }
    }
}
