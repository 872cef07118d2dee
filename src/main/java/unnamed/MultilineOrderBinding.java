package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * View binding for activity_idd_rate_details: the disclaimer lines' container and section, the toolbar and the three
 * rate texts (fixed line, mobile, SMS).
 */
public final class MultilineOrderBinding implements BindingContract {
    public final CustomRelativeLayout rootLayout;
    public final LinearLayout itemsContainer;
    public final LinearLayout itemsSection;
    public final ToolbarBinding toolbar;
    public final AppCompatTextView fixedRateText;
    public final AppCompatTextView mobileRateText;
    public final AppCompatTextView smsRateText;

    public MultilineOrderBinding(CustomRelativeLayout rootLayout, LinearLayout itemsContainer, LinearLayout itemsSection,
            ToolbarBinding toolbar, AppCompatTextView fixedRateText, AppCompatTextView mobileRateText,
            AppCompatTextView smsRateText) {
        this.rootLayout = rootLayout;
        this.itemsContainer = itemsContainer;
        this.itemsSection = itemsSection;
        this.toolbar = toolbar;
        this.fixedRateText = fixedRateText;
        this.mobileRateText = mobileRateText;
        this.smsRateText = smsRateText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
