/*
 * Serves as one observer function for the plan upgrade and conversion screen. The action number
 * given at construction picks how each emitted value is handled: loading state, error bodies,
 * network failures, reported exceptions, the current account's bill, the target plan list, or
 * dialog triggers. Every branch ignores a null value. Otherwise each branch casts the value to its
 * expected type and acts on the activity and its planUpgradeAndConversion state.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.model.AccountBillInfo
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.ResponseGetTargetConversionPlanList

/**
 * Observer callbacks for [PlanUpgradeAndConversionActivity].
 * [actionId] selects which kind of emitted value [invoke] handles.
 */
class PlanUpgradeEventHandler(
    @JvmField val activity: PlanUpgradeAndConversionActivity,
    @JvmField val actionId: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (actionId) {
            // Boolean status → account detail or eligibility error
            0 -> {
                // true shows the loading dialog and starts the session timer; false dismisses the
                // dialog and stops the timer.
                val status = value as Boolean? ?: return
                if (status) {
                    activity.showLoadingDialog()
                    activity.startSessionTimer()
                } else {
                    activity.dismissLoadingDialog()
                    activity.stopSessionTimer()
                }
            }
            // error body → display error messages by code
            1 -> {
                val body = value as ResponseErrorBody? ?: return
                // The three known codes, and any code other than "-1" (compared ignoring case),
                // are tracked with the MSISDN, which may be null. "-1" is not tracked. Whatever
                // the code, the error dialog is shown afterwards.
                when {
                    body.errorCode == "MSCARE512" -> activity.trackScreenWithUser(
                        activity.getString(R.string.telco_error_512),
                        activity.planUpgradeAndConversion.accountInfoList?.msisdn
                    )
                    body.errorCode == "258" -> activity.trackScreenWithUser(
                        activity.getString(R.string.telco_error_258),
                        activity.planUpgradeAndConversion.accountInfoList?.msisdn
                    )
                    body.errorCode == "MSCARE108" -> activity.trackScreenWithUser(
                        activity.getString(R.string.telco_error_108),
                        activity.planUpgradeAndConversion.accountInfoList?.msisdn
                    )
                    !body.errorCode.equals("-1", ignoreCase = true) -> {
                        // For example, code "500" is tracked as the default error text followed by
                        // " (500)".
                        val errorMessage = activity.getString(R.string.telco_error_default) + " (" + body.errorCode + ")"
                        activity.trackScreenWithUser(errorMessage, activity.planUpgradeAndConversion.accountInfoList?.msisdn)
                    }
                } // default: no action
                activity.showErrorDialog(body.getDisplayErrorMessage())
            }
            // Throwable → handleError()
            2 -> {
                val t = value as Throwable? ?: return
                activity.handleNetworkError(t)
            }
            // exception reporting + error toast
            3 -> {
                val gc = value as ErrorInfo? ?: return
                // The exception and its message go to reporting; the user sees only the generic
                // error text.
                activity.reportException(gc.exception, "PlanUpgradeAndConversionActivity", gc.message)
                activity.showErrorDialog(activity.getString(R.string.error_occurred))
            }
            // account bill info → save to vm fields
            4 -> {
                // A null bill leaves the previously stored account, package, plan and eSIM values
                // in place.
                val bill = value as AccountBillInfo?
                if (bill != null) {
                    activity.planUpgradeAndConversion.currentRunningAccountNumber = bill.accountNumber
                    activity.planUpgradeAndConversion.currentRunningPackageName = bill.packageName
                    activity.planUpgradeAndConversion.currentRunningPlanName = bill.basePlanName
                    activity.planUpgradeAndConversion.eSimUser = bill.eSimUser
                }
            }
            // target conversion plan list → populate tabs
            5 -> {
                val res = value as ResponseGetTargetConversionPlanList?
                if (res != null) {
                    MyYes4G.instance.apply {
                        // The native SIM flag is saved before the list is checked, so it is stored
                        // even when the list is empty.
                        PrefUtils.saveBoolean(this, "is_native_sim_user_flag_upgrade", res.nativeSimUserFlag)
                    }
                    // If the list is null or empty, the response's display message is shown
                    // instead, when it has one. The plan list layout's visibility is then left as
                    // it was.
                    if (res.tonnageDetailList != null && res.tonnageDetailList!!.isNotEmpty()) {
                        (activity.binding.planListLayout as CustomRelativeLayout).visibility = View.VISIBLE
                        for (detail in res.tonnageDetailList.orEmpty()) {
                            // Each display string is "RM " followed by what AmountFormatter
                            // returns for the total with the flag true.
                            detail.formattedTotalAmount = "RM " + AmountFormatter.format(detail.totalAmount, true)
                        }
                        // Both selections are cleared before refilling, so a repeated emission
                        // replaces them. Plans are split by ecPlanType, ignoring case: POSTPAID
                        // plans go into accessorySelection and PREPAID plans into addonSelection.
                        // Any other type lands in neither.
                        activity.addonSelection.clear()
                        activity.accessorySelection.clear()
                        activity.accessorySelection.addAll(res.tonnageDetailList!!.filter { it.ecPlanType.equals("POSTPAID", ignoreCase = true) })
                        activity.addonSelection.addAll(res.tonnageDetailList!!.filter { it.ecPlanType.equals("PREPAID", ignoreCase = true) })
                        (activity.binding.tabLayout as TabLayout).apply {
                            // The tabs are cleared too, so a repeated emission does not add them
                            // again. Postpaid is added first, so index 0 is the postpaid tab,
                            // which is the tab styled and reported below.
                            removeAllTabs()
                            addTab(newTab().also { it.setText(activity.getString(R.string.postpaid)) })
                            addTab(newTab().also { it.setText(activity.getString(R.string.prepaid)) })
                        }
                        if ((activity.binding.tabLayout as TabLayout).tabCount > 0) {
                            // Only the first tab, the postpaid one, gets the bold font.
                            EdgeToEdgeHelper.setTabTypeface(
                                (activity.binding.tabLayout as TabLayout).getTabAt(0),
                                ResourcesCompat.getFont(activity, R.font.app_font_bold)
                            )
                        }
                        (activity.binding.tabLayout as TabLayout).addOnTabSelectedListener(TabSelectedListener(activity, 6))
                        if ((activity.binding.tabLayout as TabLayout).tabCount > 0) {
                            val firstTab = (activity.binding.tabLayout as TabLayout).getTabAt(0)
                            // If the first tab is missing, the template yields the string "null".
                            activity.showListState("${firstTab?.text}")
                        }
                    } else if (!TextUtils.isEmpty(res.displayResponseMessage)) {
                        activity.showErrorDialog(res.displayResponseMessage)
                    }
                }
            }
            6 -> {
                val b = value as Boolean?
                if (b != null) {
                    activity.showSessionLogoutDialog()
                }
            }
            7 -> {
                val b = value as Boolean?
                if (b != null) {
                    activity.showNoInternetDialog()
                }
            }
            // default: Boolean → displayErrorMessage if true
            else -> {
                val b = value as Boolean?
                if (b != null && b) {
                    activity.showErrorDialog(activity.getString(R.string.default_error_message))
                }
            }
        }
    }
}
