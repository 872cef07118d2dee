/*
 * Holds view references for several unrelated layouts in one class. Each constructor or factory
 * fills only its own layout's fields and leaves the rest null, so callers may read only the fields
 * of the path that built their instance. Some fields are shared: toolbar, titleText, planList and
 * header each point at a different layout's view depending on the path. The upgrade plan and
 * feedback paths inflate and look views up by id themselves, while the public constructors take
 * views found elsewhere.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import my.yes.myyes4g.R;

/**
 * Binding of the port-in SIM choice (activity_mnp_switch_to_yes_sim_selection): the continue button, the eSIM and
 * physical SIM cards, the learn-more link, the card of the number being ported in, the toolbar, the eSIM note and
 * the cards' and details' texts. Also the SIM replacement success's binding (second constructor): the delivery note,
 * the SIM picture, the charges and summary lists, the toolbar, its texts and the done button.
 * Also the upgrade plan screen's binding (activity_upgrade_plan, through inflate): the toolbar, the plans' list, the price
 * rows, the payment methods (layout_payment_options), the method's icon and the pay button; snackbarHost holds the
 * screen's notes; emptyView shows instead of contentScrollView when no plan is offered.
 * Also the express reload screen's binding (activity_express_reload_entry, third constructor): the scan and
 * manual-entry options, the PIN field and its submit button, under the screen's toolbar (headerRow).
 */
public final class CrmFeedbackBinding {
    /**
     * Every path sets root except the device conversion sheet constructor, which fills sheetRoot
     * instead and leaves root null.
     */
    public LinearLayout root;
    public AppCompatTextView btnContinue;
    public MaterialCardView eSimCard;
    public MaterialCardView physicalSimCard;
    public AppCompatTextView learnMore;
    public MaterialCardView mnpDetailsCard;
    /**
     * On the SIM choice path this is its own toolbar row. The SIM replacement path points it at
     * rowBinding too, so code reading toolbar works for either.
     */
    public RowViewBinding toolbar;
    public AppCompatTextView noOfDays;
    public AppCompatTextView mnpTransactionId;
    public AppCompatTextView mnpMsisdn;
    public AppCompatTextView sim2Title;
    public AppCompatTextView previousMsisdn;
    public AppCompatTextView sim1Title;
    public ConstraintLayout deliveryInfoLayout;
    public AppCompatImageView iconImage;
    public LinearLayout chargesContainer;
    /**
     * Set only by the second constructor, where it is the same object as toolbar.
     */
    public RowViewBinding rowBinding;
    public LinearLayout summaryContainer;
    public AppCompatTextView descriptionText;
    public AppCompatTextView orderNumberText;
    public AppCompatTextView packageNameText;
    public AppCompatTextView subtitleText;
    public AppCompatTextView msisdnText;
    public AppCompatTextView titleText;
    public AppCompatTextView doneButton;

    /**
     * SIM choice path: only these thirteen fields are set, and every field declared further down
     * keeps Java's default null.
     */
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

    /**
     * The explicit nulls match the defaults anyway. On this path only root, toolbar and the
     * delivery fields carry values.
     */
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

    /**
     * The fields from here to payButton belong to the upgrade plan path, and inflateFeedback also
     * sets header. header is a ToolbarBinding, unlike toolbar, which is a RowViewBinding.
     */
    public ToolbarBinding header;
    public View snackbarHost;
    public View contentScrollView;
    public AppCompatTextView emptyView;
    /**
     * On the upgrade plan path this holds the plans' list; the device conversion sheet constructor
     * stores its own list here.
     */
    public RecyclerView planList;
    public View priceDetailsLayout;
    public AppCompatTextView tvPlanPrice;
    public AppCompatTextView tvBasePrice;
    public AppCompatTextView tvTaxAmount;
    /**
     * Wraps the included payment methods layout, bound from its container view.
     */
    public PaymentContentBinding content;
    public AppCompatImageView statusIcon;
    public AppCompatTextView payButton;

    /**
     * Each plain field gets whatever findViewById returns, which is null for an id the layout
     * lacks. The two bind calls receive that result as is.
     */
    private CrmFeedbackBinding(LinearLayout root) {
        this.root = root;
        header = ToolbarBinding.bind(root.findViewById(R.id.upgradePlanToolbar));
        snackbarHost = root.findViewById(R.id.upgradePlanSnackbarHost);
        contentScrollView = root.findViewById(R.id.upgradePlanContent);
        emptyView = root.findViewById(R.id.upgradePlanEmpty);
        planList = root.findViewById(R.id.upgradePlanList);
        priceDetailsLayout = root.findViewById(R.id.upgradePlanPriceDetails);
        tvPlanPrice = root.findViewById(R.id.tvUpgradePlanPrice);
        tvBasePrice = root.findViewById(R.id.tvUpgradeBasePrice);
        tvTaxAmount = root.findViewById(R.id.tvUpgradeTaxAmount);
        content = PaymentContentBinding.bind(root.findViewById(R.id.upgradePlanPaymentOptions));
        statusIcon = root.findViewById(R.id.upgradePlanMethodIcon);
        payButton = root.findViewById(R.id.upgradePlanPayButton);
    }

    /**
     * The view is inflated with no parent, so layout params from the root tag are not applied
     * until the caller attaches it. The cast requires the layout's root to be a LinearLayout.
     */
    public static CrmFeedbackBinding inflate(LayoutInflater inflater) {
        return new CrmFeedbackBinding((LinearLayout) inflater.inflate(R.layout.activity_upgrade_plan, null, false));
    }

    /** The enquiry feedback screen's views (activity_crm_feedback, through inflateFeedback): the stars and their label, the comment and its counter, submit. */
    public android.widget.RatingBar ratingBar;
    /**
     * These feedback fields are set only by inflateFeedback; every other path leaves them null.
     */
    public AppCompatTextView ratingLabel;
    public androidx.appcompat.widget.AppCompatEditText feedbackInput;
    public AppCompatTextView wordCounter;
    public AppCompatTextView submit;

    /**
     * Builds through the SIM choice constructor with all its views null, then fills header and the
     * feedback fields. The SIM choice fields stay null on this path.
     */
    public static CrmFeedbackBinding inflateFeedback(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_crm_feedback, null, false);
        // The cast on the first null selects the SIM choice overload. The other thirteen-parameter
        // constructors that also take a LinearLayout root would otherwise make this call
        // ambiguous.
        CrmFeedbackBinding binding = new CrmFeedbackBinding(root, (AppCompatTextView) null, null, null, null, null, null, null, null, null, null, null, null);
        binding.header = ToolbarBinding.bind(root.findViewById(R.id.header));
        binding.ratingBar = root.findViewById(R.id.rbRating);
        binding.ratingLabel = root.findViewById(R.id.tvRatingLabel);
        binding.feedbackInput = root.findViewById(R.id.etFeedback);
        binding.wordCounter = root.findViewById(R.id.tvFeedbackCounter);
        binding.submit = root.findViewById(R.id.tvSubmitFeedback);
        return binding;
    }

    /**
     * The express reload fields, set only by the third public constructor.
     */
    public LinearLayout submitButton;
    public AppCompatEditText inputField;
    public AppCompatImageView scanIcon;
    public LinearLayout scanHintLayout;
    public FrameLayout manualEntryContainer;
    public LinearLayout manualEntryOption;
    public LinearLayout scanOption;
    public NestedScrollView scrollView;
    /**
     * A ToolbarBinding, like header, but it is set only on the express reload path.
     */
    public ToolbarBinding headerRow;
    public AppCompatTextView submitButtonText;
    public AppCompatTextView instructionText;

    /**
     * titleText is shared with the SIM replacement path and here holds this screen's title view.
     * root is set, but toolbar, header and the port-in fields stay null.
     */
    public CrmFeedbackBinding(LinearLayout root, LinearLayout submitButton, AppCompatEditText inputField,
            AppCompatImageView scanIcon, LinearLayout scanHintLayout, FrameLayout manualEntryContainer,
            LinearLayout manualEntryOption, LinearLayout scanOption, NestedScrollView scrollView, ToolbarBinding headerRow,
            AppCompatTextView submitButtonText, AppCompatTextView titleText, AppCompatTextView instructionText) {
        this.root = root;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.scanIcon = scanIcon;
        this.scanHintLayout = scanHintLayout;
        this.manualEntryContainer = manualEntryContainer;
        this.manualEntryOption = manualEntryOption;
        this.scanOption = scanOption;
        this.scrollView = scrollView;
        this.headerRow = headerRow;
        this.submitButtonText = submitButtonText;
        this.titleText = titleText;
        this.instructionText = instructionText;
    }

    /**
     * The device conversion sheet's fields. Its constructor reuses planList for its list and
     * leaves root and every other path's fields null.
     */
    public NestedScrollView sheetRoot;
    public com.google.android.material.button.MaterialButton confirmButton;
    public AppCompatImageView closeIcon;
    public AppCompatImageView deviceImage;
    public AppCompatTextView brandText;
    public AppCompatTextView capacityText;
    public AppCompatTextView colorText;
    public AppCompatTextView deviceNameText;
    public AppCompatTextView noteText;
    public AppCompatTextView perMonthAmountText;
    public AppCompatTextView planNameText;
    public AppCompatTextView totalAmountText;

    /** The device conversion sheet (crm_feedback): its device, the picked plan's contract and totals, the contracts. */
    public CrmFeedbackBinding(NestedScrollView sheetRoot, com.google.android.material.button.MaterialButton confirmButton,
            AppCompatImageView closeIcon, AppCompatImageView deviceImage, RecyclerView planList, AppCompatTextView brandText,
            AppCompatTextView capacityText, AppCompatTextView colorText, AppCompatTextView deviceNameText, AppCompatTextView noteText,
            AppCompatTextView perMonthAmountText, AppCompatTextView planNameText, AppCompatTextView totalAmountText) {
        // Only this path sets sheetRoot, so code holding a sheet binding must take its root view
        // from sheetRoot rather than root.
        this.sheetRoot = sheetRoot;
        this.confirmButton = confirmButton;
        this.closeIcon = closeIcon;
        this.deviceImage = deviceImage;
        this.planList = planList;
        this.brandText = brandText;
        this.capacityText = capacityText;
        this.colorText = colorText;
        this.deviceNameText = deviceNameText;
        this.noteText = noteText;
        this.perMonthAmountText = perMonthAmountText;
        this.planNameText = planNameText;
        this.totalAmountText = totalAmountText;
    }
}
