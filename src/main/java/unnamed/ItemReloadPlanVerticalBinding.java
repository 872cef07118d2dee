/*
 * Inflates one reload plan row and looks up its five child views by id once, so a list can keep
 * the binding and set texts without searching again. The inflated root is cast to LinearLayout and
 * also serves as the container that getRoot returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import my.yes.myyes4g.R;

/**
 * View binding of one reload plan row (item_reload_plan_vertical.xml): the amount, the plan's name and
 * its validity with their label and divider, in one container.
 */
public final class ItemReloadPlanVerticalBinding implements ViewBinding {
    public final LinearLayout container;
    public final TextView amountView;
    public final TextView nameView;
    public final TextView validityView;
    /**
     * Divider and label are typed as plain View, so callers can change their visibility but would
     * need a cast to set text.
     */
    public final View validityDivider;
    public final View validityLabel;

    private ItemReloadPlanVerticalBinding(LinearLayout container, TextView amountView, TextView nameView,
            TextView validityView, View validityDivider, View validityLabel) {
        this.container = container;
        this.amountView = amountView;
        this.nameView = nameView;
        this.validityView = validityView;
        this.validityDivider = validityDivider;
        this.validityLabel = validityLabel;
    }

    public static ItemReloadPlanVerticalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent rather than the row, so the cast
        // and the id lookups would then apply to the parent.
        View root = inflater.inflate(R.layout.item_reload_plan_vertical, parent, attachToParent);
        return new ItemReloadPlanVerticalBinding((LinearLayout) root, root.findViewById(R.id.reloadPlanAmount),
                root.findViewById(R.id.reloadPlanName), root.findViewById(R.id.reloadPlanValidity),
                root.findViewById(R.id.reloadPlanValidityDivider), root.findViewById(R.id.reloadPlanValidityLabel));
    }

    @Override
    public View getRoot() {
        return container;
    }
}
