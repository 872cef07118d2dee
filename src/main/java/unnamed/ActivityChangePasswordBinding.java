/*
 * Holds the change-password screen's views as final references that arrive already found, and
 * returns the root through getRoot for the shared BindingContract. Nothing is looked up or checked
 * here, so each argument is stored as given, null included.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for activity_change_password: the three password inputs, the current-password
 * layout (hidden in OTP mode), the submit button with its text and the toolbar. mainLayout names
 * the root again.
 */
public final class ActivityChangePasswordBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final LinearLayout submitButton;
    public final AppCompatEditText confirmPasswordInput;
    public final AppCompatEditText currentPasswordInput;
    public final AppCompatEditText newPasswordInput;
    /**
     * This and rootLayout are both final, so once the caller hands in the same view for each, they
     * cannot drift apart later.
     */
    public final LinearLayout mainLayout;
    public final TextInputLayout currentPasswordLayout;
    public final ToolbarBinding toolbar;
    public final AppCompatTextView submitText;

    public ActivityChangePasswordBinding(LinearLayout rootLayout, LinearLayout submitButton,
            AppCompatEditText confirmPasswordInput, AppCompatEditText currentPasswordInput,
            AppCompatEditText newPasswordInput, LinearLayout mainLayout, TextInputLayout currentPasswordLayout,
            ToolbarBinding toolbar, AppCompatTextView submitText) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.confirmPasswordInput = confirmPasswordInput;
        this.currentPasswordInput = currentPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.mainLayout = mainLayout;
        this.currentPasswordLayout = currentPasswordLayout;
        this.toolbar = toolbar;
        this.submitText = submitText;
    }

    /**
     * Implements the contract's method by returning rootLayout; mainLayout is never consulted.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
