/*
 * Turns one value into a change on the family plans screen, with the constructor's step choosing
 * the branch and so the type the value must have. The branches show or hide loading together with
 * the session timer, show error dialogs, hand network failures to the activity, fill a reserved
 * number into the selected slot, or open the activation success screen. Every branch ignores null
 * through `?.let`. A non-null value of another type fails its `as` cast with a ClassCastException.
 */
package unnamed

import android.content.Intent
import java.net.SocketTimeoutException
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.BundlePlanSimActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn

/**
 * The step is fixed for the object's lifetime, so each instance must only ever receive the type
 * that its step casts to.
 */
class FamilyPlansCallback(private val activity: YesFamilyPlansActivity, private val step: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when(step){
            0->{
                (it as Boolean?)?.let { isLoading->
                    if (isLoading)  {
                        // Starting the session timer with the dialog, and stopping it in the false
                        // branch, keeps the timer running exactly while loading is shown.
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    }else  {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }

            }
            1->{
                (it as ResponseErrorBody?)?.let { errorBody->
                    if (errorBody.isSimActivationFailed) {
                        // The comparison ignores case. A code such as E12 is tracked as the
                        // activation error name followed by " (E12)", while "-1" tracks the plain
                        // name.
                        if (!errorBody.errorCode.equals("-1", ignoreCase = true))
                            activity.trackScreenView(activity.getString(R.string.google_error_activate_sim) + " (" + errorBody.errorCode + ")")
                        else
                            activity.trackScreenView(activity.getString(R.string.google_error_activate_sim))
                    }


                    // Every error body gets this dialog, whether or not the activation failed, and
                    // its OK button hands the error body to MultiActionHandler with 21.
                    val alertDialog = AlertDialogBuilder(activity)
                    alertDialog.title = activity.getString(R.string.alertDialog_title_error)
                    alertDialog.message = errorBody.displayErrorMessage
                    alertDialog.positiveText = activity.getString(R.string.okCaps)
                    alertDialog.positiveListener = MultiActionHandler(21,errorBody,activity)
                    alertDialog.show()
                }
            }
            2->{
                (it as Throwable?)?.let {
                    activity.handleNetworkError(it)
                }
            }
            3->{
                (it as ErrorInfo?)?.let {
                    val exception = it.exception
                    // The nested if has no else, so the APP103 screen is tracked only for a socket
                    // timeout with that message, but handleNetworkError runs for every ErrorInfo.
                    if (exception is SocketTimeoutException)
                        if (it.message.equals("APP103", ignoreCase = true))
                            activity.trackScreenView(activity.getString(R.string.google_error_app103))
                    activity.handleNetworkError(exception)
                }
            }
            // The exception is reported with the activity name as tag and an empty string in place
            // of a null message, and a generic info dialog follows.
            4->{
                (it as ErrorInfo?)?.let { error->
                    activity.reportException(error.exception, "YesFamilyPlansActivity", error.message ?: "")
                    activity.showInfoDialog(activity.getString(R.string.wentWrongMessage))
                }
            }
            5->{
                (it as Boolean?)?.let {
                    // Both true and false show the no-internet dialog; only null is ignored.
                    activity.showNoInternetDialog()
                }
            }
            6->{
                (it as ResponseReserveSelectedMsisdn?)?.let {
                    // A response without selectedNumberReserved set leaves the screen unchanged.
                    if(it.selectedNumberReserved){
                        // number reserved
                        activity.trackScreenView(activity.getString(R.string.google_reserve_msisdn_success))
                        try {
                            // selectedCount is both the number tracked here and the list index
                            // below. An index outside selectedMsisdnList throws into the catch, so
                            // the adapter and button state are not refreshed.
                            activity.trackScreenView(String.format(activity.getString(R.string.google_selected_family_sim_merge), activity.selectedCount))
                            // The number is stored before the adapter is notified and the button
                            // state recomputed, so both see the new value.
                            activity.selectedMsisdnList[activity.selectedCount].msisdn = activity.selectedMsisdnFromSearchString
                            activity.msisdnAdapter?.notifyDataSetChanged()
                            activity.updateButtonState()
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                }
            }
            else->{
                (it as ResponseActivateSim?)?.let {resp->
                    activity.trackScreenView(activity.getString(R.string.google_activate_sim_success))
                    // Any step other than 0 to 6 lands here; the response password is saved under
                    // sim_act_psw before the success screen opens.
                    PrefUtils.saveString(activity, "sim_act_psw", resp.password)
                    val intent = Intent(activity, BundlePlanSimActivationSuccessActivity::class.java)
                        .putExtra("sim_registration_data", activity.registrationData)
                    // Starting for a result with finishRequestCode lets the activity react when
                    // the success screen returns, and the registration data goes along as an
                    // extra.
                    activity.startActivityForResult(intent, activity.finishRequestCode)
                }
            }
        }
    }
}
