/*
 * Holds listener settings as plain fields: an enabled flag, a listener, show and dismiss
 * callbacks, and handle states for several positions. The setters only store values; none of the
 * code here calls the callbacks.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ListenerState implements ListenerSettings {
    public boolean enabled;
    public EmptyRect listener;
    public Function1 onShowCallback;
    public Function1 onDismissCallback;
    /**
     * These handle fields have no setters here and are assigned directly.
     */
    public HandleState centerHandle;
    public HandleState topHandle;
    public HandleState bottomHandle;
    public HandleState leftHandle;
    public HandleState rightHandle;
    public HandleState startHandle;
    public HandleState endHandle;
    public HandleState overlayHandle;


    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void setListener(EmptyRect listener) {
        this.listener = listener;
    }

    @Override
    public final void setOnDismiss(Function1 callback) {
        this.onDismissCallback = callback;
    }

    @Override
    public final void setOnShow(Function1 callback) {
        this.onShowCallback = callback;
    }
}
