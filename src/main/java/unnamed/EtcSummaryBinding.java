/*
 * Holds the views of several different screens in one binding type: each constructor, or the
 * inflate factory, fills one screen's fields and leaves the others null. The first constructor
 * sets the thirteen final fields. The other two constructors chain to it with only root, then set
 * their own public fields. inflate inflates a layout itself, goes through the first constructor
 * and looks up the rest by id. So a caller must know which shape it built before reading a field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import my.yes.myyes4g.utils.ArcProgress;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * View binding of the plan conversion's delivery address: the address, state and city (their rows and
 * spinners), postcode and alternate number, the submit button and its text, the snackbar's coordinator
 * and the toolbar (content).
 */
public final class EtcSummaryBinding implements BindingContract {
    /**
     * This is the top view of whichever shape was built, and the only field that every constructor
     * and inflate set.
     */
    public final LinearLayout root;
    public final LinearLayout cityLayout;
    public final CustomRelativeLayout contentLayout;
    public final CoordinatorLayout rootCoordinator;
    public final AppCompatEditText addressInput;
    public final AppCompatEditText alternatePhoneInput;
    public final AppCompatEditText postalCodeInput;
    public final LinearLayout submitLayout;
    public final LinearLayout stateLayout;
    public final Spinner citySpinner;
    public final Spinner stateSpinner;
    /**
     * It is null in the two chaining constructors; inflate fills it from the etcPdToolbar view.
     */
    public final HeaderBinding content;
    public final AppCompatTextView submitText;

    /**
     * Each argument is stored as given, with no null checks; the other constructors call this one
     * with everything but root null.
     */
    public EtcSummaryBinding(LinearLayout root, LinearLayout cityLayout, CustomRelativeLayout contentLayout,
            CoordinatorLayout rootCoordinator, AppCompatEditText addressInput, AppCompatEditText alternatePhoneInput,
            AppCompatEditText postalCodeInput, LinearLayout submitLayout, LinearLayout stateLayout, Spinner citySpinner,
            Spinner stateSpinner, HeaderBinding content, AppCompatTextView submitText) {
        this.root = root;
        this.cityLayout = cityLayout;
        this.contentLayout = contentLayout;
        this.rootCoordinator = rootCoordinator;
        this.addressInput = addressInput;
        this.alternatePhoneInput = alternatePhoneInput;
        this.postalCodeInput = postalCodeInput;
        this.submitLayout = submitLayout;
        this.stateLayout = stateLayout;
        this.citySpinner = citySpinner;
        this.stateSpinner = stateSpinner;
        this.content = content;
        this.submitText = submitText;
    }

    // The active roaming pass screen (activity_active_roaming_pass_details): its data left, the pass's rows, the
    // unsubscribe button, the pull-to-refresh and the toolbar (contentBinding).
    public ArcProgress progressArc;
    public AppCompatTextView actionButton;
    public LinearLayout usageLayout;
    public AppCompatImageView infinityIcon;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * It is set by the second and third constructors; inflate leaves it null.
     */
    public EtcSummaryContentBinding contentBinding;
    public AppCompatTextView countryName;
    public AppCompatTextView remainingValue;
    public AppCompatTextView remainingDecimal;
    public AppCompatTextView remainingUnit;
    /**
     * Besides the second constructor, inflate also sets this, to the same view as currentPlanName,
     * so in that shape both names reach one view.
     */
    public AppCompatTextView planName;

    public EtcSummaryBinding(LinearLayout root, ArcProgress progressArc, AppCompatTextView actionButton,
            LinearLayout usageLayout, AppCompatImageView infinityIcon, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefresh, EtcSummaryContentBinding contentBinding, AppCompatTextView countryName,
            AppCompatTextView remainingValue, AppCompatTextView remainingDecimal, AppCompatTextView remainingUnit,
            AppCompatTextView planName) {
        // The cast on the third argument picks the first constructor. The second constructor takes
        // an AppCompatTextView there and the third an AppCompatImageView, so an uncast all-null
        // call would match more than one overload and not compile.
        this(root, null, (CustomRelativeLayout) null, null, null, null, null, null, null, null, null, null, null);
        this.progressArc = progressArc;
        this.actionButton = actionButton;
        this.usageLayout = usageLayout;
        this.infinityIcon = infinityIcon;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.contentBinding = contentBinding;
        this.countryName = countryName;
        this.remainingValue = remainingValue;
        this.remainingDecimal = remainingDecimal;
        this.remainingUnit = remainingUnit;
        this.planName = planName;
    }

    /**
     * Returns the stored root as it is; for inflate that is the inflated layout, which is not
     * attached to any parent.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /* The device plan's order confirmation (activity_device_plan_payment_confirmation): its summary sheet, the
       device's picture, the toolbar and the sim type, device and plan rows in id order. */
    public ActivityBinding activityBinding;
    public AppCompatImageView imageView;
    /**
     * The varargs rows are kept in the order the caller passes them; when no rows are passed this
     * is an empty array, not null.
     */
    public AppCompatTextView[] rows;

    public EtcSummaryBinding(LinearLayout root, ActivityBinding activityBinding, AppCompatImageView imageView,
            EtcSummaryContentBinding contentBinding, AppCompatTextView... rows) {
        // This chains as the second constructor does, so only root comes through and every address
        // field stays null.
        this(root, null, (CustomRelativeLayout) null, null, null, null, null, null, null, null, null, null, null);
        this.activityBinding = activityBinding;
        this.imageView = imageView;
        this.contentBinding = contentBinding;
        this.rows = rows;
    }

    // The early termination charges with the plan details (etc_plan_details): the plan conversion's screen and the
    // recontract's ETC summary step. The toolbar is content; planName is the current plan's name.
    public LinearLayout mainLayout;
    public androidx.compose.ui.platform.ComposeView composeView;
    public LinearLayout stepsContainer;
    public android.widget.RelativeLayout etcLayout;
    public AppCompatTextView remainingMonthsText;
    public AppCompatTextView currentPlanName;
    public AppCompatTextView targetPlanName;
    public AppCompatTextView etcAmountText;
    public AppCompatTextView outstandingAmountText;
    public AppCompatTextView etcWaiverText;
    public AppCompatTextView netAmountText;

    /**
     * Builds the ETC plan details shape: it inflates the layout, builds through the first
     * constructor with only root and the header, then fills the remaining fields by id.
     */
    public static EtcSummaryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // root to a parent itself. A layout whose top view is not a LinearLayout throws
        // ClassCastException here.
        LinearLayout root = (LinearLayout) inflater.inflate(my.yes.myyes4g.R.layout.etc_plan_details, parent, false);
        // The header is bound before any other lookup; every other field of the first constructor
        // stays null in this shape.
        EtcSummaryBinding b = new EtcSummaryBinding(root, null, (CustomRelativeLayout) null, null, null, null, null, null,
                null, null, null, HeaderBinding.bind(root.findViewById(my.yes.myyes4g.R.id.etcPdToolbar)), null);
        b.mainLayout = root;
        // Each lookup returns null if the id is absent from the layout. The inferred cast to the
        // field's type throws ClassCastException if the view there has another type.
        b.composeView = root.findViewById(my.yes.myyes4g.R.id.etcPdCompose);
        b.stepsContainer = root.findViewById(my.yes.myyes4g.R.id.etcPdSteps);
        b.etcLayout = root.findViewById(my.yes.myyes4g.R.id.etcPdCharges);
        b.remainingMonthsText = root.findViewById(my.yes.myyes4g.R.id.etcPdMonths);
        b.currentPlanName = root.findViewById(my.yes.myyes4g.R.id.etcPdCurrentPlan);
        b.planName = b.currentPlanName;
        b.targetPlanName = root.findViewById(my.yes.myyes4g.R.id.etcPdTargetPlan);
        b.etcAmountText = root.findViewById(my.yes.myyes4g.R.id.etcPdAmount);
        b.outstandingAmountText = root.findViewById(my.yes.myyes4g.R.id.etcPdOutstanding);
        b.etcWaiverText = root.findViewById(my.yes.myyes4g.R.id.etcPdWaiver);
        b.netAmountText = root.findViewById(my.yes.myyes4g.R.id.etcPdNet);
        return b;
    }
}
