package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the plan upgrade type popup: the plan-only and plan-with-device cards, the title,
 * the selected line's number and plan, and the line selector with its swap icon. Also the port-in confirmation's
 * binding (activity_mnp_switch_to_yes_confirm, second constructor): its cancel and confirm buttons, toolbar, the YES
 * line's number (msisdnText), the note, the number being ported in and its operator.
 */
public final class ActivityDeviceExtraAccessoriesBinding {
    public final LinearLayout rootView;
    public final MaterialCardView planOnlyCard;
    public final MaterialCardView planWithDeviceCard;
    public final AppCompatImageView swapIcon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView msisdnText;
    public final AppCompatTextView packageText;
    public final MaterialCardView accountSelectorCard;
    public LinearLayout cancelButton;
    public LinearLayout confirmButton;
    public RowViewBinding rowBinding;
    public AppCompatTextView noteText;
    public AppCompatTextView numberText;
    public AppCompatTextView operatorText;

    public ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, MaterialCardView planOnlyCard,
            MaterialCardView planWithDeviceCard, AppCompatImageView swapIcon, AppCompatTextView titleText,
            AppCompatTextView msisdnText, AppCompatTextView packageText, MaterialCardView accountSelectorCard) {
        this.rootView = rootView;
        this.planOnlyCard = planOnlyCard;
        this.planWithDeviceCard = planWithDeviceCard;
        this.swapIcon = swapIcon;
        this.titleText = titleText;
        this.msisdnText = msisdnText;
        this.packageText = packageText;
        this.accountSelectorCard = accountSelectorCard;
    }

    public ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, LinearLayout cancelButton,
            LinearLayout confirmButton, RowViewBinding rowBinding, AppCompatTextView msisdnText,
            AppCompatTextView noteText, AppCompatTextView numberText, AppCompatTextView operatorText) {
        this.rootView = rootView;
        this.planOnlyCard = null;
        this.planWithDeviceCard = null;
        this.swapIcon = null;
        this.titleText = null;
        this.msisdnText = msisdnText;
        this.packageText = null;
        this.accountSelectorCard = null;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.rowBinding = rowBinding;
        this.noteText = noteText;
        this.numberText = numberText;
        this.operatorText = operatorText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
