package unnamed

import android.text.TextUtils
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.global.SCRMAccountNotFoundException
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails

/**
 * classId picks which response type invoke expects. obj is cast to that type, and a null obj does
 * nothing.
 */
class FragmentCallback(
    @JvmField val fragment: CRMContactUsFragment,
    @JvmField val classId: Int
) : Function1<Any?, Unit> {

    override fun invoke(obj: Any?) {
        val i = this.classId
        val fragment = this.fragment
        when (i) {
            0 -> {
                val responseErrorBodySCRM = obj as ResponseErrorBodySCRM?
                if (responseErrorBodySCRM != null && fragment.resetButtonStyle != null) {
                    if (StringChecks.areEqual(responseErrorBodySCRM.errorCode, "RNR_ERR_0006", true)) {
                        val baseActivity = fragment.resetButtonStyle
                        baseActivity.trackScreenWithUser(
                            baseActivity.getString(2131888879),
                            fragment.resetButtonStyle.userSession.currentUser().msisdn
                        )
                        val dialogActivity = fragment.resetButtonStyle
                        val alertDialogBuilder = AlertDialogBuilder(dialogActivity)
                        alertDialogBuilder.title = dialogActivity.getString(2131886460)
                        alertDialogBuilder.message = fragment.getString(2131888636)
                        alertDialogBuilder.cancelable = false
                        alertDialogBuilder.positiveText = fragment.resetButtonStyle.getString(2131888174)
                        alertDialogBuilder.listener = DialogCallback(fragment, 3)
                        alertDialogBuilder.show()
                    } else if (StringChecks.areEqual(responseErrorBodySCRM.errorCode, "RNR_ERR_0004", true)) {
                        val baseActivity = fragment.resetButtonStyle
                        val string = baseActivity.getString(2131886273)
                        baseActivity.showInfoDialog(String.format(string, "" + AppConfig.appVersion))
                        val baseActivity2 = fragment.resetButtonStyle
                        baseActivity2.trackScreenWithUser(
                            baseActivity2.getString(2131888880),
                            fragment.resetButtonStyle.userSession.currentUser().msisdn
                        )
                    } else if (!StringChecks.areEqual(responseErrorBodySCRM.errorCode, "RNR_ERR_0015", true)
                        && !StringChecks.areEqual(responseErrorBodySCRM.errorCode, "RNR_ERR_0019", true)
                    ) {
                        if (StringChecks.areEqual(responseErrorBodySCRM.errorCode, "SCRM_OFFLINE_002", true)) {
                            // An offline error retries ticket creation only once. isOfflineRetry
                            // is cleared before the retry, so a second offline error does nothing.
                            if (fragment.saveLocation && fragment.isOfflineRetry) {
                                fragment.isOfflineRetry = false
                                fragment.checkTicketLimitsAndCreate()
                            }
                        } else {
                            val baseActivity3 = fragment.resetButtonStyle
                            baseActivity3.trackScreenWithUser(
                                baseActivity3.getString(2131887402),
                                fragment.resetButtonStyle.userSession.currentUser().msisdn
                            )
                            fragment.resetButtonStyle.showSuitecrmDialog()
                        }
                    } else if (fragment.isAdded) {
                        val baseActivity4 = fragment.resetButtonStyle
                        baseActivity4.trackScreenWithUser(
                            baseActivity4.getString(2131888877) + " (" + fragment.resetButtonStyle.userSession.currentUser().msisdn + ")",
                            fragment.resetButtonStyle.userSession.currentUser().msisdn
                        )
                        val baseActivity5 = fragment.resetButtonStyle
                        val sCRMAccountNotFoundException = SCRMAccountNotFoundException()
                        val simpleName = CRMContactUsFragment::class.java.simpleName
                        val formattedDate = DateRangeUtil.getFormatDate(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")
                        val msisdn = fragment.resetButtonStyle.userSession.currentUser().msisdn
                        val msisdn1 = fragment.resetButtonStyle.userSession.currentUser().msisdn
                        baseActivity5.reportErrorWithTrace(
                            sCRMAccountNotFoundException,
                            simpleName,
                            "Date---" + formattedDate + "---App Version---2.0.533---SCRM Account Not Found--- Yes ID : " + msisdn + " MSISDN : " + msisdn1,
                            "SCRM ACCOUNT NOT FOUND"
                        )
                        // The error is always reported. A dialog follows only when messages are
                        // configured and the chosen one is not empty.
                        if (AppConfig.suitecrmMessages != null) {
                            // English or Chinese selection uses the En message; any other
                            // selection uses the Bm one.
                            val suitecrmAccountNotFoundMessageEn = if (BaseActivity.isEnglishOrChineseSelected()) {
                                AppConfig.suitecrmMessages.suitecrmAccountNotFoundMessageEn
                            } else {
                                AppConfig.suitecrmMessages.suitecrmAccountNotFoundMessageBm
                            }
                            if (!TextUtils.isEmpty(suitecrmAccountNotFoundMessageEn)) {
                                val dialogActivity = fragment.resetButtonStyle
                                val alertDialogBuilder = AlertDialogBuilder(dialogActivity)
                                alertDialogBuilder.title = dialogActivity.getString(2131886460)
                                alertDialogBuilder.message = suitecrmAccountNotFoundMessageEn
                                alertDialogBuilder.positiveText = fragment.resetButtonStyle.getString(2131888173)
                                alertDialogBuilder.touchOutside = false
                                alertDialogBuilder.listener = DialogCallback(fragment, 4)
                                alertDialogBuilder.show()
                            }
                        }
                    }
                }
            }
            1 -> {
                val errorInfo = obj as ErrorInfo?
                if (errorInfo != null) {
                    val baseActivity = fragment.resetButtonStyle
                    // The error is reported only while the activity is present.
                    if (baseActivity != null) {
                        baseActivity.reportNonFatalError(errorInfo.exception, CRMContactUsFragment::class.java.simpleName, errorInfo.message)
                    }
                }
            }
            2 -> {
                val responseGetDashboardDetails = obj as ResponseGetDashboardDetails?
                if (responseGetDashboardDetails != null) {
                    val accountStatus = responseGetDashboardDetails.accountStatus
                    val yesCreditExpired = responseGetDashboardDetails.yesCreditExpired
                    // Only postpaid users with a non-active status set refreshing, and it is never
                    // cleared here. For other account types, fetchingStatus takes
                    // yesCreditExpired.
                    if (StringChecks.areEqual(fragment.resetButtonStyle.userSession.currentUser().accountType, "POSTPAID", true)) {
                        if (!StringChecks.areEqual(accountStatus, "ACTIVE", true)) {
                            fragment.refreshing = true
                        }
                    } else {
                        fragment.fetchingStatus = yesCreditExpired
                    }
                    PrefUtils.saveBoolean(fragment.resetButtonStyle, "is_esim_user", responseGetDashboardDetails.eSimUser)
                    // The flag is set before the permission request and never cleared here, so
                    // later responses skip this block.
                    if (!fragment.locationRequestInFlight) {
                        fragment.locationRequestInFlight = true
                        if (fragment.activity != null) {
                            if (PermissionHelper.requestFragmentPermissions(fragment, 178, "android.permission.READ_PHONE_STATE")) {
                                fragment.loadSimDetails()
                            }
                        }
                    }
                }
            }
            else -> {
                // Any classId other than 0 to 2 treats obj as a created ticket and passes on its
                // case number.
                val responseCreateTicket = obj as ResponseCreateTicket?
                if (responseCreateTicket != null) {
                    fragment.handleTicketCreated(responseCreateTicket.caseNumber)
                }
            }
        }
    }
}
