/*
 * Looks up every view of activity_billing_info once, at construction, with
 * ViewCompat.requireViewById, so a missing id fails at once with IllegalArgumentException rather
 * than later as a null. BillingInfoActivity builds it from the inflated layout, passes root to
 * setContentView and then reads these fields. The fields hold views, not billing data.
 */
package my.yes.myyes4g.activity.billing

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import my.yes.myyes4g.R
import unnamed.RowViewBinding

/** View binding of activity_billing_info: the billing details' sections and texts, the auto-billing switch, the loading bar. */
class BillingInfoBinding(val root: View) {
    /**
     * Wraps only the progress bar, reached as loadingLayout.progressBar.
     */
    class LoadingLayout(val progressBar: ProgressBar)

    /**
     * The toolbar id marks an included row; RowViewBinding.bind reads that row's own children,
     * which BillingInfoActivity reaches as backButton and titleText.
     */
    val toolbar: RowViewBinding = RowViewBinding.bind(ViewCompat.requireViewById(root, R.id.toolbar))
    val loadingLayout = LoadingLayout(ViewCompat.requireViewById(root, R.id.biProgressBar))
    /**
     * Sections are plain Views, so callers only toggle their visibility; paymentSection, for
     * example, is shown only for postpaid lines.
     */
    val accountSection: View = ViewCompat.requireViewById<View>(root, R.id.biAccountSection)
    val addressSection: View = ViewCompat.requireViewById<View>(root, R.id.biAddressSection)
    val contactSection: View = ViewCompat.requireViewById<View>(root, R.id.biContactSection)
    val paymentSection: View = ViewCompat.requireViewById<View>(root, R.id.biPaymentSection)
    val billingOptionsSection: View = ViewCompat.requireViewById<View>(root, R.id.biOptionsSection)
    val emailText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biEmailText)
    val mobileText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biMobileText)
    val homeNumberText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biHomeText)
    val officeNumberText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biOfficeText)
    val addressText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biAddressText)
    val cityText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biCityText)
    val postcodeText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biPostcodeText)
    val stateText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biStateText)
    val countryText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biCountryText)
    /**
     * The activity's change listener on this switch sends updates, so code that sets isChecked
     * itself goes through setAutoBillingChecked to keep the listener quiet.
     */
    val autoBillingSwitch: SwitchCompat = ViewCompat.requireViewById<SwitchCompat>(root, R.id.biAutoBillingSwitch)
    val autoRenewalLayout: View = ViewCompat.requireViewById<View>(root, R.id.biAutoRenewalLayout)
    val renewalPlanText: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.biRenewalPlanText)
    val creditCardWarning: View = ViewCompat.requireViewById<View>(root, R.id.biCardWarning)
}
