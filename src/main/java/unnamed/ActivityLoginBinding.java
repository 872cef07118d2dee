/*
 * Holds references to views the caller has already found: the constructor only stores its fourteen
 * arguments in final fields, and nothing here inflates a layout or looks up ids. Fields are public
 * so screens read them directly, and getRoot returns the root that was passed in.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;

/**
 * Binding of the early termination charges screen (activity_early_termination_charges): the screen itself
 * (layoutMain), the waiver header and the charges header, the Compose row of the proceed button, the toolbar,
 * the amounts (charges, outstanding, paid today) and remaining months, the paid-today section and the steps.
 */
public final class ActivityLoginBinding {
    public final LinearLayout root;
    public final LinearLayout layoutETCWaiverHeader;
    /**
     * A ComposeView, so this field hosts Compose content rather than XML children.
     */
    public final ComposeView etcContentLayout;
    public final LinearLayout layoutEtcHeader;
    public final LinearLayout layoutMain;
    public final ToolbarBinding layoutToolbar;
    public final AppCompatTextView txtLovePointsValue;
    public final AppCompatTextView txtProceed;
    public final AppCompatTextView txteligible;
    public final AppCompatTextView txteligibleRemainingMonth;
    public final AppCompatTextView txtoutNormalValue;
    public final AppCompatTextView txtremainingMonth;
    public final LinearLayout layoutLovePoint;
    public final LinearLayout linearStepNew;

    /**
     * Six parameters are LinearLayout and six are AppCompatTextView, so the compiler cannot catch
     * a swapped pair at the call site; callers must pass views in this exact order. No argument is
     * checked, so a null is stored as it is.
     */
    public ActivityLoginBinding(LinearLayout root, LinearLayout layoutETCWaiverHeader, ComposeView etcContentLayout,
            LinearLayout layoutEtcHeader, LinearLayout layoutMain, ToolbarBinding layoutToolbar,
            AppCompatTextView txtLovePointsValue, AppCompatTextView txtProceed, AppCompatTextView txteligible,
            AppCompatTextView txteligibleRemainingMonth, AppCompatTextView txtoutNormalValue,
            AppCompatTextView txtremainingMonth, LinearLayout layoutLovePoint, LinearLayout linearStepNew) {
        this.root = root;
        this.layoutETCWaiverHeader = layoutETCWaiverHeader;
        this.etcContentLayout = etcContentLayout;
        this.layoutEtcHeader = layoutEtcHeader;
        this.layoutMain = layoutMain;
        this.layoutToolbar = layoutToolbar;
        this.txtLovePointsValue = txtLovePointsValue;
        this.txtProceed = txtProceed;
        this.txteligible = txteligible;
        this.txteligibleRemainingMonth = txteligibleRemainingMonth;
        this.txtoutNormalValue = txtoutNormalValue;
        this.txtremainingMonth = txtremainingMonth;
        this.layoutLovePoint = layoutLovePoint;
        this.linearStepNew = linearStepNew;
    }

    /**
     * Returns the same root passed to the constructor, typed as LinearLayout.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
