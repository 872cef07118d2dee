package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

/**
 * The express reload screen's binding (activity_express_reload_entry): the scan and manual-entry
 * options, the PIN field and its submit button, under the screen's toolbar (headerRow).
 */
public final class CrmFeedbackBinding {
    public final LinearLayout root;
    public final LinearLayout submitButton;
    public final AppCompatEditText inputField;
    public final AppCompatImageView scanIcon;
    public final LinearLayout scanHintLayout;
    public final FrameLayout manualEntryContainer;
    public final LinearLayout manualEntryOption;
    public final LinearLayout scanOption;
    public final NestedScrollView scrollView;
    public final ToolbarBinding headerRow;
    public final AppCompatTextView submitButtonText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView instructionText;

    public CrmFeedbackBinding(LinearLayout root, LinearLayout submitButton, AppCompatEditText inputField,
            AppCompatImageView scanIcon, LinearLayout scanHintLayout, FrameLayout manualEntryContainer,
            LinearLayout manualEntryOption, LinearLayout scanOption, NestedScrollView scrollView, ToolbarBinding headerRow,
            AppCompatTextView submitButtonText, AppCompatTextView titleText, AppCompatTextView instructionText) {
        this.root = root;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.scanIcon = scanIcon;
        this.scanHintLayout = scanHintLayout;
        this.manualEntryContainer = manualEntryContainer;
        this.manualEntryOption = manualEntryOption;
        this.scanOption = scanOption;
        this.scrollView = scrollView;
        this.headerRow = headerRow;
        this.submitButtonText = submitButtonText;
        this.titleText = titleText;
        this.instructionText = instructionText;
    }
}
