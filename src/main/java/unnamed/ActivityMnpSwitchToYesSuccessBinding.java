package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding for activity_mnp_switch_to_yes_success: the ported number mnpNumberText in its copy
 * backLayout, the SIM simImage and simText, the port-in messages portInContainer in portInSection,
 * the toolbar includeRow, noticeText, the status link redirectText and continueButton. kind tells the
 * layouts of this shape apart (5 here).
 */
public final class ActivityMnpSwitchToYesSuccessBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final LinearLayout backLayout;
    public final AppCompatImageView simImage;
    public final LinearLayout portInContainer;
    public final LinearLayout portInSection;
    public final ToolbarBinding includeRow;
    public final AppCompatTextView continueButton;
    public final AppCompatTextView noticeText;
    public final AppCompatTextView simText;
    public final AppCompatTextView redirectText;
    public final AppCompatTextView mnpNumberText;
    public final int kind;

    public ActivityMnpSwitchToYesSuccessBinding(LinearLayout rootLayout, LinearLayout backLayout,
            AppCompatImageView simImage, LinearLayout portInContainer, LinearLayout portInSection,
            ToolbarBinding includeRow, AppCompatTextView continueButton, AppCompatTextView noticeText,
            AppCompatTextView simText, AppCompatTextView redirectText, AppCompatTextView mnpNumberText, int kind) {
        this.rootLayout = rootLayout;
        this.backLayout = backLayout;
        this.simImage = simImage;
        this.portInContainer = portInContainer;
        this.portInSection = portInSection;
        this.includeRow = includeRow;
        this.continueButton = continueButton;
        this.noticeText = noticeText;
        this.simText = simText;
        this.redirectText = redirectText;
        this.mnpNumberText = mnpNumberText;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
