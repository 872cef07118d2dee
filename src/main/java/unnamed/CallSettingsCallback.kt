/*
 * Routes results for CallSettingsActivity through one Function1 whose type code, fixed at
 * construction, picks the handler. Codes 0 to 4 drive the loading dialog, error dialogs, network
 * errors, exception reports and the session logout dialog. Code 5 takes the fetched call-forward
 * details, and every other code takes an update result. Both of these read and write the
 * activity's isRegistered flag and its number form. The update branch also reads activity.mode to
 * choose which analytics message to track.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.callsettings.CallSettingsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails.ResponseGetCallForwardDetails
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails

/**
 * The value is cast to the type its code expects, so a value of the wrong type throws
 * ClassCastException; a null value does nothing in every branch.
 */
internal class CallSettingsCallback(private val activity: CallSettingsActivity, private val type: Int) :
    Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // True shows the loading dialog and false dismisses it.
                val loading = value as Boolean?
                CallSettingsActivity.DEFAULT_CODE.let {
                    if (loading != null) {
                        if (loading) {
                            activity.showLoadingDialog()
                        } else {
                            activity.dismissLoadingDialog()
                        }
                    }
                }
            }
            1 -> {
                val body = value as ResponseErrorBody?
                CallSettingsActivity.DEFAULT_CODE.let {
                    if (body != null) {
                        // Failure analytics are sent only when the error flags a failed
                        // call-forward update. The mode is checked against the active, inactive
                        // and change-number tags in that order; the first match picks the message,
                        // which is tracked with the selected account's msisdn, and no match tracks
                        // nothing.
                        if (body.isCallForwardingUpdateFailed) {
                            when {
                                StringUtils.matches(activity.mode, activity.activeTag, false) -> {
                                    activity.trackScreenWithUser(activity.getString(R.string.message_enable_callforward_failed), activity.userSession.selectedAccount.msisdn)
                                }
                                StringUtils.matches(activity.mode, activity.inactiveTag, false) -> {
                                    activity.trackScreenWithUser(activity.getString(R.string.message_disable_callforward_failed), activity.userSession.selectedAccount.msisdn)
                                }
                                StringUtils.matches(activity.mode, activity.changeNumberTag, false) -> {
                                    activity.trackScreenWithUser(activity.getString(R.string.message_change_callforward_failed), activity.userSession.selectedAccount.msisdn)
                                }
                            }
                        }

                        // The error dialog appears for every non-null error body, whether or not
                        // analytics were tracked above.
                        activity.showInfoDialog(body.displayErrorMessage)
                    }
                }
            }
            2 -> {
                val error = value as Throwable?
                CallSettingsActivity.DEFAULT_CODE.let {
                    if (error != null) {
                        activity.handleNetworkError(error)
                    }
                }
            }
            3 -> {
                val info = value as ErrorInfo?
                CallSettingsActivity.DEFAULT_CODE.let {
                    if (info != null) {
                        // The report uses a fixed tag and the string form of the message, so a
                        // null message is sent as the text "null".
                        activity.reportException(info.exception, "CallSettingsActivity", info.message.toString())
                    }
                }
            }
            4 -> {
                val event = value as Boolean?
                CallSettingsActivity.DEFAULT_CODE.let {
                    if (event != null) {
                        // Any non-null value opens the logout dialog, false as well as true.
                        activity.showSessionLogoutDialog()
                    }
                }
            }
            5 -> {
                val details = value as ResponseGetCallForwardDetails?
                if (details != null) {
                    (activity.binding.coordinatorLayout as CoordinatorLayout).visibility = View.VISIBLE
                    // An active status marks the account registered and fills the form with the
                    // fetched forwarding number. An inactive status clears the flag and hides the
                    // form. Any other status leaves both unchanged, though the layout has already
                    // been made visible.
                    if (StringUtils.matches(details.status, activity.activeTag, true)) {
                        activity.isRegistered = true
                        activity.showNumberForm(details.callForwardingNumber)
                    } else if (StringUtils.matches(details.status, activity.inactiveTag, true)) {
                        activity.isRegistered = false
                        activity.hideNumberForm()
                    }
                } else {
                    CallSettingsActivity.DEFAULT_CODE
                }
            }
            else -> {
                val details = value as ResponseUpdateCallForwardDetails?
                CallSettingsActivity.DEFAULT_CODE.let {
                    if (details != null) {
                        // A result whose updatedStatus is false changes nothing and shows no
                        // dialog.
                        if (details.updatedStatus) {
                            when {
                                StringUtils.matches(activity.mode, activity.activeTag, false) -> activity.trackScreenWithUser(activity.getString(R.string.message_enable_callforward_success), activity.userSession.selectedAccount.msisdn)
                                StringUtils.matches(activity.mode, activity.inactiveTag, false) -> activity.trackScreenWithUser(activity.getString(R.string.message_disable_callforward_success), activity.userSession.selectedAccount.msisdn)
                                StringUtils.matches(activity.mode, activity.changeNumberTag, false) -> activity.trackScreenWithUser(activity.getString(R.string.message_change_callforward_success), activity.userSession.selectedAccount.msisdn)
                            }
                            // When the status is active, the form is refilled from the trimmed
                            // text the user typed into numberInput, not from a number in the
                            // response.
                            if (StringUtils.matches(details.status, activity.activeTag, true)) {
                                activity.isRegistered = true
                                activity.showToggleDialog(true)
                                activity.showNumberForm((activity.binding.numberInput as AppCompatEditText).text.toString().trim())
                            } else if (StringUtils.matches(details.status, activity.inactiveTag, true)) {
                                activity.isRegistered = false
                                activity.showToggleDialog(false)
                                activity.hideNumberForm()
                            }
                        }
                    }
                }
            }
        }
    }
}
