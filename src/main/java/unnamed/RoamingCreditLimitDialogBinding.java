package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding shared by several layouts; kind tells which. Kind 4 is banner_layout: the
 * dashboard's banner pager and its page dots in a FrameLayout.
 */
public final class RoamingCreditLimitDialogBinding implements BindingContract {
    public final int kind;
    public final View root;
    public final RecyclerView recyclerView;
    public final ViewPager pager;

    public RoamingCreditLimitDialogBinding(FrameLayout root, RecyclerView recyclerView, ViewPager pager, int kind) {
        this.kind = kind;
        this.root = root;
        this.recyclerView = recyclerView;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
