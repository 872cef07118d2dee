package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding of the plan order confirmation: cancel and confirm, the promo image, the price rows in
 * their scroll view, the toolbar, the current and target plan, the grand total, the rounding note, the
 * plan and SIM type and the price details toggle.
 */
public final class SingleLinePlanBinding implements BindingContract {
    public final LinearLayout root;
    public final LinearLayout cancelButton;
    public final LinearLayout confirmButton;
    public final AppCompatImageView promoImage;
    public final LinearLayout pricingContainer;
    public final ScrollView pricingScroll;
    public final ToolbarBinding header;
    public final AppCompatTextView currentPlanText;
    public final AppCompatTextView grandTotalText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView planTypeText;
    public final AppCompatTextView simTypeText;
    public final AppCompatTextView targetPlanText;
    public final AppCompatTextView targetPlanNameText;
    public final AppCompatTextView viewDetailsText;

    public SingleLinePlanBinding(LinearLayout root, LinearLayout cancelButton, LinearLayout confirmButton,
            AppCompatImageView promoImage, LinearLayout pricingContainer, ScrollView pricingScroll, ToolbarBinding header,
            AppCompatTextView currentPlanText, AppCompatTextView grandTotalText, AppCompatTextView noteText,
            AppCompatTextView planTypeText, AppCompatTextView simTypeText, AppCompatTextView targetPlanText,
            AppCompatTextView targetPlanNameText, AppCompatTextView viewDetailsText) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.promoImage = promoImage;
        this.pricingContainer = pricingContainer;
        this.pricingScroll = pricingScroll;
        this.header = header;
        this.currentPlanText = currentPlanText;
        this.grandTotalText = grandTotalText;
        this.noteText = noteText;
        this.planTypeText = planTypeText;
        this.simTypeText = simTypeText;
        this.targetPlanText = targetPlanText;
        this.targetPlanNameText = targetPlanNameText;
        this.viewDetailsText = viewDetailsText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
