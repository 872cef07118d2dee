/*
 * Runnable that acts on a MenuHost chosen at construction: kind 0 passes it to
 * MenuHost.runDeferred, and any other kind calls invalidateMenu on it.
 */
package unnamed;

public final class ViewRunnable implements Runnable {

    public final int kind;
    public final MenuHost owner;

    public ViewRunnable(MenuHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MenuHost.runDeferred(this.owner);
                return;
            default:
                this.owner.invalidateMenu();
                return;
        }
    }
}
