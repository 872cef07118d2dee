/*
 * Runnable whose kind selects an action on a ListenerRegistry: kind 0 refreshes it and walks its
 * listeners, and any other kind resets it.
 */
package unnamed;

public final class SwitchingRunnable implements Runnable {
    public final ListenerRegistry target;
    public final int kind;

    public SwitchingRunnable(ListenerRegistry target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenerRegistry registry = this.target;
                registry.refresh();
                for (Object item : registry.listeners) {
                    ListenerEntry listener = (ListenerEntry) item;
                }
                return;
            // Kind 1 and every other value end the same way, in reset.
            case 1:
                this.target.reset();
                return;
            default:
                this.target.reset();
        }
    }
}
