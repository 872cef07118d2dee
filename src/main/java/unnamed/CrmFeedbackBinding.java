package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the port-in SIM choice (activity_mnp_switch_to_yes_sim_selection): the continue button, the eSIM and
 * physical SIM cards, the learn-more link, the card of the number being ported in, the toolbar, the eSIM note and
 * the cards' and details' texts.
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
}
