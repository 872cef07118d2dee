/*
 * Passes the results of the number-selection, port-in verification, reservation and SIM activation
 * steps back into MultipleLineNumberSelectionActivity. The caseIndex fixed at construction picks
 * the branch and the type the single argument is cast to. Every branch ignores a null argument.
 * Success branches update the activity's shared simRegistrationData, msisdnList, binding views and
 * tracked screen names. Error branches show dialogs or pass exceptions to handleNetworkError. Any
 * index outside 0 to 8 is treated as a reservation result.
 */
package unnamed

import android.content.Intent
import android.view.View
import kotlin.jvm.internal.Ref
import java.net.SocketTimeoutException
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineNumberSelectionActivity
import my.yes.myyes4g.activity.buyplan.btnSearchNumber
import my.yes.myyes4g.activity.buyplan.clImplications
import my.yes.myyes4g.activity.buyplan.clPortIn
import my.yes.myyes4g.activity.buyplan.swipeRefresh
import my.yes.myyes4g.activity.buyplan.tvErrorCode
import my.yes.myyes4g.activity.buyplan.tvOperatorName
import my.yes.myyes4g.activity.buyplan.tvPortInNumber
import my.yes.myyes4g.activity.buyplan.tvPortInStatus
import my.yes.myyes4g.activity.buyplan.tvVerifiedSim
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber

/**
 * Each instance serves one index; a non-null value of the wrong type for that index fails its cast
 * with a ClassCastException.
 */
class MultipleLineNumberSelectionCallback(val activity: MultipleLineNumberSelectionActivity, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) : Unit
        {
        when(caseIndex)
        {
            // Activation succeeded: the success screen is opened when isTempYesNumberAllowed() is
            // true or the user did not choose porting, and the porting success screen otherwise.
            // Both use the same kopiPaymentRequestCode.
            0 -> {
                p1?.let { (it as ResponseActivateSim)
                val pageName = activity.getString(R.string.ga_sim_activate_successfully)
                val requestCode = activity.kopiPaymentRequestCode
                activity.trackScreenView(pageName)
                // Nulls are dropped from the list; if the response list is itself null, the stored
                // list becomes null rather than empty.
                activity.simRegistrationData.portInResponseMsgList = it.portInResponseMsgList?.filterNotNull()
                if(activity.isTempYesNumberAllowed() || !activity.simRegistrationData.isUserSelectedMnp)
                {
                    val intent = Intent(
                        activity,
                        SimActivationSuccessActivity::class.java
                    ).putExtra(
                        "sim_registration_data",
                        activity.simRegistrationData
                    )
                    activity.startActivityForResult(intent, requestCode)
                }else
                {
                    val intent = Intent(
                        activity,
                        PortingActivationSuccessActivity::class.java
                    ).putExtra(
                        "sim_registration_data",
                        activity.simRegistrationData
                    )
                    activity.startActivityForResult(intent, requestCode)
                }}
            }
            // True shows the loading dialog and starts the logout timer; false dismisses it and
            // cancels the timer, so the two stay paired.
            1 -> {
                p1?.let { (it as Boolean)
                    if (it) {
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }
            2 -> {
                p1?.let { (it as ResponseErrorBody)
                // Mutable holder passed to DialogClickListener; it stays false unless the last
                // branch below sets it.
                val isDisableRadioButton = Ref.BooleanRef()
                // Only the first failure kind that matches is tracked, checked in order:
                // port-number verification, then SIM activation, then the reserved-number check.
                if(it.isMNPPortNumberVerifyFailed())
                    when {
                        // Codes are compared ignoring case, so "myos212" also matches; the 212
                        // pair and the 211 pair each map to a fixed screen name.
                        it.errorCode.equals("MYOS212", true) ||
                        it.errorCode.equals("MSCARE212", true) -> {
                            val pageName = activity.getString(R.string.ga_port_in_number_failed)
                            activity.trackScreenView(pageName)
                        }
                        it.errorCode.equals("MYOS211", true) ||
                        it.errorCode.equals("MSCARE211", true) -> {

                            val pageName = activity.getString(R.string.ga_port_in_failed)
                            activity.trackScreenView(pageName)
                        }
                        else -> {
                            // A port-in failure with code -1 is not tracked; any other code is
                            // appended, e.g. code X123 gives the port-in-failed name followed by "
                            // (X123)".
                            if (!it.errorCode.equals("-1", true)) {
                                //log the screen with error code
                                val pageName = activity.getString(R.string.ga_port_in_failed) + " (" + it.errorCode + ")"
                                activity.trackScreenView(pageName)
                            }
                        }
                    }
                else if (it.isSimActivationFailed()) {
                    // Unlike the port-in case, code -1 still tracks the plain activation-failed
                    // name, just without a code.
                    if (!it.errorCode.equals("-1", true)) {
                        //log the screen with error code
                        val pageName = activity.getString(R.string.ga_sim_activate_failed) + " (" + it.errorCode + ")"
                        activity.trackScreenView(pageName)
                    } else {
                        val pageName = activity.getString(R.string.ga_sim_activate_failed)
                        activity.trackScreenView(pageName)
                    }
                } else if (!it.isYesNumberAlreadyReserved()) {
                    // Reached only when neither failure kind applies and the number is not already
                    // reserved.
                    isDisableRadioButton.element = true
                }

                // The dialog appears in every case of this branch, showing the server's display
                // message and an OK button whose listener is built with index 8.
                AlertDialogBuilder(activity).apply {
                    title = activity.getString(R.string.something_went_wrong)
                    message = it.displayErrorMessage
                    positiveText = activity.getString(R.string.ok)
                    positiveListener = DialogClickListener(it, activity, isDisableRadioButton, 8)
                    show()
                }

            }
            }
            3 -> {
                p1?.let { (it as Throwable)
                    // Plain network failures go straight to the activity's shared handler.
                    activity.handleNetworkError(it)
                }
            }
            4 -> {
                p1?.let { ( it as ErrorInfo)
                    // Only a socket timeout whose message is APP103, ignoring case, is tracked as
                    // a failed number-list call; the exception is handled either way.
                    if ((it.exception is SocketTimeoutException) &&
                            it.message.equals("APP103", true)) {
                        val pageName = activity.getString(R.string.ga_msisdn_received_api_fail)
                        activity.trackScreenView(pageName)
                    }
                    activity.handleNetworkError(it.exception)
                }
            }
            5 -> {
                p1?.let { (it as ErrorInfo)
                    // The exception is reported as non-fatal, with the activity name and the error
                    // message, before the invalid-number dialog is shown.
                    activity.reportNonFatalError(it.exception, "MultipleLineNumberSelectionActivity", it.message)
                    activity.showInfoDialog(activity.getString(R.string.number_selection_mnp_invalid_number))
                }
            }
            6 ->{
                // Any non-null value, of any type, shows the no-internet dialog; the value itself
                // is never read.
                p1?.let { activity.showNoInternetDialog() }
            }
            7 -> {
                p1?.let { (it as ResponseVerifyMnpNumber)
                    //track mnp eligibility
                    val pageName = activity.getString(R.string.ga_port_in_number_success)
                    activity.trackScreenView(pageName)
                    // The port-in panel is always shown; the implications panel is shown only when
                    // isTempYesNumberAllowed() is true.
                    activity.binding.clPortIn.visibility = View.VISIBLE
                    if (activity.isTempYesNumberAllowed()){
                        activity.binding.clImplications.visibility = View.VISIBLE
                    } else {
                        activity.binding.clImplications.visibility = View.GONE
                    }
                    activity.binding.tvOperatorName.text = it.portInOperatorName
                    activity.simRegistrationData.portOperatorName = it.portInOperatorName.toString()
                    // The current selectedIndex is selected again after the operator name is
                    // stored.
                    activity.numberAdapter?.select(activity.selectedIndex)
                    activity.binding.tvPortInStatus.visibility = View.VISIBLE
                    activity.binding.tvErrorCode.visibility = View.GONE
                    activity.binding.btnSearchNumber.visibility = View.GONE
                    // Hiding the error code and search button and clearing errorState marks the
                    // verification as passed.
                    activity.errorState.value = false
                }
            }
            8 ->{
                p1?.let { (it as ResponseGetMsisdnList)
                    val msisdnList = activity.msisdnList
                    activity.binding.swipeRefresh.visibility = View.VISIBLE
                    // A verified SIM takes priority: its msisdn fills both number labels and the
                    // fetched list is ignored. Otherwise a non-empty response replaces the list
                    // and selects entry 0, and an empty or null response keeps the old list.
                    if(activity.hasVerifiedSim()){
                        activity.binding.tvVerifiedSim.text = activity.simRegistrationData.verifySimDetails?.msisdn
                        activity.binding.tvPortInNumber.text = activity.simRegistrationData.verifySimDetails?.msisdn
                    } else if (!it.msisdnNumberList.isNullOrEmpty()) {
                        msisdnList.clear()
                        msisdnList.addAll(it.msisdnNumberList!!)
                        activity.numberAdapter?.select(0)
                    }
                    // Input is cleared and view visibility refreshed in every case of this branch.
                    activity.clearInput()
                    activity.updateViewVisibility()
                }
            }
            else -> {
                p1?.let { (it as ResponseReserveSelectedMsisdn)
                val isNumberReserved = it.selectedNumberReserved
                // Only a reserved number is tracked and then passed to returnSelectedSim; a false
                // result does nothing.
                if (isNumberReserved) {
                    //track SIM activation
                    val pageName = activity.getString(R.string.ga_msisdn_reserved_api_success)
                    activity.trackScreenView(pageName)
                    activity.returnSelectedSim()
                }

                }
            }
        }

    }
}
