/*
 * Forwards each check-state change from a compound button to DeliveryAddressActivity so the
 * delivery form is validated again. The id fixed at construction picks a branch, and every branch
 * calls validateForm(false) whatever the new checked state is.
 */
package unnamed;

import android.widget.CompoundButton;

import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity;

public final class DeliveryAddressCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final DeliveryAddressActivity activity;

    /**
     * Each instance is bound to one activity, and the id it receives selects the branch that
     * onCheckedChanged runs.
     */
    public DeliveryAddressCheckedListener(DeliveryAddressActivity deliveryAddressActivity, int i) {
        this.id = i;
        this.activity = deliveryAddressActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.id) {
            case 0:
                this.activity.validateForm(false);
                return;
            default:
                this.activity.validateForm(false);
                return;
        }
    }
}
