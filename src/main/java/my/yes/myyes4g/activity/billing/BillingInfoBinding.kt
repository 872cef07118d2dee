package my.yes.myyes4g.activity.billing

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import my.yes.myyes4g.R
import unnamed.RowViewBinding

/** View binding of activity_billing_info: the billing details' sections and texts, the auto-billing switch, the loading bar. */
class BillingInfoBinding(val root: View) {
    class LoadingLayout(val progressBar: ProgressBar)

    val toolbar: RowViewBinding = RowViewBinding.bind(root.requireViewById(R.id.toolbar))
    val loadingLayout = LoadingLayout(root.requireViewById(R.id.biProgressBar))
    val accountSection: View = root.requireViewById<View>(R.id.biAccountSection)
    val addressSection: View = root.requireViewById<View>(R.id.biAddressSection)
    val contactSection: View = root.requireViewById<View>(R.id.biContactSection)
    val paymentSection: View = root.requireViewById<View>(R.id.biPaymentSection)
    val billingOptionsSection: View = root.requireViewById<View>(R.id.biOptionsSection)
    val emailText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biEmailText)
    val mobileText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biMobileText)
    val homeNumberText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biHomeText)
    val officeNumberText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biOfficeText)
    val addressText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biAddressText)
    val cityText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biCityText)
    val postcodeText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biPostcodeText)
    val stateText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biStateText)
    val countryText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biCountryText)
    val autoBillingSwitch: SwitchCompat = root.requireViewById<SwitchCompat>(R.id.biAutoBillingSwitch)
    val autoRenewalLayout: View = root.requireViewById<View>(R.id.biAutoRenewalLayout)
    val renewalPlanText: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.biRenewalPlanText)
    val creditCardWarning: View = root.requireViewById<View>(R.id.biCardWarning)
}
