package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * A nested layout's binding, held by RowViewBinding (its switch layout, clSwitchLayout); the port-in form's
 * binding (activity_mnp_switch_to_yes): its views under the names the form gives them, and, through the getters,
 * under the names its observer (MnpSwitchToYesCallback) gives the same views; and the roaming activation screen's
 * binding (activity_roaming_activation.xml): its roaming switch and status, the passes in use and those to come, the
 * rates card and the pass list button. Each constructor fills its own screen's fields.
 */
public final class ActivityBinding {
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
    public RowViewBinding toolbarBinding;
    public AppCompatTextView titleText;
    public AppCompatTextView submitText;
    public AppCompatTextView helperText;
    public AppCompatTextView promptLayout;
    public AppCompatTextView emptyText;
    public AppCompatTextView operatorText;
    public AppCompatTextView errorMessageText;
    public AppCompatTextView selectedMsisdnText;

    public ActivityBinding(LinearLayout rootLayout, LinearLayout operatorLayout, MaterialCardView cardPlanPicker,
            MaterialCardView cardSubmit, CoordinatorLayout coordinatorRoot, LinearLayout disclaimerContainer,
            AppCompatEditText msisdnInput, AppCompatImageView clearIcon, MaterialCardView cardOperator,
            LinearLayout msisdnLayout, LinearLayout resultLayout, RowViewBinding toolbarBinding,
            AppCompatTextView titleText, AppCompatTextView submitText, AppCompatTextView helperText,
            AppCompatTextView promptLayout, AppCompatTextView emptyText, AppCompatTextView operatorText,
            AppCompatTextView errorMessageText, AppCompatTextView selectedMsisdnText) {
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
        this.root = root;
        this.passListButton = passListButton;
        this.activeStatusLayout = activeStatusLayout;
        this.activationLayout = activationLayout;
        this.helpIcon = helpIcon;
        this.ratesCard = ratesCard;
        this.passCard = ratesCard;
        this.passRecycler = passRecycler;
        this.dataRecyclerView = passRecycler;
        this.ratesRecycler = ratesRecycler;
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
}
