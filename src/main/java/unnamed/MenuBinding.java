package unnamed;

import android.widget.LinearLayout;

/** A swipe row's side menu: its root and the action inside it. */
public final class MenuBinding {
    public final int kind;
    public final LinearLayout root;
    public final LinearLayout actionLayout;

    public MenuBinding(LinearLayout root, LinearLayout actionLayout, int kind) {
        this.kind = kind;
        this.root = root;
        this.actionLayout = actionLayout;
    }
}
