package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding shared by several layouts; kind tells which. Kind 4 is banner_layout: the
 * dashboard's banner pager and its page dots in a FrameLayout. Kind 0 is roaming_credit_limit_dialog, the
 * recontract-with-a-device screen: its fragment frame (a CoordinatorLayout) under the steps header.
 */
public final class RoamingCreditLimitDialogBinding implements BindingContract {
    public final int kind;
    public final View root;
    public final RecyclerView recyclerView;
    public final ViewPager pager;
    public final View coordinator;
    public final SingleLinePlanBinding planBinding;

    public RoamingCreditLimitDialogBinding(FrameLayout root, RecyclerView recyclerView, ViewPager pager, int kind) {
        this.kind = kind;
        this.root = root;
        this.recyclerView = recyclerView;
        this.pager = pager;
        this.coordinator = null;
        this.planBinding = null;
    }

    /** Kind 0's role: the fragment frame and the steps header. */
    public RoamingCreditLimitDialogBinding(LinearLayout root, CoordinatorLayout coordinator, SingleLinePlanBinding planBinding, int kind) {
        this.kind = kind;
        this.root = root;
        this.coordinator = coordinator;
        this.planBinding = planBinding;
        this.recyclerView = null;
        this.pager = null;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
