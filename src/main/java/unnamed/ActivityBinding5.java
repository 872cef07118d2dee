package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * View binding for the activity_forgot_yes_number layout; ForgotYesNumberActivity looks the views
 * up and passes them in.
 */
public final class ActivityBinding5 implements BindingContract {
    public final LinearLayout root;
    public final LinearLayout addContactView;
    public final LinearLayout copyLayout;
    public final AppCompatImageView errorImage;
    public final LinearLayoutCompat formLayout;
    public final LinearLayout stepsContainer;
    public final LinearLayout errorLayout;
    public final LinearLayout snackbarAnchor;
    public final LinearLayout sendSmsLayout;
    public final LinearLayout shareLayout;
    public final HeaderBinding rowBinding;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView inputHint;
    public final AppCompatTextView titleText;
    public final AppCompatTextView yesNumberText;

    public ActivityBinding5(LinearLayout root, LinearLayout addContactView, LinearLayout copyLayout,
            AppCompatImageView errorImage, LinearLayoutCompat formLayout, LinearLayout stepsContainer,
            LinearLayout errorLayout, LinearLayout snackbarAnchor, LinearLayout sendSmsLayout,
            LinearLayout shareLayout, HeaderBinding rowBinding, AppCompatTextView subtitleText,
            AppCompatTextView inputHint, AppCompatTextView titleText, AppCompatTextView yesNumberText) {
        this.root = root;
        this.addContactView = addContactView;
        this.copyLayout = copyLayout;
        this.errorImage = errorImage;
        this.formLayout = formLayout;
        this.stepsContainer = stepsContainer;
        this.errorLayout = errorLayout;
        this.snackbarAnchor = snackbarAnchor;
        this.sendSmsLayout = sendSmsLayout;
        this.shareLayout = shareLayout;
        this.rowBinding = rowBinding;
        this.subtitleText = subtitleText;
        this.inputHint = inputHint;
        this.titleText = titleText;
        this.yesNumberText = yesNumberText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
