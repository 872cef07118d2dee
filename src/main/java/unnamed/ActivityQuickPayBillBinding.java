/*
 * Holds the bill screen's views in public, non-final fields, and several pairs of fields name the
 * same object. The full constructor fills each pair from one argument: billSummary mirrors
 * extraAccessoriesBinding, checkBox mirrors outstandingAmountCheckBox, and paymentMethods mirrors
 * contentBinding. Because the fields can be reassigned, replacing one member of a pair later
 * leaves its twin pointing at the old object. The no-argument constructor leaves every field null,
 * and neither constructor sets errorView.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A nested layout's binding, held by ScreenBinding (its variant 3 iconView3); and the pay-for-others bill screen's
 * binding (activity_quick_pay_bill, built by QuickPayBillActivity): the bill summary, the three amount types, the
 * amount, the payment methods (contentBinding, which its result handler calls paymentMethods) and the pay button.
 */
public final class ActivityQuickPayBillBinding {
    public LinearLayout root;
    public ActivityDeviceExtraAccessoriesBinding extraAccessoriesBinding;
    /**
     * Set to the same object as extraAccessoriesBinding by the full constructor.
     */
    public ActivityDeviceExtraAccessoriesBinding billSummary;
    public LinearLayout autoBillingLayout;
    public AppCompatCheckBox autoBillingCheckBox;
    public AppCompatCheckBox anyAmountCheckBox;
    public AppCompatCheckBox outstandingAmountCheckBox;
    /**
     * After the full constructor, checkBox holds the same object as outstandingAmountCheckBox.
     */
    public AppCompatCheckBox checkBox;
    public AppCompatCheckBox statementAmountCheckBox;
    public AppCompatEditText amountEditText;
    public LinearLayout anyAmountLayout;
    public AppCompatImageView infoButton;
    public AppCompatImageView paymentMethodIcon;
    public LinearLayout amountLayout;
    public LinearLayout mainLayout;
    public LinearLayout payButton;
    public UpgradePlanContentBinding contentBinding;
    /**
     * After the full constructor, paymentMethods holds the same object as contentBinding.
     */
    public UpgradePlanContentBinding paymentMethods;
    public ScrollView scrollView;
    public RowViewBinding rowViewBinding;
    public LinearLayout autoHelpView;
    public AppCompatTextView amountLabel;
    public AppCompatTextView payButtonText;
    public AppCompatTextView totalAmountText;
    /** The amount's range error (MultiTextWatcher, case 20, shows it), looked up by the screen. */
    public android.view.View errorView;

    /**
     * Leaves every field null, so any field read through this instance must be assigned before
     * use.
     */
    public ActivityQuickPayBillBinding() {
    }

    /**
     * Takes 21 views. billSummary, checkBox, paymentMethods and errorView have no parameter; the
     * first three copy another argument, and errorView stays null.
     */
    public ActivityQuickPayBillBinding(LinearLayout root, ActivityDeviceExtraAccessoriesBinding extraAccessoriesBinding,
            LinearLayout autoBillingLayout, AppCompatCheckBox autoBillingCheckBox, AppCompatCheckBox anyAmountCheckBox,
            AppCompatCheckBox outstandingAmountCheckBox, AppCompatCheckBox statementAmountCheckBox,
            AppCompatEditText amountEditText, LinearLayout anyAmountLayout, AppCompatImageView infoButton,
            AppCompatImageView paymentMethodIcon, LinearLayout amountLayout, LinearLayout mainLayout,
            LinearLayout payButton, UpgradePlanContentBinding contentBinding, ScrollView scrollView,
            RowViewBinding rowViewBinding, LinearLayout autoHelpView, AppCompatTextView amountLabel,
            AppCompatTextView payButtonText, AppCompatTextView totalAmountText) {
        this.root = root;
        // A chained assignment: both fields get the same binding, so code reading either name sees
        // the same views.
        this.extraAccessoriesBinding = this.billSummary = extraAccessoriesBinding;
        this.autoBillingLayout = autoBillingLayout;
        this.autoBillingCheckBox = autoBillingCheckBox;
        this.anyAmountCheckBox = anyAmountCheckBox;
        // The outstanding-amount box can also be reached as checkBox, and both fields hold one
        // object.
        this.outstandingAmountCheckBox = this.checkBox = outstandingAmountCheckBox;
        this.statementAmountCheckBox = statementAmountCheckBox;
        this.amountEditText = amountEditText;
        this.anyAmountLayout = anyAmountLayout;
        this.infoButton = infoButton;
        this.paymentMethodIcon = paymentMethodIcon;
        this.amountLayout = amountLayout;
        this.mainLayout = mainLayout;
        this.payButton = payButton;
        // Both names start as the one payment methods binding; reassigning either one later breaks
        // the link.
        this.contentBinding = this.paymentMethods = contentBinding;
        this.scrollView = scrollView;
        this.rowViewBinding = rowViewBinding;
        this.autoHelpView = autoHelpView;
        this.amountLabel = amountLabel;
        this.payButtonText = payButtonText;
        this.totalAmountText = totalAmountText;
    }
}
