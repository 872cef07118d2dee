/*
 * Handles an error body returned to DraftTicketDetailsActivity by matching its errorCode, ignoring
 * case, and acting on the activity: screen tracking, dialogs, an error report or offline ticket
 * storage. As a Function1 it can be passed wherever a (ResponseErrorBodySCRM?) -> Unit callback is
 * expected. Most branches track a screen with the session msisdn and then show a dialog built from
 * activity resources. The account-not-found codes also report an SCRMAccountNotFoundException and
 * take a language-specific message from AppConfig.
 */
package my.yes.myyes4g.activity.yescare

import android.text.TextUtils

import my.yes.myyes4g.R
import my.yes.myyes4g.global.SCRMAccountNotFoundException
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM

import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.SessionManager

class ScrmErrorHandler(private val activity: DraftTicketDetailsActivity) :
    Function1<ResponseErrorBodySCRM?, Unit> {
    /**
     * A null body does nothing. Codes are checked in order, and the first match wins.
     */
    override fun invoke(errorBody: ResponseErrorBodySCRM?) {
        val userSession: SessionManager = activity.userSession
        if (null != errorBody) {
            if (errorBody.errorCode.equals("RNR_ERR_0006", true)) {
                activity.trackScreenWithUser(activity.getString(R.string.screen_nameSCRM0006), userSession.planInfo.msisdn)
                activity.showNonCancelableDialog(activity.getString(R.string.error_yescare_0006))
            } else if (errorBody.errorCode.equals("RNR_ERR_0004", true)) {
                // The support number is turned into a string and inserted into the format
                // resource.
                activity.showNonCancelableDialog(String.format(activity.getString(R.string.error_ScrmInvalidMsisdnOrCAN), AppConfig.supportNumber.toString() + ""))
                activity.trackScreenWithUser(activity.getString(R.string.screen_nameSCRM0004), userSession.planInfo.msisdn)
            } else if (errorBody.errorCode.equals("RNR_ERR_0015", true) || errorBody.errorCode.equals("RNR_ERR_0019", true)) {

                // 0015 and 0019 share one branch; the screen name carries the msisdn in
                // parentheses.
                activity.trackScreenWithUser(activity.getString(R.string.screen_nameSCRMError) + " (" + userSession.planInfo.msisdn + ")",
                userSession.planInfo.msisdn)
                val exception: Exception = SCRMAccountNotFoundException()
                val formatTime = DateFormatter.e(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")
                activity.reportErrorWithTrace(exception, "DraftTicketDetailsActivity",
                    "Date---" + formatTime + "---App Version---2.0.533---SCRM Account Not Found--- Yes ID : "+userSession.planInfo.msisdn+" MSISDN : " + userSession.planInfo.msisdn,
                    "SCRM ACCOUNT NOT FOUND")



                // If Account Not Found
                val suitecrmConfig = AppConfig.suitecrmConfig
                // If the config or the chosen message is missing or empty, no dialog is shown;
                // only tracking and the report happen.
                if(suitecrmConfig!=null){
                    var accountNotFoundErrorMessage: String?=null
                    // English and Chinese both use the En message; any other language uses Bm.
                    if(BaseActivity.isEnglishOrChineseSelected()){
                        accountNotFoundErrorMessage = suitecrmConfig.suitecrmAccountNotFoundMessageEn
                    }else{
                        accountNotFoundErrorMessage = suitecrmConfig.suitecrmAccountNotFoundMessageBm
                    }
                    if(!TextUtils.isEmpty(accountNotFoundErrorMessage)) {
                        activity.showNonCancelableDialog(accountNotFoundErrorMessage)
                    }
                }
            } else if (errorBody.errorCode.equals("SCRM_OFFLINE_002", true)) {
                // Clearing isLocationRequired before storing means a repeat of this code does not
                // store again. If either flag is false, the error passes with no feedback.
                if (activity.isLocationAvailable && activity.isLocationRequired) {
                    activity.isLocationRequired = false
                    activity.storeOfflineTicket()
                }
            } else {
                // Any code not matched above, including unknown ones, gets the generic tracking
                // and the SuiteCRM dialog.
                activity.trackScreenWithUser(activity.getString(2131887402), userSession.planInfo.msisdn)
                activity.showSuitecrmDialog()
            }
        }
    }
}
