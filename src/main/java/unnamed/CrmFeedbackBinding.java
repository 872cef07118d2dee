package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the port-in SIM choice (activity_mnp_switch_to_yes_sim_selection): the continue button, the eSIM and
 * physical SIM cards, the learn-more link, the card of the number being ported in, the toolbar, the eSIM note and
 * the cards' and details' texts. Also the SIM replacement success's binding (second constructor): the delivery note,
 * the SIM picture, the charges and summary lists, the toolbar, its texts and the done button.
 */
public final class CrmFeedbackBinding {
    public final LinearLayout root;
    public final AppCompatTextView btnContinue;
    public final MaterialCardView eSimCard;
    public final MaterialCardView physicalSimCard;
    public final AppCompatTextView learnMore;
    public final MaterialCardView mnpDetailsCard;
    public final RowViewBinding toolbar;
    public final AppCompatTextView noOfDays;
    public final AppCompatTextView mnpTransactionId;
    public final AppCompatTextView mnpMsisdn;
    public final AppCompatTextView sim2Title;
    public final AppCompatTextView previousMsisdn;
    public final AppCompatTextView sim1Title;
    public ConstraintLayout deliveryInfoLayout;
    public AppCompatImageView iconImage;
    public LinearLayout chargesContainer;
    public RowViewBinding rowBinding;
    public LinearLayout summaryContainer;
    public AppCompatTextView descriptionText;
    public AppCompatTextView orderNumberText;
    public AppCompatTextView packageNameText;
    public AppCompatTextView subtitleText;
    public AppCompatTextView msisdnText;
    public AppCompatTextView titleText;
    public AppCompatTextView doneButton;

    public CrmFeedbackBinding(LinearLayout root, AppCompatTextView btnContinue, MaterialCardView eSimCard,
            MaterialCardView physicalSimCard, AppCompatTextView learnMore, MaterialCardView mnpDetailsCard,
            RowViewBinding toolbar, AppCompatTextView noOfDays, AppCompatTextView mnpTransactionId,
            AppCompatTextView mnpMsisdn, AppCompatTextView sim2Title, AppCompatTextView previousMsisdn,
            AppCompatTextView sim1Title) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.eSimCard = eSimCard;
        this.physicalSimCard = physicalSimCard;
        this.learnMore = learnMore;
        this.mnpDetailsCard = mnpDetailsCard;
        this.toolbar = toolbar;
        this.noOfDays = noOfDays;
        this.mnpTransactionId = mnpTransactionId;
        this.mnpMsisdn = mnpMsisdn;
        this.sim2Title = sim2Title;
        this.previousMsisdn = previousMsisdn;
        this.sim1Title = sim1Title;
    }

    public CrmFeedbackBinding(LinearLayout root, ConstraintLayout deliveryInfoLayout, AppCompatImageView iconImage,
            LinearLayout chargesContainer, RowViewBinding rowBinding, LinearLayout summaryContainer,
            AppCompatTextView descriptionText, AppCompatTextView orderNumberText, AppCompatTextView packageNameText,
            AppCompatTextView subtitleText, AppCompatTextView msisdnText, AppCompatTextView titleText,
            AppCompatTextView doneButton) {
        this.root = root;
        this.btnContinue = null;
        this.eSimCard = null;
        this.physicalSimCard = null;
        this.learnMore = null;
        this.mnpDetailsCard = null;
        this.toolbar = rowBinding;
        this.noOfDays = null;
        this.mnpTransactionId = null;
        this.mnpMsisdn = null;
        this.sim2Title = null;
        this.previousMsisdn = null;
        this.sim1Title = null;
        this.deliveryInfoLayout = deliveryInfoLayout;
        this.iconImage = iconImage;
        this.chargesContainer = chargesContainer;
        this.rowBinding = rowBinding;
        this.summaryContainer = summaryContainer;
        this.descriptionText = descriptionText;
        this.orderNumberText = orderNumberText;
        this.packageNameText = packageNameText;
        this.subtitleText = subtitleText;
        this.msisdnText = msisdnText;
        this.titleText = titleText;
        this.doneButton = doneButton;
    }
}
