package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.utils.tac.TACTextView;

/**
 * View binding for the activity_tac layout of the TAC login screen; TACLoginActivity looks the
 * views up and passes them in.
 */
public final class NumberSelectionBinding2 implements BindingContract {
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

    @Override
    public View getRoot() {
        return root;
    }
}
