/*
 * Routes each callback value to a NumberSelectionActivity reaction chosen by the kind number fixed
 * at construction. SIM activation, porting checks, number lists and reservations update the
 * screen, track analytics views or open the next screen. Loading flags, error bodies and
 * exceptions drive dialogs, session timers and network error handling. Each branch casts the
 * untyped value to its expected type and ignores null, while a value of another type fails the
 * cast.
 */
package unnamed

import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import android.content.Intent
import android.view.View
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber

/**
 * kind selects the branch in invoke; 0 to 8 have their own branches, and any other number is
 * treated as a number-reservation result.
 */
class NumberSelectionActivityObserver(val activity: NumberSelectionActivity, val kind: Int) : Function1<Any?, Unit> {
    
    override fun invoke(result: Any?) {
        when (kind) {
            // Kind 0: SIM activation succeeded, so the screen view is tracked, the port-in
            // messages are saved and the matching success screen is started.
            0 -> {

                (result as ResponseActivateSim?).apply response@{
                    if (this != null) {
                        activity.apply {

                            val message = getString(R.string.ga_sim_activate_successfully)

                            requestFamilyPlans.apply {

                                trackScreenView(message)

                                //save port in response message list
                                simRegistrationData.portInResponseMsgList = this@response.portInResponseMsgList?.filterNotNull()

                                // Porting success is shown only when temporary numbers are not
                                // allowed and the user chose number porting; every other case goes
                                // to the general SIM activation success screen, both carrying the
                                // registration data.
                                var intent = if (!isMnpTemporaryNumberAllowed() && simRegistrationData.isUserSelectedMnp) {
                                    Intent(activity, PortingActivationSuccessActivity::class.java)
                                        .putExtra("sim_registration_data", simRegistrationData)
                                } else {
                                    Intent(activity, SimActivationSuccessActivity::class.java)
                                        .putExtra("sim_registration_data", simRegistrationData)
                                }

                                // Here this is the requestFamilyPlans receiver of apply, so its
                                // value becomes the request code.
                                startActivityForResult(intent, this)

                            }

                        } 
                    }
                }


            }
            // Kind 1: a loading flag; true shows the loading dialog and starts the session timer,
            // false dismisses it and stops the timer, so both change together.
            1 -> {

                (result as Boolean?).apply flag@{
                    if (this != null) {
                        activity.apply {
                            if (this@flag) {
                                showLoadingDialog()
                                startSessionTimer()
                            } else {
                                dismissLoadingDialog()
                                stopSessionTimer()
                            }
                        }
                    } 
                }


            }
            2 -> {

                (result as ResponseErrorBody?).apply error@{
                    if (this != null) {
                        activity.apply {
                            // Held in a Ref so the dialog's click listener can still read the flag
                            // after this block ends.
                            val customErrorDialog = Ref.BooleanRef()

                            // Only the first matching case runs, so the custom dialog flag is set
                            // only when neither a port verification nor a SIM activation failure
                            // applies and the number is not already reserved.
                            when {
                                isMNPPortNumberVerifyFailed() -> {
                                    when {
                                        errorCode.equals("MYOS212", true) ||
                                                errorCode.equals("MSCARE212", true) -> {
                                            val message = getString(R.string.ga_port_in_number_failed)
                                            trackScreenView(message)
                                        }
                                        errorCode.equals("MYOS211", true) ||
                                                errorCode.equals("MSCARE211", true) -> {
                                            val message = getString(R.string.ga_port_in_failed)
                                            trackScreenView(message)
                                        }
                                        // Any other code except the literal -1 is tracked with the
                                        // code appended, e.g. X9 gives the port-in failed text
                                        // followed by (X9); a code of -1 tracks nothing here.
                                        !errorCode.equals("-1", true) -> {
                                            val message = getString(R.string.ga_port_in_failed) + " ($errorCode)"
                                            trackScreenView(message)
                                        }
                                    }
                                }
                                isSimActivationFailed() -> {
                                    when {
                                        // Activation failures are always tracked, with the code
                                        // appended unless it is -1.
                                        !errorCode.equals("-1", true) -> {
                                            val message = getString(R.string.ga_sim_activate_failed) + " ($errorCode)"
                                            trackScreenView(message)
                                        }
                                        else -> {
                                            val message = getString(R.string.ga_sim_activate_failed)
                                            trackScreenView(message)
                                        }
                                    }
                                }
                                !isYesNumberAlreadyReserved() -> {
                                    customErrorDialog.element = true
                                }
                            }


                            // Whichever case matched, the body's display message is shown, and the
                            // listener gets the body, the activity and the flag together with the
                            // fixed value 9.
                            val dialog = AlertDialogBuilder(activity)
                            dialog.title = getString(R.string.something_went_wrong)
                            dialog.message = displayErrorMessage
                            dialog.positiveText = getString(R.string.ok)
                            dialog.positiveListener = DialogClickListener(this@error, activity, customErrorDialog, 9)
                            dialog.show()

                        } 
                    } 
                }


            }
            // Kind 3: any non-null Throwable goes straight to the activity's network error
            // handling.
            3 -> {

                (result as Throwable?).apply error@{
                    if (this != null) {
                        activity.apply {
                            handleNetworkError(this@error)
                        }
                    }
                }


            }
            4 -> {

                (result as ErrorInfo?).apply {
                    if (this != null) {
                        activity.apply {

                            // Only a socket timeout whose message equals APP103, ignoring case, is
                            // tracked as a number-list failure; the exception is passed to network
                            // error handling either way.
                            if (exception is SocketTimeoutException && message.equals("APP103", true)) {
                                val message = getString(R.string.ga_msisdn_received_api_fail)
                                trackScreenView(message)
                            }

                            handleNetworkError(exception)

                        }
                    }
                }


            }
            // Kind 5: the exception is reported with an empty message when none is given, then an
            // invalid porting number dialog is shown.
            5 -> {

                (result as ErrorInfo?).apply report@{
                    if (this != null) {
                        activity.apply {

                            reportException(this@report.exception, "NumberSelectionActivity", this@report.message ?: "")
                            showInfoDialog(getString(R.string.number_selection_mnp_invalid_number))
                        }
                    } 
                }


            }
            // Kind 6: the Boolean's value is not read, so any non-null result, true or false,
            // shows the no-internet dialog.
            6 -> {

                (result as Boolean?).apply {
                    if (this != null) {
                        activity.apply {
                            showNoInternetDialog()
                        }
                    }
                }


            }
            // Kind 7: the porting number was verified, so the random-number button and porting
            // prompt appear, the guide panel follows whether temporary numbers are allowed, and
            // the operator name is shown and saved.
            7 -> {

                (result as ResponseVerifyMnpNumber?).apply {
                    if (this != null) {
                        activity.apply {
                            val message = getString(R.string.ga_port_in_number_success)
                            trackScreenView(message)
                            with(binding) {
                                btnMsisdnRandom.setVisibility(View.VISIBLE)
                                if (isMnpTemporaryNumberAllowed()) {
                                    layoutGuidePanel.setVisibility(View.VISIBLE)
                                } else {
                                    layoutGuidePanel.setVisibility(View.GONE)
                                }
                                txtNumberMnpFrom.setText(portInOperatorName)
                                simRegistrationData.portOperatorName = portInOperatorName.toString()
                                // Reselects selectedIndex in the adapter; skipped when the adapter
                                // is null.
                                adapter?.select(selectedIndex)
                                layoutNumberMnpPrompt.setVisibility(View.VISIBLE)
                                txtNumberInfo.setVisibility(View.GONE)
                                layoutNumberInfo.setVisibility(View.GONE)
                                // Clears the error state once verification has succeeded.
                                errorState.value = false

                            }

                        } 
                    }
                }


            }
            // Kind 8: a number list arrived; the panel is shown, and the input field and view
            // visibility are reset whichever path below runs.
            8 -> {

                (result as ResponseGetMsisdnList?).apply {
                    if (this != null) {
                        activity.apply {
                            with(binding) {
                                with(msisdnList) {
                                    msisdnPanel.setVisibility(View.VISIBLE)
                                    // With a verified number, it fills both the popup and selected
                                    // fields and msisdnList is left as is; otherwise a non-empty
                                    // list replaces msisdnList's contents and the first entry is
                                    // selected, while a null or empty list changes nothing.
                                    if (hasVerifiedMsisdn()) {
                                        txtMsisdnPopup.setText(simRegistrationData.verifySimDetails?.msisdn)
                                        txtSelectedMsisdn.setText(simRegistrationData.verifySimDetails?.msisdn)
                                    } else if (!msisdnNumberList.isNullOrEmpty()) {
                                        clear()
                                        addAll(msisdnNumberList!!)
                                        adapter?.select(0)
                                    }
                                }

                                resetInputField()
                                updateViewVisibility()
                            } 
                        }
                    } 
                }


            }
            else -> {

                (result as ResponseReserveSelectedMsisdn?).apply {
                    // Any other kind: the next screen opens only when the selected number is
                    // reported reserved; otherwise nothing happens.
                    if (this != null) {
                        activity.apply {
                            if (selectedNumberReserved) {
                                val message = getString(R.string.ga_msisdn_reserved_api_success)
                                trackScreenView(message)
                                startNextActivity()
                            }
                        }
                    } 
                }


            }
        }
    }
}
