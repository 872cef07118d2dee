/*
 * Routes a fragment's follow-up events to handlers by classId. run acts as a FollowUpAction, and
 * invoke acts as a one-argument callback that receives a response object. Both read the same
 * fragment and classId, which are fixed in the constructor. invoke always casts the fragment to
 * CRMContactUsFragment before it looks at classId, while run needs a ProfileFragment for classId
 * 25. In invoke, classId 0 handles an error body, 1 reports an error, 2 applies dashboard details,
 * and any other value shows a created ticket.
 */
package unnamed

import android.text.TextUtils
import androidx.fragment.app.Fragment
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.fragment.profile.RoamingActivationClickHandler
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.global.SCRMAccountNotFoundException
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails

/**
 * classId picks which response type invoke expects (the enquiry form's answers). obj is cast to that
 * type, and a null obj does nothing. As an action, 25 (the profile's YES Roam entry, once its check
 * passes) opens the roaming activation for a result.
 */
class FragmentCallback(
    @JvmField val fragment: Fragment,
    @JvmField val classId: Int
) : Function1<Any?, Unit>, FollowUpAction {

    /**
     * Only classId 25 has an action here, and any other value makes run do nothing. The cast fails
     * unless the fragment is a ProfileFragment.
     */
    override fun run() {
        when (classId) {
            25 -> RoamingActivationClickHandler(fragment as ProfileFragment).run()
        }
    }

    override fun invoke(obj: Any?) {
        val i = this.classId
        // The cast comes before the when, so calling invoke on a fragment of another type throws
        // for every classId, even when obj is null.
        val fragment = this.fragment as CRMContactUsFragment
        when (i) {
            0 -> {
                // This branch shows nothing if obj is null or if the host activity is gone.
                val responseErrorBodySCRM = obj as ResponseErrorBodySCRM?
                if (responseErrorBodySCRM != null && fragment.hostActivity != null) {
                    // Error codes are compared ignoring case, and the first match in this chain
                    // wins. RNR_ERR_0015 and RNR_ERR_0019 skip the inner branch and fall to the
                    // final isAdded branch.
                    if (StringUtils.equalsIgnoreCase(responseErrorBodySCRM.errorCode, "RNR_ERR_0006", true)) {
                        val baseActivity = fragment.hostActivity
                        baseActivity.trackScreenWithUser(
                            baseActivity.getString(2131888879),
                            fragment.hostActivity.userSession.selectedAccount.msisdn
                        )
                        // The builder is marked not cancelable, so the positive button with
                        // DialogCallback id 3 is the way out.
                        val dialogActivity = fragment.hostActivity
                        val alertDialogBuilder = AlertDialogBuilder(dialogActivity)
                        alertDialogBuilder.title = dialogActivity.getString(2131886460)
                        alertDialogBuilder.message = fragment.getString(2131888636)
                        alertDialogBuilder.cancelable = false
                        alertDialogBuilder.positiveText = fragment.hostActivity.getString(2131888174)
                        alertDialogBuilder.positiveListener = DialogCallback(fragment, 3)
                        alertDialogBuilder.show()
                    } else if (StringUtils.equalsIgnoreCase(responseErrorBodySCRM.errorCode, "RNR_ERR_0004", true)) {
                        val baseActivity = fragment.hostActivity
                        val string = baseActivity.getString(2131886273)
                        // The format string's placeholder receives the ticket limit as text. For
                        // example, a maxOpenScrmTickets of 3 puts "3" into the message.
                        baseActivity.showInfoDialog(String.format(string, "" + AppConfig.maxOpenScrmTickets))
                        val baseActivity2 = fragment.hostActivity
                        baseActivity2.trackScreenWithUser(
                            baseActivity2.getString(2131888880),
                            fragment.hostActivity.userSession.selectedAccount.msisdn
                        )
                    } else if (!StringUtils.equalsIgnoreCase(responseErrorBodySCRM.errorCode, "RNR_ERR_0015", true)
                        && !StringUtils.equalsIgnoreCase(responseErrorBodySCRM.errorCode, "RNR_ERR_0019", true)
                    ) {
                        // An offline error retries ticket creation once. useSavedLocation is
                        // cleared before checkDBAndCreateNewTicket, so a second offline error on
                        // that retry fails the condition and does nothing.
                        if (StringUtils.equalsIgnoreCase(responseErrorBodySCRM.errorCode, "SCRM_OFFLINE_002", true)) {
                            if (fragment.saveLocation && fragment.useSavedLocation) {
                                fragment.useSavedLocation = false
                                fragment.checkDBAndCreateNewTicket()
                            }
                        } else {
                            // Every code not matched above is tracked and answered with the
                            // generic showSuitecrmDialog.
                            val baseActivity3 = fragment.hostActivity
                            baseActivity3.trackScreenWithUser(
                                baseActivity3.getString(2131887402),
                                fragment.hostActivity.userSession.selectedAccount.msisdn
                            )
                            fragment.hostActivity.showSuitecrmDialog()
                        }
                    } else if (fragment.isAdded) {
                        val baseActivity4 = fragment.hostActivity
                        baseActivity4.trackScreenWithUser(
                            baseActivity4.getString(2131888877) + " (" + fragment.hostActivity.userSession.selectedAccount.msisdn + ")",
                            fragment.hostActivity.userSession.selectedAccount.msisdn
                        )
                        val baseActivity5 = fragment.hostActivity
                        val sCRMAccountNotFoundException = SCRMAccountNotFoundException()
                        val simpleName = CRMContactUsFragment::class.java.simpleName
                        // The fixed English locale keeps month and AM/PM text the same whatever
                        // the device language. The report message joins this timestamp with the
                        // selected account's msisdn, which is passed twice.
                        val formattedDate = java.text.SimpleDateFormat("dd MMM yyyy hh:mm:ss aa", java.util.Locale.ENGLISH).format(System.currentTimeMillis())
                        val msisdn = fragment.hostActivity.userSession.selectedAccount.msisdn
                        val msisdn1 = fragment.hostActivity.userSession.selectedAccount.msisdn
                        baseActivity5.reportExceptionWithKey(
                            sCRMAccountNotFoundException,
                            simpleName,
                            "Date---" + formattedDate + "---App Version---2.0.533---SCRM Account Not Found--- Yes ID : " + msisdn + " MSISDN : " + msisdn1,
                            "SCRM ACCOUNT NOT FOUND"
                        )
                        // The dialog needs loaded server status and a non-empty message for the
                        // current language. Without them, only the tracking and exception report
                        // happen.
                        if (AppConfig.serverStatus != null) {
                            // English and Chinese both use the En text, and every other language
                            // uses the Bm text.
                            val suitecrmAccountNotFoundMessageEn = if (BaseActivity.isEnglishOrChineseSelected()) {
                                AppConfig.serverStatus.suitecrmAccountNotFoundMessageEn
                            } else {
                                AppConfig.serverStatus.suitecrmAccountNotFoundMessageBm
                            }
                            if (!TextUtils.isEmpty(suitecrmAccountNotFoundMessageEn)) {
                                val dialogActivity = fragment.hostActivity
                                val alertDialogBuilder = AlertDialogBuilder(dialogActivity)
                                alertDialogBuilder.title = dialogActivity.getString(2131886460)
                                alertDialogBuilder.message = suitecrmAccountNotFoundMessageEn
                                alertDialogBuilder.positiveText = fragment.hostActivity.getString(2131888173)
                                alertDialogBuilder.cancelOnTouchOutside = false
                                alertDialogBuilder.positiveListener = DialogCallback(fragment, 4)
                                alertDialogBuilder.show()
                            }
                        }
                    }
                }
            }
            1 -> {
                // A null obj is ignored, and the report also needs a live host activity.
                val errorInfo = obj as ErrorInfo?
                if (errorInfo != null) {
                    val baseActivity = fragment.hostActivity
                    if (baseActivity != null) {
                        baseActivity.reportException(errorInfo.exception, CRMContactUsFragment::class.java.simpleName, errorInfo.message)
                    }
                }
            }
            2 -> {
                val responseGetDashboardDetails = obj as ResponseGetDashboardDetails?
                if (responseGetDashboardDetails != null) {
                    // Postpaid accounts set isRefreshing when the status is anything but ACTIVE
                    // (ignoring case), and it is never set back to false here. All other accounts
                    // copy yesCreditExpired into isFetchingStatus.
                    val accountStatus = responseGetDashboardDetails.getAccountStatus()
                    val yesCreditExpired = responseGetDashboardDetails.getYesCreditExpired()
                    if (StringUtils.equalsIgnoreCase(fragment.hostActivity.userSession.selectedAccount.accountType, "POSTPAID", true)) {
                        if (!StringUtils.equalsIgnoreCase(accountStatus, "ACTIVE", true)) {
                            fragment.isRefreshing = true
                        }
                    } else {
                        fragment.isFetchingStatus = yesCreditExpired
                    }
                    // The eSIM flag is saved for every non-null response, before the permission
                    // step.
                    PrefUtils.saveBoolean(fragment.hostActivity, "is_esim_user", responseGetDashboardDetails.getESimUser())
                    // The flag is set before the request and this callback never clears it. Later
                    // responses therefore skip the permission step while it stays set.
                    if (!fragment.locationRequestInFlight) {
                        fragment.locationRequestInFlight = true
                        if (fragment.activity != null) {
                            // checkPhoneState runs at once only when requestFragmentPermissions
                            // returns true. Request code 178 identifies this READ_PHONE_STATE
                            // request.
                            if (AppCallbackHub.requestFragmentPermissions(fragment, 178, "android.permission.READ_PHONE_STATE")) {
                                fragment.checkPhoneState()
                            }
                        }
                    }
                }
            }
            else -> {
                // Every classId other than 0, 1 and 2 lands here and treats obj as a created
                // ticket. Its case number fills the ticket_created string, which is passed to
                // showTicketError.
                val responseCreateTicket = obj as ResponseCreateTicket?
                if (responseCreateTicket != null) {
                    fragment.showTicketError(fragment.getString(my.yes.myyes4g.R.string.ticket_created, responseCreateTicket.caseNumber))
                }
            }
        }
    }
}
