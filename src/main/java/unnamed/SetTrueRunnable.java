/*
 * Runnable that sets the shared AtomicBoolean to true when run; both branches do the same, so kind
 * does not change the result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SetTrueRunnable implements Runnable {
    public final int kind;
    public final AtomicBoolean flag;

    public SetTrueRunnable(AtomicBoolean atomicBoolean, int kind) {
        this.kind = kind;
        this.flag = atomicBoolean;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AtomicBoolean flag = this.flag;
        switch (kind) {
            case 0:
                flag.set(true);
                return;
            default:
                flag.set(true);
                return;
        }
    }
}
