package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * A nested layout's binding, held by RowViewBinding (its switch layout, clSwitchLayout), and the port-in form's
 * binding (activity_mnp_switch_to_yes): its views under the names the form gives them, and, through the getters at
 * the end, under the names its observer (MnpSwitchToYesCallback) gives the same views.
 */
public final class ActivityBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout operatorLayout;
    public final MaterialCardView cardPlanPicker;
    public final MaterialCardView cardSubmit;
    public final CoordinatorLayout coordinatorRoot;
    public final LinearLayout disclaimerContainer;
    public final AppCompatEditText msisdnInput;
    public final AppCompatImageView clearIcon;
    public final MaterialCardView cardOperator;
    public final LinearLayout msisdnLayout;
    public final LinearLayout resultLayout;
    public final RowViewBinding toolbarBinding;
    public final AppCompatTextView titleText;
    public final AppCompatTextView submitText;
    public final AppCompatTextView helperText;
    public final AppCompatTextView promptLayout;
    public final AppCompatTextView emptyText;
    public final AppCompatTextView operatorText;
    public final AppCompatTextView errorMessageText;
    public final AppCompatTextView selectedMsisdnText;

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
}
