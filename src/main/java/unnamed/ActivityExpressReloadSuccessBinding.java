package unnamed;

import android.widget.LinearLayout;

/** The express reload success screen's binding: its done button, the rows' container, the toolbar. */
public final class ActivityExpressReloadSuccessBinding {
    public final LinearLayout root;
    public final LinearLayout confirmButton;
    public final LinearLayout container;
    public final ToolbarBinding toolbar;
    public final int kind;

    public ActivityExpressReloadSuccessBinding(LinearLayout root, LinearLayout confirmButton, LinearLayout container,
            ToolbarBinding toolbar, int kind) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.container = container;
        this.toolbar = toolbar;
        this.kind = kind;
    }
}
