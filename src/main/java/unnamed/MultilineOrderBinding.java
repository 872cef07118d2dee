/*
 * Holds either of two screens' views in one type: each constructor fills its own screen's fields
 * and sets every field of the other screen to null, so a caller reads only the group its
 * constructor filled. getRoot picks whichever root was given.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * View binding for activity_idd_rate_details: the disclaimer lines' container and section, the toolbar and the three
 * rate texts (fixed line, mobile, SMS); kind 8 is the plan upgrade screen's.
 */
public final class MultilineOrderBinding implements BindingContract {
    public final CustomRelativeLayout rootLayout;
    public final LinearLayout itemsContainer;
    public final LinearLayout itemsSection;
    public final ToolbarBinding toolbar;
    public final AppCompatTextView fixedRateText;
    public final AppCompatTextView mobileRateText;
    public final AppCompatTextView smsRateText;
    /** Kind 8, the plan upgrade screen: its root, coverage map button, plan list, tabs, toolbar and empty text. */
    public final LinearLayout root;
    public final Object coverageMapButton;
    public final Object planListLayout;
    public final Object recyclerView;
    public final Object tabLayout;
    public final Object etcSummary;
    public final Object emptyText;

    /**
     * The rate-details form: the kind-8 fields are all null, so getRoot falls back to root only if
     * rootLayout itself was passed as null.
     */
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
        this.root = null;
        // A chained assignment stores null in all six kind-8 fields, since Java requires every
        // final field to be assigned in each constructor.
        this.coverageMapButton = this.planListLayout = this.recyclerView = this.tabLayout = this.etcSummary = this.emptyText = null;
    }

    /**
     * The kind-8 form: kind is taken but not stored, and every rate-details field, rootLayout
     * included, is null.
     */
    public MultilineOrderBinding(LinearLayout root, Object coverageMapButton, Object planListLayout, Object recyclerView,
            Object tabLayout, Object etcSummary, Object emptyText, int kind) {
        this.rootLayout = null;
        this.itemsContainer = this.itemsSection = null;
        this.toolbar = null;
        this.fixedRateText = this.mobileRateText = this.smsRateText = null;
        this.root = root;
        this.coverageMapButton = coverageMapButton;
        this.planListLayout = planListLayout;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.etcSummary = etcSummary;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        // Returns the first constructor's rootLayout; under the second it is null, so the kind-8
        // root is returned instead.
        return rootLayout != null ? rootLayout : root;
    }
}
