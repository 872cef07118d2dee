package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.utils.tac.TACTextView;

/**
 * The cash-out TAC screen's binding (activity_tacverify): the TAC field, the attempts left, the resend
 * button and its countdown, the server's message, the error text and the toolbar.
 */
public final class ActivityBinding4 {
    public final LinearLayout root;
    public final LinearLayout actionContainer;
    public final LinearLayout resendButton;
    public final TACTextView tacText;
    public final RowViewBinding header;
    public final AppCompatTextView attemptsText;
    public final AppCompatTextView remainingCount;
    public final AppCompatTextView resendCountdown;
    public final AppCompatTextView errorText;
    public final AppCompatTextView displayMessage;

    public ActivityBinding4(LinearLayout root, LinearLayout actionContainer, LinearLayout resendButton, TACTextView tacText,
            RowViewBinding header, AppCompatTextView attemptsText, AppCompatTextView remainingCount,
            AppCompatTextView resendCountdown, AppCompatTextView errorText, AppCompatTextView displayMessage) {
        this.root = root;
        this.actionContainer = actionContainer;
        this.resendButton = resendButton;
        this.tacText = tacText;
        this.header = header;
        this.attemptsText = attemptsText;
        this.remainingCount = remainingCount;
        this.resendCountdown = resendCountdown;
        this.errorText = errorText;
        this.displayMessage = displayMessage;
    }
}
