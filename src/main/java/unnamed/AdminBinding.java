package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the plan upgrade success screen: close, the promo image, the payment rows in their
 * card, the toolbar, the price rows, the current and target plan, the plan details heading, the message,
 * the delivery title and status.
 */
public final class AdminBinding implements BindingContract {
    public final LinearLayout root;
    public final LinearLayout closeButton;
    public final AppCompatImageView promoImage;
    public final LinearLayout detailsContainer;
    public final MaterialCardView cardView;
    public final ToolbarBinding row;
    public final LinearLayout pricingContainer;
    public final AppCompatTextView currentPlanName;
    public final AppCompatTextView esimText;
    public final AppCompatTextView messageText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView targetPlanLabel;
    public final AppCompatTextView targetPlanName;
    public final AppCompatTextView titleLabel;

    public AdminBinding(LinearLayout root, LinearLayout closeButton, AppCompatImageView promoImage,
            LinearLayout detailsContainer, MaterialCardView cardView, ToolbarBinding row, LinearLayout pricingContainer,
            AppCompatTextView currentPlanName, AppCompatTextView esimText, AppCompatTextView messageText,
            AppCompatTextView statusText, AppCompatTextView targetPlanLabel, AppCompatTextView targetPlanName,
            AppCompatTextView titleLabel) {
        this.root = root;
        this.closeButton = closeButton;
        this.promoImage = promoImage;
        this.detailsContainer = detailsContainer;
        this.cardView = cardView;
        this.row = row;
        this.pricingContainer = pricingContainer;
        this.currentPlanName = currentPlanName;
        this.esimText = esimText;
        this.messageText = messageText;
        this.statusText = statusText;
        this.targetPlanLabel = targetPlanLabel;
        this.targetPlanName = targetPlanName;
        this.titleLabel = titleLabel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
