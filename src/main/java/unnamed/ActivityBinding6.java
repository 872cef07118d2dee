/*
 * Holds view references for several screens in one class. The final fields belong to the primary
 * constructor, and four more field groups each have a constructor of their own. Every secondary
 * constructor first runs the primary one with only rootLayout set, so getRoot returns that root
 * for all of them while the primary's other final fields stay null. It then fills its own group;
 * the other groups keep their defaults, which is null, or 0 for kind. Nothing is looked up here,
 * so a reader must know which constructor built an instance before using a field.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for activity_my_subscribed_add_ons: the tab strip with its previous and next
 * buttons, the strip of summary cards, the add-on list under a pull-to-refresh, the done button
 * and the toolbar.
 */
public final class ActivityBinding6 implements BindingContract {
    /**
     * Read by getRoot; it is the only primary field that the secondary constructors pass on as
     * their own argument instead of null.
     */
    public final LinearLayout rootLayout;
    public final AppCompatTextView doneButton;
    public final LinearLayout previousButton;
    public final LinearLayout nextButton;
    public final RecyclerView addOnsRecyclerView;
    public final RecyclerView summaryRecyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TabLayout tabLayout;
    public final ToolbarBinding toolbar;

    /**
     * The only constructor that assigns the final fields. Each other constructor reaches them
     * through this one, since Java requires every final field to be assigned exactly once on every
     * constructor path.
     */
    public ActivityBinding6(LinearLayout rootLayout, AppCompatTextView doneButton, LinearLayout previousButton,
            LinearLayout nextButton, RecyclerView addOnsRecyclerView, RecyclerView summaryRecyclerView,
            SwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout, ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.doneButton = doneButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.addOnsRecyclerView = addOnsRecyclerView;
        this.summaryRecyclerView = summaryRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        // Every constructor passes its rootLayout argument through to this field, so the result is
        // whatever root the caller gave, whichever field group is in use.
        return rootLayout;
    }

    // Kind 8 (activity_pdf_viewer): the same class binds the PDF viewer; its views go to these fields.
    public Object progressLayout;
    /**
     * These are typed as Object, so code that reads them must cast to the view type the caller
     * stored; a wrong cast fails only at that read.
     */
    public Object fabNext;
    public Object fabPrevious;
    public Object pageCard;
    public Object pageControls;
    public Object pdfList;
    public Object row;
    public AppCompatTextView pageIndicator;
    /**
     * Set only by the ten-parameter constructor; every other constructor leaves it at the int
     * default 0.
     */
    public int kind;

    public ActivityBinding6(LinearLayout rootLayout, Object progressLayout, Object fabNext, Object fabPrevious,
            Object pageCard, Object pageControls, Object pdfList, Object row, AppCompatTextView pageIndicator, int kind) {
        // The casts select the primary constructor from the four nine-parameter overloads; with
        // plain nulls in those positions several would match and the call would not compile.
        this(rootLayout, (AppCompatTextView) null, null, null, null, null, null, null, (ToolbarBinding) null);
        this.progressLayout = progressLayout;
        this.fabNext = fabNext;
        this.fabPrevious = fabPrevious;
        this.pageCard = pageCard;
        this.pageControls = pageControls;
        this.pdfList = pdfList;
        this.row = row;
        this.pageIndicator = pageIndicator;
        this.kind = kind;
    }

    /** activity_call_settings: the forwarding switch, the number form (input, lock icon, change and submit) and the header. */
    public CoordinatorLayout coordinatorLayout;
    public AppCompatEditText numberInput;
    public AppCompatImageView lockIcon;
    public ConstraintLayout numberFormLayout;
    public SwitchCompat numberSwitch;
    public AppCompatTextView changeButton;
    public AppCompatTextView submitButton;

    public ActivityBinding6(LinearLayout rootLayout, CoordinatorLayout coordinatorLayout, AppCompatEditText numberInput,
            AppCompatImageView lockIcon, ConstraintLayout numberFormLayout, SwitchCompat numberSwitch, HeaderBinding row,
            AppCompatTextView changeButton, AppCompatTextView submitButton) {
        // After this call doneButton, toolbar and the other primary views are null, so code shared
        // with the add-ons screen must not read them from a binding built here.
        this(rootLayout, (AppCompatTextView) null, null, null, null, null, null, null, (ToolbarBinding) null);
        this.coordinatorLayout = coordinatorLayout;
        this.numberInput = numberInput;
        this.lockIcon = lockIcon;
        this.numberFormLayout = numberFormLayout;
        this.numberSwitch = numberSwitch;
        // row is the Object slot of the PDF group and here holds the HeaderBinding, so readers
        // cast it to HeaderBinding for this binding and to whatever type was passed for a kind 8
        // binding.
        this.row = row;
        this.changeButton = changeButton;
        this.submitButton = submitButton;
    }

    /** activity_network_outage_details: the done button, the planned/unplanned chips, the outage list, the header and its two texts. */
    public com.google.android.material.button.MaterialButton button;
    public com.google.android.material.chip.ChipGroup chipGroup;
    public com.google.android.material.chip.Chip chipPlanned;
    public com.google.android.material.chip.Chip chipUnplanned;
    public RecyclerView recyclerView;
    public RowViewBinding rowView;
    public AppCompatTextView emptyText;
    /** The planned outages' note; bannerView and indicator are its two names. */
    public AppCompatTextView bannerView;
    public AppCompatTextView indicator;

    public ActivityBinding6(LinearLayout rootLayout, com.google.android.material.button.MaterialButton button,
            com.google.android.material.chip.ChipGroup chipGroup, com.google.android.material.chip.Chip chipPlanned,
            com.google.android.material.chip.Chip chipUnplanned, RecyclerView recyclerView, RowViewBinding rowView,
            AppCompatTextView emptyText, AppCompatTextView bannerView) {
        this(rootLayout, (AppCompatTextView) null, null, null, null, null, null, null, (ToolbarBinding) null);
        this.button = button;
        this.chipGroup = chipGroup;
        this.chipPlanned = chipPlanned;
        this.chipUnplanned = chipUnplanned;
        this.recyclerView = recyclerView;
        this.rowView = rowView;
        this.emptyText = emptyText;
        this.bannerView = bannerView;
        // indicator and bannerView start as the same view; neither is final, so reassigning one
        // later leaves the other pointing at the old view.
        this.indicator = bannerView;
    }

    /** activity_device_plan_payment_type: the summary sheet, the page under it, the device's picture and name, the
     *  chosen method's icon, the payment options, the steps header and the plan's name. */
    public ActivityBinding activityBinding;
    public CoordinatorLayout rootCoordinator;
    public AppCompatImageView deviceImage;
    public AppCompatImageView selectedMethodIcon;
    public UpgradePlanContentBinding paymentOptions;
    public PlanHeaderBinding planHeader;
    public AppCompatTextView deviceNameText;
    public AppCompatTextView planNameText;

    public ActivityBinding6(LinearLayout rootLayout, ActivityBinding activityBinding, CoordinatorLayout rootCoordinator,
            AppCompatImageView deviceImage, AppCompatImageView selectedMethodIcon, UpgradePlanContentBinding paymentOptions,
            PlanHeaderBinding planHeader, AppCompatTextView deviceNameText, AppCompatTextView planNameText) {
        // As in the other secondary constructors, only rootLayout survives from the primary call,
        // and the payment views come from this constructor's own arguments.
        this(rootLayout, (AppCompatTextView) null, null, null, null, null, null, null, (ToolbarBinding) null);
        this.activityBinding = activityBinding;
        this.rootCoordinator = rootCoordinator;
        this.deviceImage = deviceImage;
        this.selectedMethodIcon = selectedMethodIcon;
        this.paymentOptions = paymentOptions;
        this.planHeader = planHeader;
        this.deviceNameText = deviceNameText;
        this.planNameText = planNameText;
    }
}
