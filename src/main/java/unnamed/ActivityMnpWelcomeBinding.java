package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for activity_mnp_welcome: the root (also coordinatorRoot, where notices show), the
 * options list recyclerView and the toolbar includeRow. kind tells the layouts of this shape apart
 * (0 here).
 */
public final class ActivityMnpWelcomeBinding implements BindingContract {
    public final LinearLayout root;
    public final LinearLayout coordinatorRoot;
    public final RecyclerView recyclerView;
    public final ToolbarBinding includeRow;
    public final int kind;

    public ActivityMnpWelcomeBinding(LinearLayout root, LinearLayout coordinatorRoot, RecyclerView recyclerView,
            ToolbarBinding includeRow, int kind) {
        this.root = root;
        this.coordinatorRoot = coordinatorRoot;
        this.recyclerView = recyclerView;
        this.includeRow = includeRow;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
