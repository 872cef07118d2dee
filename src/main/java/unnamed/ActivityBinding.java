/*
 * Holds view references for several unrelated screens in one class, and each of its four entry
 * points fills only its own screen's group of fields, leaving the rest null. The two public
 * constructors take views the caller has already looked up. bind and inflate start from the
 * private empty constructor and call findViewById themselves, and inflate also creates the layout.
 * Callers must know which entry point built an instance, because reading another screen's field
 * gives null. The getters return port-in fields under second names, and a few fields hold the same
 * view object as another field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.R;
import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * A nested layout's binding, held by RowViewBinding (its switch layout, clSwitchLayout); the port-in form's
 * binding (activity_mnp_switch_to_yes): its views under the names the form gives them, and, through the getters,
 * under the names its observer (MnpSwitchToYesCallback) gives the same views; and the roaming activation screen's
 * binding (activity_roaming_activation.xml): its roaming switch and status, the passes in use and those to come, the
 * rates card and the pass list button; and the postpaid bill payment screen's binding (activity_bill_payment, inflate):
 * its bill summary, bill types, amount, payment methods (paymentContent) and submit button. Each constructor fills its
 * own screen's fields.
 */
public final class ActivityBinding {
    /**
     * Port-in form fields, set only by the first constructor and null in bindings built any other
     * way.
     */
    public LinearLayout rootLayout;
    public LinearLayout operatorLayout;
    public MaterialCardView cardPlanPicker;
    public MaterialCardView cardSubmit;
    public CoordinatorLayout coordinatorRoot;
    public LinearLayout disclaimerContainer;
    public AppCompatEditText msisdnInput;
    public AppCompatImageView clearIcon;
    public MaterialCardView cardOperator;
    public LinearLayout msisdnLayout;
    public LinearLayout resultLayout;
    /**
     * A nested binding for the included toolbar row, passed in already built.
     */
    public RowViewBinding toolbarBinding;
    public AppCompatTextView titleText;
    public AppCompatTextView submitText;
    public AppCompatTextView helperText;
    public AppCompatTextView promptLayout;
    public AppCompatTextView emptyText;
    public AppCompatTextView operatorText;
    public AppCompatTextView errorMessageText;
    public AppCompatTextView selectedMsisdnText;

    /**
     * Only assigns fields and does no null checks, so a null argument stays null until some caller
     * reads that field.
     */
    public ActivityBinding(LinearLayout rootLayout, LinearLayout operatorLayout, MaterialCardView cardPlanPicker,
            MaterialCardView cardSubmit, CoordinatorLayout coordinatorRoot, LinearLayout disclaimerContainer,
            AppCompatEditText msisdnInput, AppCompatImageView clearIcon, MaterialCardView cardOperator,
            LinearLayout msisdnLayout, LinearLayout resultLayout, RowViewBinding toolbarBinding,
            AppCompatTextView titleText, AppCompatTextView submitText, AppCompatTextView helperText,
            AppCompatTextView promptLayout, AppCompatTextView emptyText, AppCompatTextView operatorText,
            AppCompatTextView errorMessageText, AppCompatTextView selectedMsisdnText) {
        // Each argument goes to the field in the same position. Many parameters share a type
        // (eight AppCompatTextView, five LinearLayout, three MaterialCardView), so a swapped pair
        // compiles and silently binds the wrong view.
        this.rootLayout = rootLayout;
        this.operatorLayout = operatorLayout;
        this.cardPlanPicker = cardPlanPicker;
        this.cardSubmit = cardSubmit;
        this.coordinatorRoot = coordinatorRoot;
        this.disclaimerContainer = disclaimerContainer;
        this.msisdnInput = msisdnInput;
        this.clearIcon = clearIcon;
        this.cardOperator = cardOperator;
        this.msisdnLayout = msisdnLayout;
        this.resultLayout = resultLayout;
        this.toolbarBinding = toolbarBinding;
        this.titleText = titleText;
        this.submitText = submitText;
        this.helperText = helperText;
        this.promptLayout = promptLayout;
        this.emptyText = emptyText;
        this.operatorText = operatorText;
        this.errorMessageText = errorMessageText;
        this.selectedMsisdnText = selectedMsisdnText;
    }

    /**
     * Each getter returns one port-in field unchanged, so both names reach one object. For
     * example, getMnpCard() and cardSubmit are the same card, and getErrorLayout() returns
     * operatorLayout.
     */
    public MaterialCardView getMnpCard() { return cardSubmit; }
    public AppCompatTextView getStatusText() { return titleText; }
    public LinearLayout getErrorLayout() { return operatorLayout; }
    public MaterialCardView getPortInCard() { return cardOperator; }
    public AppCompatEditText getMnpNumberInput() { return msisdnInput; }
    public AppCompatTextView getHeaderText() { return submitText; }
    public AppCompatTextView getSubtitleText() { return helperText; }
    public MaterialCardView getInfoCard() { return cardPlanPicker; }
    public LinearLayout getInfoLayout() { return msisdnLayout; }
    public AppCompatTextView getPortInOperatorText() { return promptLayout; }
    public AppCompatImageView getHelpView() { return clearIcon; }

    /**
     * Roaming activation fields, set only by the second constructor. root is also set by bind and
     * inflate.
     */
    public LinearLayout root;
    public MaterialButton passListButton;
    public FrameLayout activeStatusLayout;
    public CustomRelativeLayout activationLayout;
    public AppCompatImageView helpIcon;
    public MaterialCardView ratesCard;
    public MaterialCardView passCard;
    public RecyclerView passRecycler;
    public RecyclerView dataRecyclerView;
    public RecyclerView ratesRecycler;
    public RecyclerView upcomingRecyclerView;
    public SwitchCompat roamingSwitch;
    public SwipeRefreshLayout swipeRefresh;
    public RowViewBinding headerRow;
    public AppCompatTextView activationStatusText;
    public AppCompatTextView activationHintText;
    public AppCompatTextView availableUsageText;
    public AppCompatTextView usageLimitText;
    public AppCompatTextView hintText;
    public AppCompatTextView increaseCreditText;
    public AppCompatTextView dataSummaryView;
    public AppCompatTextView unbilledAmountText;
    public AppCompatTextView upcomingLabel;

    /** The roaming activation screen's views; the rates card is also its pass card, the two lists its passes in use and to come. */
    public ActivityBinding(LinearLayout root, MaterialButton passListButton, FrameLayout activeStatusLayout,
            CustomRelativeLayout activationLayout, AppCompatImageView helpIcon, MaterialCardView ratesCard, RecyclerView passRecycler,
            RecyclerView ratesRecycler, SwitchCompat roamingSwitch, SwipeRefreshLayout swipeRefresh, RowViewBinding headerRow,
            AppCompatTextView activationStatusText, AppCompatTextView activationHintText, AppCompatTextView availableUsageText,
            AppCompatTextView usageLimitText, AppCompatTextView hintText, AppCompatTextView increaseCreditText,
            AppCompatTextView dataSummaryView, AppCompatTextView unbilledAmountText, AppCompatTextView upcomingLabel) {
        // Arguments are stored in parameter order, except for the three aliases below, which copy
        // an argument into a second field.
        this.root = root;
        this.passListButton = passListButton;
        this.activeStatusLayout = activeStatusLayout;
        this.activationLayout = activationLayout;
        this.helpIcon = helpIcon;
        this.ratesCard = ratesCard;
        // passCard and ratesCard now refer to one card, so a visibility or listener change made
        // through either name affects that single view.
        this.passCard = ratesCard;
        this.passRecycler = passRecycler;
        // dataRecyclerView and passRecycler are one RecyclerView, so setting an adapter through
        // either name replaces the adapter seen through the other.
        this.dataRecyclerView = passRecycler;
        this.ratesRecycler = ratesRecycler;
        // upcomingRecyclerView is the same list as ratesRecycler, with the same one-adapter
        // consequence as above.
        this.upcomingRecyclerView = ratesRecycler;
        this.roamingSwitch = roamingSwitch;
        this.swipeRefresh = swipeRefresh;
        this.headerRow = headerRow;
        this.activationStatusText = activationStatusText;
        this.activationHintText = activationHintText;
        this.availableUsageText = availableUsageText;
        this.usageLimitText = usageLimitText;
        this.hintText = hintText;
        this.increaseCreditText = increaseCreditText;
        this.dataSummaryView = dataSummaryView;
        this.unbilledAmountText = unbilledAmountText;
        this.upcomingLabel = upcomingLabel;
    }

    /**
     * Bill payment fields, set only by inflate, except submitButton, which bind also sets.
     */
    public RowViewBinding toolbar;
    public BillSummary billSummary;
    public PaymentContent paymentContent;
    public View scrollView;
    public AppCompatCheckBox outstandingCheckBox;
    public AppCompatCheckBox statementCheckBox;
    public AppCompatCheckBox anyAmountCheckBox;
    public AppCompatCheckBox autoBillingCheckBox;
    public View amountContainer;
    public View statementContainer;
    public AppCompatEditText amountInput;
    /** The amount's range error (MultiTextWatcher, case 2, shows it). */
    public View errorView;
    public TextView amountText;
    public ImageView arrowIcon;
    public View cardContainer;
    public View errorContainer;
    public View infoIcon;
    public View submitButton;
    public TextView submitLabel;

    /** The bill's overdue amount, last bill date and due date. */
    public static final class BillSummary {
        /**
         * Label and value views come in pairs for the overdue amount, last bill date and due date.
         * inflate fills all seven.
         */
        public View summaryContainer;
        public TextView overdueAmountLabel;
        public TextView overdueAmountText;
        public TextView lastBillDateLabel;
        public TextView lastBillDateText;
        public TextView billDueDateLabel;
        public TextView billDueDateText;
    }

    /** The payment methods, each a check box with its own details. */
    public static final class PaymentContent {
        /**
         * Filled by inflate from ids in activity_bill_payment. Each field is null when its id is
         * absent from that layout.
         */
        public AppCompatCheckBox rewardsOption;
        public AppCompatCheckBox creditCardOption;
        public AppCompatCheckBox fpxOption;
        public AppCompatCheckBox eWalletOption;
        public AppCompatCheckBox m2uOption;
        public AppCompatCheckBox yesCreditOption;
        public AppCompatCheckBox chargeToBillOption;
        public View addCardButton;
        public View changeCardButton;
        public View expiredBadge;
        public View cardDetails;
        public TextView cardNumberText;
        public ImageView cardTypeIcon;
        public ImageView eWalletIcon;
        public View m2uDetails;
        public View fpxPanel;
        public Spinner bankSpinner;
        public View bankSelectorButton;
        public RecyclerView paymentOptionsList;
        public View rewardsLayout;
        public TextView rewardsBalanceText;
        public View tooltipView;
        public View tooltipButton;
        public View autoBillingSection;
        /**
         * Found by the id iclBankNote, the only lookup in inflate without the bp prefix. It is
         * null unless that id exists somewhere under the inflated root.
         */
        public View llBankContainer;
    }

    /**
     * Leaves every field null. Only bind and inflate call it, and each then sets its own screen's
     * fields.
     */
    private ActivityBinding() {
    }

    /* The device plan summary's bottom sheet (device_plan_summary_content): the monthly and today's totals, the
       device and its price rows, the note and the buttons. */
    public View expandIcon;
    /**
     * Device plan summary fields, set only by bind.
     */
    public View summaryHeader;
    public View expandRow;
    public View collapseButton;
    public View proceedButton;
    public View noteText;
    public TextView planLabel;
    public TextView monthlyAmountText;
    public TextView totalAmountText;
    public View paymentPanel;
    public View payTitleText;
    public TextView brandText;
    public View deviceText;
    public TextView variantText;
    public TextView rrpText;
    public LinearLayout paymentRows;
    public View detailsScroll;

    /**
     * Wraps an already inflated view and inflates nothing. v must be a LinearLayout, or the cast
     * throws ClassCastException. findViewById returns null for any id missing under v, so a
     * missing view shows up only when its field is used. The port-in, roaming and bill payment
     * fields stay null, apart from root and submitButton.
     */
    public static ActivityBinding bind(View v) {
        ActivityBinding b = new ActivityBinding();
        b.root = (LinearLayout) v;
        b.expandIcon = v.findViewById(R.id.dpsExpandIcon);
        b.summaryHeader = v.findViewById(R.id.dpsSummaryHeader);
        b.expandRow = v.findViewById(R.id.dpsExpandRow);
        b.collapseButton = v.findViewById(R.id.dpsCollapseButton);
        b.proceedButton = v.findViewById(R.id.dpsProceedButton);
        // submitButton refers to the proceed button itself, so code that reads submitButton acts
        // on this sheet's proceed view.
        b.submitButton = b.proceedButton;
        b.noteText = v.findViewById(R.id.dpsNoteText);
        b.planLabel = v.findViewById(R.id.dpsPlanLabel);
        b.monthlyAmountText = v.findViewById(R.id.dpsMonthlyAmount);
        b.totalAmountText = v.findViewById(R.id.dpsTotalAmount);
        b.paymentPanel = v.findViewById(R.id.dpsPaymentPanel);
        b.payTitleText = v.findViewById(R.id.dpsPayTitle);
        b.brandText = v.findViewById(R.id.dpsBrand);
        b.deviceText = v.findViewById(R.id.dpsDevice);
        b.variantText = v.findViewById(R.id.dpsVariant);
        b.rrpText = v.findViewById(R.id.dpsRrp);
        b.paymentRows = v.findViewById(R.id.dpsPaymentRows);
        b.detailsScroll = v.findViewById(R.id.dpsDetailsScroll);
        return b;
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root's XML layout params are not
        // applied until the caller adds the view to a container. The caller owns attaching it, for
        // example via setContentView.
        View v = inflater.inflate(R.layout.activity_bill_payment, null, false);
        ActivityBinding b = new ActivityBinding();
        // The bill payment layout's root must be a LinearLayout, or this cast throws
        // ClassCastException.
        b.root = (LinearLayout) v;
        // If R.id.toolbar is missing, RowViewBinding.bind receives null.
        b.toolbar = RowViewBinding.bind(v.findViewById(R.id.toolbar));
        b.scrollView = v.findViewById(R.id.bpScrollView);
        b.outstandingCheckBox = v.findViewById(R.id.bpOutstandingCheckBox);
        b.statementCheckBox = v.findViewById(R.id.bpStatementCheckBox);
        b.anyAmountCheckBox = v.findViewById(R.id.bpAnyAmountCheckBox);
        b.autoBillingCheckBox = v.findViewById(R.id.bpAutoBillingCheckBox);
        b.amountContainer = v.findViewById(R.id.bpAmountContainer);
        b.statementContainer = v.findViewById(R.id.bpStatementContainer);
        b.amountInput = v.findViewById(R.id.bpAmountInput);
        b.errorView = v.findViewById(R.id.bpAmountError);
        b.amountText = v.findViewById(R.id.bpAmountText);
        b.arrowIcon = v.findViewById(R.id.bpArrowIcon);
        b.cardContainer = v.findViewById(R.id.bpCardContainer);
        b.errorContainer = v.findViewById(R.id.bpErrorContainer);
        b.infoIcon = v.findViewById(R.id.bpInfoIcon);
        b.submitButton = v.findViewById(R.id.bpSubmitButton);
        b.submitLabel = v.findViewById(R.id.bpSubmitLabel);
        // The summary and payment groups are plain holders filled here, not separately inflated
        // bindings. Every lookup searches the whole tree under v, so ids must be unique across the
        // screen, or findViewById returns the first match.
        BillSummary s = new BillSummary();
        s.summaryContainer = v.findViewById(R.id.bpSummaryContainer);
        s.overdueAmountLabel = v.findViewById(R.id.bpOverdueAmountLabel);
        s.overdueAmountText = v.findViewById(R.id.bpOverdueAmountText);
        s.lastBillDateLabel = v.findViewById(R.id.bpLastBillDateLabel);
        s.lastBillDateText = v.findViewById(R.id.bpLastBillDateText);
        s.billDueDateLabel = v.findViewById(R.id.bpBillDueDateLabel);
        s.billDueDateText = v.findViewById(R.id.bpBillDueDateText);
        b.billSummary = s;
        PaymentContent p = new PaymentContent();
        p.rewardsOption = v.findViewById(R.id.bpRewardsOption);
        p.creditCardOption = v.findViewById(R.id.bpCreditCardOption);
        p.fpxOption = v.findViewById(R.id.bpFpxOption);
        p.eWalletOption = v.findViewById(R.id.bpEWalletOption);
        p.m2uOption = v.findViewById(R.id.bpM2uOption);
        p.yesCreditOption = v.findViewById(R.id.bpYesCreditOption);
        p.chargeToBillOption = v.findViewById(R.id.bpChargeToBillOption);
        p.addCardButton = v.findViewById(R.id.bpAddCardButton);
        p.changeCardButton = v.findViewById(R.id.bpChangeCardButton);
        p.expiredBadge = v.findViewById(R.id.bpExpiredBadge);
        p.cardDetails = v.findViewById(R.id.bpCardDetails);
        p.cardNumberText = v.findViewById(R.id.bpCardNumberText);
        p.cardTypeIcon = v.findViewById(R.id.bpCardTypeIcon);
        p.eWalletIcon = v.findViewById(R.id.bpEWalletIcon);
        p.m2uDetails = v.findViewById(R.id.bpM2uDetails);
        p.fpxPanel = v.findViewById(R.id.bpFpxPanel);
        p.bankSpinner = v.findViewById(R.id.bpBankSpinner);
        p.bankSelectorButton = v.findViewById(R.id.bpBankSelectorButton);
        p.paymentOptionsList = v.findViewById(R.id.bpPaymentOptionsList);
        p.rewardsLayout = v.findViewById(R.id.bpRewardsLayout);
        p.rewardsBalanceText = v.findViewById(R.id.bpRewardsBalanceText);
        p.tooltipView = v.findViewById(R.id.bpTooltipView);
        p.tooltipButton = v.findViewById(R.id.bpTooltipButton);
        p.autoBillingSection = v.findViewById(R.id.bpAutoBillingSection);
        p.llBankContainer = v.findViewById(R.id.iclBankNote);
        // Like billSummary, this is attached only after all its fields are set, so the returned
        // binding is already complete.
        b.paymentContent = p;
        return b;
    }
}
