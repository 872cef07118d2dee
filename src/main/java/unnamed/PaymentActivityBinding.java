/*
 * Gathers the views of three different screens into one type, so a single class can stand for
 * whichever layout was inflated. Each of the three constructors assigns its own screen's views and
 * sets every other final field to null, as Java requires each final field to be assigned exactly
 * once per constructor. Callers must therefore know which constructor built the instance and read
 * only that screen's fields, or check for null.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * Binding of three layouts: activity_kyn_success_failed (the SIM status result),
 * activity_supplementary_line_confirmation (the supplementary line's order confirmation) and
 * activity_device_plan_payment_success (the device order's success). Each constructor fills its layout's views and
 * leaves the others' null.
 */
public final class PaymentActivityBinding {
    /**
     * Typed ViewGroup so it can hold the status screen's CustomRelativeLayout or the device
     * success screen's LinearLayout. The supplementary line screen leaves it null and uses
     * rootLayout.
     */
    public final android.view.ViewGroup root;
    public final LinearLayout addContactButton;
    public final LinearLayout backButton;
    public final LinearLayout closeButton;
    public final LinearLayout copyButton;
    /**
     * Typed View because the status screen passes a LinearLayout and the device success screen a
     * MaterialButton. Code that needs button methods must cast, knowing which screen built it.
     */
    public final android.view.View doneButton;
    public final AppCompatImageView cardContainer;
    public final CardView statusCard;
    public final LinearLayout failureSection;
    /**
     * Set only by the status screen, alongside root, as a separate CustomRelativeLayout.
     */
    public final CustomRelativeLayout contentRoot;
    public final LinearLayout shareButton;
    /**
     * Set only by the status screen; the other two screens use rowBinding instead.
     */
    public final RowViewBinding summaryRow;
    public final AppCompatTextView messageText;
    /**
     * Shared by the status and supplementary line screens, and null for the device success screen.
     */
    public final AppCompatTextView msisdnText;
    public final AppCompatTextView titleText;
    public final LinearLayout msisdnSection;
    /** The supplementary line's confirmation. */
    public final LinearLayout rootLayout;
    public final AppCompatImageView planThumbImage;
    public final LinearLayout discountRow;
    /**
     * Shared by the supplementary line and device success screens, and null for the status screen.
     */
    public final RowViewBinding rowBinding;
    public final AppCompatTextView priceText;
    public final AppCompatTextView actualPriceText;
    public final AppCompatTextView confirmButton;
    public final AppCompatTextView footerText;
    public final AppCompatTextView planTypeText;
    public final AppCompatTextView savedPriceText;
    public final AppCompatTextView planNameText;
    public final AppCompatTextView simTypeText;
    public final AppCompatTextView eSimLabel;
    public final AppCompatTextView sstText;
    public final AppCompatTextView totalText;
    /** The device order's success. */
    public final AppCompatImageView deviceImage;
    public final LinearLayout summaryContainer;
    /**
     * The only MaterialCardView field; the status screen's card is the plain CardView statusCard.
     */
    public final MaterialCardView paymentCard;
    public final LinearLayout pricingContainer;
    /**
     * The fields from colorName to capacityName are set only by the third constructor.
     */
    public final AppCompatTextView colorName;
    public final AppCompatTextView deviceName;
    public final AppCompatTextView summaryDeviceName;
    public final AppCompatTextView orderIdText;
    public final AppCompatTextView planName;
    public final AppCompatTextView contractType;
    public final AppCompatTextView targetPlanName;
    public final AppCompatTextView installationNote;
    public final AppCompatTextView capacityName;

    /**
     * Status screen: all sixteen parameters go to their same-named fields, and the other two
     * screens' fields are cleared.
     */
    public PaymentActivityBinding(CustomRelativeLayout root, LinearLayout addContactButton, LinearLayout backButton,
            LinearLayout closeButton, LinearLayout copyButton, LinearLayout doneButton, AppCompatImageView cardContainer,
            CardView statusCard, LinearLayout failureSection, CustomRelativeLayout contentRoot, LinearLayout shareButton,
            RowViewBinding summaryRow, AppCompatTextView messageText, AppCompatTextView msisdnText,
            AppCompatTextView titleText, LinearLayout msisdnSection) {
        this.root = root;
        this.addContactButton = addContactButton;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.copyButton = copyButton;
        // The LinearLayout is stored widened to View.
        this.doneButton = doneButton;
        this.cardContainer = cardContainer;
        this.statusCard = statusCard;
        this.failureSection = failureSection;
        this.contentRoot = contentRoot;
        this.shareButton = shareButton;
        this.summaryRow = summaryRow;
        this.messageText = messageText;
        this.msisdnText = msisdnText;
        this.titleText = titleText;
        this.msisdnSection = msisdnSection;
        // Chained assignments null several final fields per statement, and each still counts as
        // that field's single assignment.
        this.rootLayout = this.discountRow = null;
        this.planThumbImage = null;
        this.rowBinding = null;
        this.priceText = this.actualPriceText = this.confirmButton = this.footerText = this.planTypeText = null;
        this.savedPriceText = this.planNameText = this.simTypeText = this.eSimLabel = this.sstText = this.totalText = null;
        this.deviceImage = null;
        this.summaryContainer = this.pricingContainer = null;
        this.paymentCard = null;
        this.colorName = this.deviceName = this.summaryDeviceName = this.orderIdText = this.planName = null;
        this.contractType = this.targetPlanName = this.installationNote = this.capacityName = null;
    }

    /**
     * Supplementary line screen: root stays null, so callers must use rootLayout. It shares
     * msisdnText with the status screen and rowBinding with the device success screen.
     */
    public PaymentActivityBinding(LinearLayout rootLayout, AppCompatImageView planThumbImage, LinearLayout discountRow,
            RowViewBinding rowBinding, AppCompatTextView priceText, AppCompatTextView actualPriceText,
            AppCompatTextView confirmButton, AppCompatTextView footerText, AppCompatTextView planTypeText,
            AppCompatTextView savedPriceText, AppCompatTextView planNameText, AppCompatTextView simTypeText,
            AppCompatTextView msisdnText, AppCompatTextView eSimLabel, AppCompatTextView sstText,
            AppCompatTextView totalText) {
        this.root = this.contentRoot = null;
        this.addContactButton = this.backButton = this.closeButton = this.copyButton = null;
        // This screen passes no doneButton, so the field is null here.
        this.doneButton = null;
        this.failureSection = this.shareButton = this.msisdnSection = null;
        this.cardContainer = null;
        this.statusCard = null;
        this.summaryRow = null;
        this.messageText = this.titleText = null;
        this.rootLayout = rootLayout;
        this.planThumbImage = planThumbImage;
        this.discountRow = discountRow;
        this.rowBinding = rowBinding;
        this.priceText = priceText;
        this.actualPriceText = actualPriceText;
        this.confirmButton = confirmButton;
        this.footerText = footerText;
        this.planTypeText = planTypeText;
        this.savedPriceText = savedPriceText;
        this.planNameText = planNameText;
        this.simTypeText = simTypeText;
        // The same field the status screen fills with its own msisdnText view.
        this.msisdnText = msisdnText;
        this.eSimLabel = eSimLabel;
        this.sstText = sstText;
        this.totalText = totalText;
        this.deviceImage = null;
        this.summaryContainer = this.pricingContainer = null;
        this.paymentCard = null;
        this.colorName = this.deviceName = this.summaryDeviceName = this.orderIdText = this.planName = null;
        this.contractType = this.targetPlanName = this.installationNote = this.capacityName = null;
    }

    /**
     * Device success screen: root is set from the LinearLayout and doneButton from the
     * MaterialButton, while contentRoot, the other root-like field, stays null.
     */
    public PaymentActivityBinding(LinearLayout root, MaterialButton doneButton, AppCompatImageView deviceImage,
            LinearLayout summaryContainer, MaterialCardView paymentCard, RowViewBinding rowBinding,
            LinearLayout pricingContainer, AppCompatTextView colorName, AppCompatTextView deviceName,
            AppCompatTextView summaryDeviceName, AppCompatTextView orderIdText, AppCompatTextView planName,
            AppCompatTextView contractType, AppCompatTextView targetPlanName, AppCompatTextView installationNote,
            AppCompatTextView capacityName) {
        this.root = root;
        this.doneButton = doneButton;
        this.deviceImage = deviceImage;
        this.summaryContainer = summaryContainer;
        this.paymentCard = paymentCard;
        // The row binding goes to rowBinding, not summaryRow, so code shared with the status
        // screen must pick the field by screen.
        this.rowBinding = rowBinding;
        this.pricingContainer = pricingContainer;
        this.colorName = colorName;
        this.deviceName = deviceName;
        this.summaryDeviceName = summaryDeviceName;
        this.orderIdText = orderIdText;
        this.planName = planName;
        this.contractType = contractType;
        this.targetPlanName = targetPlanName;
        this.installationNote = installationNote;
        this.capacityName = capacityName;
        // Unlike the status screen, this constructor leaves contentRoot null even though root is
        // set.
        this.contentRoot = null;
        this.addContactButton = this.backButton = this.closeButton = this.copyButton = null;
        this.failureSection = this.shareButton = this.msisdnSection = null;
        this.cardContainer = null;
        this.statusCard = null;
        this.summaryRow = null;
        // msisdnText is cleared here, so only the first two screens provide a number text.
        this.messageText = this.titleText = this.msisdnText = null;
        this.rootLayout = this.discountRow = null;
        this.planThumbImage = null;
        this.priceText = this.actualPriceText = this.confirmButton = this.footerText = this.planTypeText = null;
        this.savedPriceText = this.planNameText = this.simTypeText = this.eSimLabel = this.sstText = this.totalText = null;
    }
}
