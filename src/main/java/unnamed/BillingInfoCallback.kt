/*
 * Routes one result from a data source to BillingInfoActivity, and the actionType fixed at
 * construction chooses the handler. The numbered types cover auto-billing and auto-renewal
 * updates, the credit-card check, error bodies, throwables, offline and session-expiry signals,
 * loading state and exception reports. Any other number is treated as the billing-info response
 * that fills the page. Each branch casts data to its expected type and returns quietly on null, so
 * a null payload does nothing, while a non-null payload of the wrong type throws
 * ClassCastException. Every branch reads and writes the activity's binding and fields directly, so
 * it must run while the activity's views exist.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.autorenewalstatus.ResponseGetAutoRenewalStatus
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus
import my.yes.myyes4g.webservices.response.ytlservice.updateautorenewal.ResponseUpdateAutoRenewalStatus

class BillingInfoCallback(
    private val actionType: Int,
    private val activity: BillingInfoActivity,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (actionType) {
            9 -> {
                // The dashboard refresh broadcast and the saved quick-access flag happen whatever
                // status reports; only the view update and the dialog wait for a true status.
                val status = data as ResponseUpdateAutoBillingStatus? ?: return

                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    Intent("action_refresh_dashboard_after_reload_activation")
                )
                // The stored flag is the switch's current checked state, not a value taken from
                // the response.
                PrefUtils.saveBoolean(
                    MyYes4G.instance,
                    "is_quick_access_auto_billing_enabled",
                    activity.binding.autoBillingSwitch.isChecked,
                )

                if (status.status) {
                    activity.updateAutoBilling(activity.binding.autoBillingSwitch.isChecked)
                    activity.showInfoDialog(status.displayResponseMessage)
                }
            }

            0 -> {
                val status = data as ResponseGetAutoRenewalStatus? ?: return
                // The response is stored on the activity before any view changes, so other
                // activity code can read it later.
                activity.autoRenewalStatus = status

                if (status.isAutoRenewalEnabled) {
                    activity.logAnalyticsEvent(18, "ENABLED")
                    activity.binding.autoRenewalLayout.visibility = View.VISIBLE
                    // A blank plan name leaves the previous text of renewalPlanText in place.
                    if (!TextUtils.isEmpty(status.renewalPlanName)) {
                        activity.binding.renewalPlanText.text =
                            status.renewalPlanName.toString().trim()
                    }
                } else {
                    activity.logAnalyticsEvent(18, "DISABLED")
                }
            }

            1 -> {
                val status = data as ResponseUpdateAutoRenewalStatus? ?: return
                // A true status hides the renewal section and logs DISABLED; whether the dialog
                // below appears is decided separately, on whether statusMessage is non-empty.
                if (status.isStatus) {
                    activity.logAnalyticsEvent(18, "DISABLED")
                    activity.binding.autoRenewalLayout.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(status.statusMessage)) {
                    activity.showInfoDialog(status.displayResponseMessage)
                }
            }

            3 -> {
                val creditCardInfo = data as ResponseGetCreditCard? ?: return
                if (creditCardInfo.isCreditCardExpired) {
                    activity.binding.creditCardWarning.visibility = View.VISIBLE
                } else {
                    activity.binding.creditCardWarning.visibility = View.GONE
                }
            }

            4 -> {
                val errorBody = data as ResponseErrorBody? ?: return
                activity.showInfoDialog(errorBody.displayErrorMessage)
            }

            5 -> {
                val error = data as Throwable? ?: return
                activity.handleNetworkError(error)
            }

            7 -> {
                // The Boolean's value is not used; any non-null value opens the dialog.
                data as Boolean? ?: return
                activity.showNoInternetDialog()
            }

            2 -> {
                val loading = data as Boolean? ?: return
                // While loading, the spinner stays hidden if a refresh was requested, but the
                // session timer starts either way; when loading ends, the timer stops and both
                // indicators close.
                if (loading) {
                    if (!activity.refreshRequested) {
                        (activity.binding.loadingLayout.progressBar as ProgressBar).visibility = View.VISIBLE
                    }
                    activity.startSessionTimer()
                } else {
                    (activity.binding.loadingLayout.progressBar as ProgressBar).visibility = View.GONE
                    activity.stopSessionTimer()
                    activity.dismissLoadingDialog()
                }
            }

            8 -> {
                data as Boolean? ?: return
                activity.showSessionLogoutDialog()
            }

            6 -> {
                val errorInfo = data as ErrorInfo? ?: return
                // A null message is reported as an empty string.
                activity.reportException(
                    errorInfo.exception,
                    "BillingInfoActivity",
                    errorInfo.message ?: "",
                )
            }

            else -> {
                // Default branch: every actionType not listed above, such as 10 or -1, lands here.
                val info = data as ResponseBillingInfo? ?: return
                val session = activity.userSession

                activity.billingInfo = info

                // All five sections are shown before any field is filled, so a field whose value
                // is empty keeps its previous text.
                activity.binding.accountSection.visibility = View.VISIBLE
                activity.binding.addressSection.visibility = View.VISIBLE
                activity.binding.contactSection.visibility = View.VISIBLE
                activity.binding.paymentSection.visibility = View.VISIBLE
                activity.binding.billingOptionsSection.visibility = View.VISIBLE

                if (TextUtils.isEmpty(info.email).not()) {
                    activity.binding.emailText.text = info.email
                }
                // The mobile number shows as "-" when it is null, empty or starts with "0": "0123"
                // gives "-", while "60123" shows as is. The !! runs only after isEmpty has ruled
                // out null.
                activity.binding.mobileText.text =
                    if (TextUtils.isEmpty(info.mobileNumber) ||
                        info.mobileNumber!!.startsWith("0")
                    ) "-"
                    else info.mobileNumber
                if (TextUtils.isEmpty(info.address).not()) {
                    activity.binding.addressText.text = info.address
                }
                if (TextUtils.isEmpty(info.city).not()) {
                    activity.binding.cityText.text = info.city
                }
                if (TextUtils.isEmpty(info.postcode).not()) {
                    activity.binding.postcodeText.text = info.postcode
                }
                if (TextUtils.isEmpty(info.state).not()) {
                    activity.binding.stateText.text = info.state
                    // The state is kept for a signed-in customer.
                    if (SessionManager.isLoggedIn()) {
                        PrefUtils.saveString(activity, "logged_in_user_state", info.state)
                    }
                }
                if (TextUtils.isEmpty(info.country).not()) {
                    activity.binding.countryText.text = info.country
                }
                if (TextUtils.isEmpty(info.homeNumber).not()) {
                    activity.binding.homeNumberText.text = info.homeNumber
                }
                if (TextUtils.isEmpty(info.officeNumber).not()) {
                    activity.binding.officeNumberText.text = info.officeNumber
                }

                // Postpaid accounts drive the auto-billing switch from the response; other
                // accounts only store autoReloadEnabled on the activity.
                if (ViewUtils.isAccountType(session, "POSTPAID", true)) {
                    activity.setAutoBillingChecked(info.autoBillingEnabled)
                    activity.updateAutoBilling(info.autoBillingEnabled)
                } else {
                    activity.autoReloadEnabled = info.autoReloadEnabled
                }

                activity.creditCardAdded = info.creditCardAvailable
                // isLoaded is cleared the first time a card is found, so the switch is forced on
                // only once; later responses leave the user's choice alone.
                if (info.creditCardAvailable && activity.isLoaded) {
                    activity.isLoaded = false
                    activity.binding.autoBillingSwitch.setChecked(true)
                }

                // Runs last, after billingInfo and the flags above are set.
                activity.loadAccountData()
            }
        }
    }
}
