/*
 * Holds the views of several unrelated screens in one binding class, one constructor per screen.
 * Each constructor fills only its own screen's fields and leaves the rest null. The TAC
 * constructor is the base: the other three chain to it, passing their root (or null) and nulls for
 * the TAC views, then set their own non-final fields. Several fields are second names for the same
 * view, so callers can read one view under either name. getRoot picks root, or popupRoot when root
 * is null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

import my.yes.myyes4g.utils.tac.TACTextView;

/**
 * View binding for the activity_tac layout of the TAC login screen; TACLoginActivity looks the
 * views up and passes them in.
 */
public final class NumberSelectionBinding2 implements BindingContract {
    /**
     * The top view for the first three constructors; it stays null after the popup constructor,
     * whose ConstraintLayout root cannot be stored in this LinearLayout field and goes to
     * popupRoot instead.
     */
    public final LinearLayout root;
    public final LinearLayout rootLayout;
    public final LinearLayout llTACContainer;
    public final LinearLayout resendChip;
    public final TACTextView tvTAC;
    public final PlanCardBinding profileCard;
    public final AppCompatTextView tvAttemptsLeft;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvRemainingAttempts;
    public final AppCompatTextView tvTACError;
    public final AppCompatTextView tvExpiry;

    /**
     * Every constructor runs this one first, so the final TAC fields are set exactly once: with
     * real views for the TAC screen, or with null for every other screen.
     */
    public NumberSelectionBinding2(LinearLayout root, LinearLayout rootLayout, LinearLayout llTACContainer,
            LinearLayout resendChip, TACTextView tvTAC, PlanCardBinding profileCard,
            AppCompatTextView tvAttemptsLeft, AppCompatTextView tvMessage,
            AppCompatTextView tvRemainingAttempts, AppCompatTextView tvTACError, AppCompatTextView tvExpiry) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.llTACContainer = llTACContainer;
        this.resendChip = resendChip;
        this.tvTAC = tvTAC;
        this.profileCard = profileCard;
        this.tvAttemptsLeft = tvAttemptsLeft;
        this.tvMessage = tvMessage;
        this.tvRemainingAttempts = tvRemainingAttempts;
        this.tvTACError = tvTACError;
        this.tvExpiry = tvExpiry;
    }

    // The add-location screen (activity_add_location.xml): its address fields, map, form and save button.
    public AppCompatEditText addressField;
    /**
     * These add-location fields stay null unless the add-location constructor ran, and the same
     * holds for each later group of fields and its own constructor.
     */
    public AppCompatEditText cityField;
    public AppCompatEditText focusInput;
    public AppCompatEditText stateField;
    public AppCompatEditText zipCodeField;
    public RelativeLayout mapLayout;
    public LinearLayout contentLayout;
    public ScrollView formScrollView;
    public RowViewBinding toolbarLayout;
    public AppCompatTextView saveButton;

    public NumberSelectionBinding2(LinearLayout root, AppCompatEditText addressField, AppCompatEditText cityField,
            AppCompatEditText focusInput, AppCompatEditText stateField, AppCompatEditText zipCodeField,
            RelativeLayout mapLayout, LinearLayout contentLayout, ScrollView formScrollView, RowViewBinding toolbarLayout,
            AppCompatTextView saveButton) {
        // All four constructors take 11 parameters, so eleven bare nulls would be ambiguous. The
        // (LinearLayout) cast on the second argument rules out the add-location, credit and popup
        // forms. The (TACTextView) cast on the fifth rules out the number-list form, whose fifth
        // parameter is a CustomRelativeLayout. That leaves only the base constructor.
        this(root, (LinearLayout) null, null, null, (TACTextView) null, null, null, null, null, null, null);
        this.addressField = addressField;
        this.cityField = cityField;
        this.focusInput = focusInput;
        this.stateField = stateField;
        this.zipCodeField = zipCodeField;
        this.mapLayout = mapLayout;
        this.contentLayout = contentLayout;
        this.formScrollView = formScrollView;
        this.toolbarLayout = toolbarLayout;
        this.saveButton = saveButton;
    }

    // The credit limit increase (activity_increase_credit.xml): the amount, the chosen method's icon, the notes'
    // container, the pay panel, the payment options, the toolbar, the amount's error, the pay label and the total.
    // The screen and its dispatchers name some again: inputEdit and inputEditText the amount, summaryView the
    // total, paymentContent and layoutPaymentMethod the options, messageAnchor the root (snackbars).
    public AppCompatEditText amountInput;
    public AppCompatImageView paymentIcon;
    public LinearLayout containerView;
    public LinearLayout submitPanel;
    public UpgradePlanContentBinding paymentLayout;
    public RowViewBinding headerLayout;
    public AppCompatTextView errorView;
    public AppCompatTextView submitTxt;
    public AppCompatTextView totalPaymentText;
    public AppCompatEditText inputEdit;
    public AppCompatEditText inputEditText;
    public AppCompatTextView summaryView;
    public UpgradePlanContentBinding paymentContent;
    public UpgradePlanContentBinding layoutPaymentMethod;
    public View messageAnchor;

    public NumberSelectionBinding2(LinearLayout root, AppCompatEditText amountInput, AppCompatImageView paymentIcon,
            LinearLayout containerView, LinearLayout rootLayout, LinearLayout submitPanel,
            UpgradePlanContentBinding paymentLayout, RowViewBinding headerLayout, AppCompatTextView errorView,
            AppCompatTextView submitTxt, AppCompatTextView totalPaymentText) {
        // Unlike the add-location and number-list chains, this one passes rootLayout through, so
        // rootLayout is non-null for the credit screen.
        this(root, rootLayout, null, null, (TACTextView) null, null, null, null, null, null, null);
        // The three names are separate fields that start out referring to the same view;
        // reassigning one of them later does not change the other two.
        this.amountInput = this.inputEdit = this.inputEditText = amountInput;
        this.paymentIcon = paymentIcon;
        this.containerView = containerView;
        this.submitPanel = submitPanel;
        // paymentContent and layoutPaymentMethod alias the same payment-options binding as
        // paymentLayout.
        this.paymentLayout = this.paymentContent = this.layoutPaymentMethod = paymentLayout;
        this.headerLayout = headerLayout;
        this.errorView = errorView;
        this.submitTxt = submitTxt;
        this.totalPaymentText = this.summaryView = totalPaymentText;
        // Snackbars anchor on the screen's root itself, not on a child view.
        this.messageAnchor = root;
    }

    // The supplementary line's number list (its layout's search field, refresh and search cards, the numbers and Next).
    // The callbacks name some again: numberListContainer the list's container, numbersCard the refresh card,
    // limitReachedCard the search card (the only one left once the refresh limit is reached).
    public LinearLayout clearButton;
    public LinearLayout listContainer;
    public LinearLayout numberListContainer;
    public AppCompatEditText searchInput;
    public View numberContent;
    public LinearLayout tooltipAnchor;
    public MaterialCardView searchCard;
    public MaterialCardView numbersCard;
    public RecyclerView numberList;
    public MaterialCardView alternateCard;
    public MaterialCardView limitReachedCard;
    public HeaderBinding header;
    public AppCompatTextView submitButton;

    public NumberSelectionBinding2(LinearLayout root, LinearLayout clearButton, LinearLayout listContainer,
            AppCompatEditText searchInput, CustomRelativeLayout numberContent, LinearLayout tooltipAnchor,
            MaterialCardView searchCard, RecyclerView numberList, MaterialCardView alternateCard, HeaderBinding header,
            AppCompatTextView submitButton) {
        // The number list passes its root and null for rootLayout, so rootLayout stays null for
        // this screen.
        this(root, (LinearLayout) null, null, null, (TACTextView) null, null, null, null, null, null, null);
        this.clearButton = clearButton;
        // numberListContainer is the same container as listContainer.
        this.listContainer = this.numberListContainer = listContainer;
        this.searchInput = searchInput;
        // Stored as a plain View, so callers that need CustomRelativeLayout behaviour must cast it
        // back.
        this.numberContent = numberContent;
        this.tooltipAnchor = tooltipAnchor;
        // numbersCard is the refresh card under another name.
        this.searchCard = this.numbersCard = searchCard;
        this.numberList = numberList;
        // limitReachedCard and alternateCard are the same card.
        this.alternateCard = this.limitReachedCard = alternateCard;
        this.header = header;
        this.submitButton = submitButton;
    }

    public View popupRoot;
    public ComposeView composeView;
    public AppCompatImageView ivClose;
    public AppCompatImageView ivChevron;
    public LinearLayout llPaymentSummary;
    public PaymentOptionsBinding layoutPaymentOptions;
    public PaymentOptionsBinding content;
    public RecyclerView rvReloadPlans;
    public ScrollView svPaymentDetails;
    public LinearLayout llPaymentDetails;
    public AppCompatTextView tvTotalAmount;
    public AppCompatTextView tvHeader;

    /** The YES credit popup (IncreaseYesCreditPopupActivity): its plans, payment summary and payment options. */
    public NumberSelectionBinding2(ConstraintLayout root, ComposeView composeView, AppCompatImageView ivClose,
            AppCompatImageView ivChevron, LinearLayout llPaymentSummary, PaymentOptionsBinding layoutPaymentOptions,
            RecyclerView rvReloadPlans, ScrollView svPaymentDetails, LinearLayout llPaymentDetails,
            AppCompatTextView tvTotalAmount, AppCompatTextView tvHeader) {
        // A null root makes getRoot fall back to popupRoot for this screen.
        this((LinearLayout) null, (LinearLayout) null, null, null, (TACTextView) null, null, null, null, null, null, null);
        this.popupRoot = root;
        this.composeView = composeView;
        this.ivClose = ivClose;
        this.ivChevron = ivChevron;
        this.llPaymentSummary = llPaymentSummary;
        // content and layoutPaymentOptions refer to the same binding.
        this.layoutPaymentOptions = this.content = layoutPaymentOptions;
        this.rvReloadPlans = rvReloadPlans;
        this.svPaymentDetails = svPaymentDetails;
        this.llPaymentDetails = llPaymentDetails;
        this.tvTotalAmount = tvTotalAmount;
        this.tvHeader = tvHeader;
    }

    /** The address fields under the screen's names. */
    public AppCompatEditText getAddressInput() {
        // Returns null unless this instance came from the add-location constructor; the same holds
        // for the three getters below.
        return addressField;
    }

    public AppCompatEditText getCityInput() {
        return cityField;
    }

    public AppCompatEditText getStateInput() {
        return stateField;
    }

    public AppCompatEditText getZipCodeInput() {
        return zipCodeField;
    }

    @Override
    public View getRoot() {
        // After the popup constructor, root is null, so this returns the ConstraintLayout held in
        // popupRoot. If the TAC constructor is given a null root, popupRoot is also null, so this
        // returns null.
        return root != null ? root : popupRoot;
    }
}
