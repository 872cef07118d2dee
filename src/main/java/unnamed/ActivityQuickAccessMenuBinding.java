package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for activity_quick_access_menu: the menu list under the toolbar. The root also
 * anchors the screen's snackbars. variant is the binding's layout variant (1 for this screen).
 */
public final class ActivityQuickAccessMenuBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final LinearLayout snackbarAnchor;
    public final RecyclerView menuList;
    public final ToolbarBinding toolbar;
    public final int variant;

    public ActivityQuickAccessMenuBinding(LinearLayout rootLayout, LinearLayout snackbarAnchor, RecyclerView menuList,
            ToolbarBinding toolbar, int variant) {
        this.rootLayout = rootLayout;
        this.snackbarAnchor = snackbarAnchor;
        this.menuList = menuList;
        this.toolbar = toolbar;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
