package my.yes.myyes4g.fragment.dashboard

import android.text.TextUtils
import android.view.View
import java.util.ArrayList
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.model.PlanAndAddOnsUsage
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.crmrnr.banner.BannersDetails
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import unnamed.AppConfig
import unnamed.BuyNewPlanBinding
import unnamed.DashboardAdapter
import unnamed.DashboardCallback
import unnamed.DeepLinkFragment
import unnamed.DashboardClickListener
import unnamed.DashboardNavigationListener
import unnamed.FileUtils
import unnamed.Refreshable
import unnamed.StringUtils

class DashboardFragment : DeepLinkFragment(), View.OnClickListener, DashboardNavigationListener,
    DashboardClickListener,Refreshable {

    private var dashboardAdapter: DashboardAdapter? = null
    private var isFirstLoad = false
    private var bannersDetails: BannersDetails? = null
    private var bannersList: ArrayList<BannersDetails>? = null
    private var scrollOffset = 0f
    private var isBannerVisible = false

    private var binding: BuyNewPlanBinding? = null

    private var selectedPosition = -1

    /**
     * One instance is reused for every bind. Fields a branch does not assign keep whatever the
     * previous bind put there, whether prepaid or postpaid.
     */
    private val planAndAddOnsUsage = PlanAndAddOnsUsage()
    var serverTimeStamp = ""

    private val primaryCallback = DashboardCallback(this, 0)
    private val secondaryCallback = DashboardCallback(this, 1)

    fun bindPostPaidDetails(responseDetails: ResponseGetDashboardDetails?,isDataFetchException:Boolean) {
        val details: ResponseGetDashboardDetails? = responseDetails
        // Without a view binding nothing is shown or saved. The notification permission check at
        // the end still runs.
        if (binding?.root != null) {
            if (details != null) {
                binding?.layoutAccountDetails?.visibility = View.VISIBLE
                binding?.tvCustomerName?.text = FileUtils.formatName(details.personalDetails?.customerName)
                PrefUtils.saveString(MyYes4G.instance, "customer_gender", details.personalDetails?.gender)
                PrefUtils.saveString(MyYes4G.instance, "customer_name", details.personalDetails?.customerName)
                PrefUtils.saveString(MyYes4G.instance, "customer_email", details.personalDetails?.email)
                PrefUtils.saveString(hostActivity, "credit_class", details.creditClass)
                binding?.tvMsisdn?.text = getMsisdnDisplay()
                planAndAddOnsUsage.let { obj ->
                    obj.planName = details.basePlanName
                    obj.postPaidAccount = true
                    obj.accountInfo = true
                    obj.prepaidYesCreditExpired = false
                    // Reads the credit class back from preferences, so it depends on the save a
                    // few lines above having run first. A missing or empty non-eligible list means
                    // every class is treated as eligible.
                    val creditClassNonEligible = run {
                        val nonEligibleList = AppConfig.serverStatus?.nonEligibleCreditClassForPostpaidFeatures
                        if (nonEligibleList.isNullOrEmpty()) {
                            false
                        } else {
                            val creditClass = PrefUtils.readString(MyYes4G.instance, "credit_class")
                            nonEligibleList.any { it == creditClass }
                        }
                    }
                    // A blank or "-" amount shows "0.00". A non-eligible credit class also shows
                    // "0.00", even when an amount is present.
                    if (!isBlankOrDash(details.amountDue)) {
                        if (creditClassNonEligible) {
                            obj.amountDueOrCreditBalance = "0.00"
                        } else {
                            obj.amountDueOrCreditBalance = stripRmPrefix(details.amountDue)
                        }
                    } else {
                        obj.amountDueOrCreditBalance = "0.00"
                    }
                    PrefUtils.saveString(hostActivity, "amount_due_or_credit_balance", obj.amountDueOrCreditBalance)
                    // Master account needs instance type "M", hierarchy "1" or "0", and an
                    // eligible credit class. For example, type "M" with hierarchy "0" is false
                    // when the class is on the non-eligible list.
                    obj.masterAccount =
                        (StringUtils.isEqualIgnoreCase(hostActivity.userSession.accountInfo.serviceInstanceType, "M", true)
                                && (StringUtils.isEqualIgnoreCase(hostActivity.userSession.accountInfo.hierarchyType, "1", true)
                                || StringUtils.isEqualIgnoreCase(hostActivity.userSession.accountInfo.hierarchyType,"0", true)))
                                && !creditClassNonEligible
                    // Bill date "-" becomes "N/A" after the bill cycle label and " : ".
                    if (details.billDate != "-") obj.postpaidBilledDate =
                        hostActivity.getString(R.string.bill_cycle) + " : " + details.billDate
                    else obj.postpaidBilledDate = hostActivity.getString(R.string.bill_cycle) + " : " + "N/A"
                    // A non-eligible credit class hides the due date like a "-" value does. The
                    // stored fallback is " N/A" with a leading space, while the on-screen text
                    // joins with its own space.
                    if (details.dueDate != "-" && !creditClassNonEligible) {
                        obj.expiryOrDueDate = hostActivity.getString(R.string.due_date) + " " + details.dueDate
                        PrefUtils.saveString(hostActivity, "postpaid_due_date", details.dueDate)
                    } else {
                        obj.expiryOrDueDate = hostActivity.getString(R.string.due_date) + " " + ("N/A")
                        PrefUtils.saveString(hostActivity, "postpaid_due_date", " N/A")
                    }
                    obj.accountStatus = accountStatusLabel(details.accountStatus)
                }

                PrefUtils.saveBoolean(hostActivity, "is_account_eligible_for_plan_upgrade", details.eligibleForPlanUpgrade)
                // Stores the raw amountDue as received, without the zeroing or prefix handling
                // applied to amount_due_or_credit_balance above.
                PrefUtils.saveString(hostActivity, "post_paid_account_amount_due", details.amountDue)

                hostActivity.logAnalyticsEvent(20, details.basePlanName)
                PrefUtils.saveString(hostActivity, "plan_mobile_number", details.msisdn)
                PrefUtils.saveString(hostActivity, "plan_account_nember", details.accountNumber)
                PrefUtils.saveString(hostActivity, "plan_account_status", details.accountStatus)
                PrefUtils.saveString(hostActivity, "plan_name", details.basePlanName)
                PrefUtils.saveString(hostActivity, "package_name", details.packageName)
                PrefUtils.saveString(hostActivity, "plan_contract_end_date", details.contractEndDate)
                PrefUtils.saveString(hostActivity, "agreement_device_name", details.agreementDeviceName)
                // Postpaid always records credit as not expired, clearing any value left by a
                // prepaid bind.
                PrefUtils.saveBoolean(hostActivity, "is_prepaid_yes_credit_expired", false)
                PrefUtils.saveBoolean(hostActivity, "is_hide_call_forwarding", details.hideCallforwarding)
                PrefUtils.saveBoolean(hostActivity, "is_esim_user", details.eSimUser)

                // Keep the logged-in user's own details under separate keys
                if (hostActivity.userSession.isLoggedIn) {
                    PrefUtils.saveString(hostActivity, "logged_in_user_credit_class", details.creditClass)
                    PrefUtils.saveString(hostActivity, "logged_in_user_plan_name", details.basePlanName)
                }

                // Each limit is stored as "RM " followed by the formatted amount.
                PrefUtils.saveString(MyYes4G.instance, "display_usage_limit","RM "+ FileUtils.formatAmount(details.displayUsageLimit,true))
                PrefUtils.saveString(MyYes4G.instance, "display_available_usage_limit","RM "+ FileUtils.formatAmount(details.displayAvailableUsageLimit,true))
                PrefUtils.saveString(MyYes4G.instance, "display_unbilled_amount","RM "+ FileUtils.formatAmount(details.displayUnbilledAmount ,true))
                PrefUtils.saveString(hostActivity, "plan_deposite_advpayment", "RM " + FileUtils.formatAmount(details.depositAndAdvancePayment,true))
                PrefUtils.saveString(MyYes4G.instance, "server_time_stamp_value", details.serverTimeStamp)
                // Kept on the fragment as well as in preferences, so both hold the latest
                // response's value.
                serverTimeStamp = details.serverTimeStamp

                bindTonnageDetail(details.yesAccountTonnageDetail)

                val packageNameEncode = details.packageName
                // The master package name and instance type are saved only when the session msisdn
                // matches the stored "yesid". Otherwise the earlier values stay.
                if(hostActivity != null && StringUtils.isEqualIgnoreCase(hostActivity.userSession.accountInfo.msisdn, PrefUtils.readString(hostActivity, "yesid"), true)) {
                    PrefUtils.saveString(hostActivity, "master_account_package_name", packageNameEncode)
                    PrefUtils.saveString(hostActivity, "logged_in_user_instance_type", hostActivity.userSession.accountInfo.serviceInstanceType)
                }
                PrefUtils.saveBoolean(hostActivity, "is_eligible_for_reward_referral", details.eligibleForRewardReferral)
                // These UI refresh steps start only after every preference above has been written
                // for this response.
                refreshPlanState()
                showDigitalPromotionPopup()
                checkIlmuChatPopup()
                showChildFragment(isDataFetchException)
                PrefUtils.saveBoolean(hostActivity, "is_mnp_applicable", details.mnpApplicable)//setting Mnp
                showBannerMessage(details.eSimIccid, details.showEsimDownload) //setting eSim
                updateSupplementaryPlanUi(details.supplementaryPlanPurchaseApplicable)//Supplementary Btn
                (hostActivity as DashboardActivity).updateAccountTypeVisibility()
                updateCardVisibility()
                // Reset plan upgrade state only when navigating to plan upgrade via deeplink
                if (PrefUtils.readBoolean(hostActivity, "is_plan_upgrade_deeplink_navigation")){
                    resetPlanUpgradeState()
                }
                updateBannerState()
                refreshProfileFragment()
                val planName = PrefUtils.readString(hostActivity, "plan_name")
                val packageNameDecode = PrefUtils.readString(hostActivity, "package_name")
                val planAccountNumber = PrefUtils.readString(hostActivity,"plan_account_nember")
            }
        }

        // Runs on every call, including when the binding or details are null.
        checkNotificationPermission()
    }

    /**
     * Mirrors bindPostPaidDetails but takes the credit balance and expiry from the prepaid fields.
     * It skips the credit class eligibility rules.
     */
    fun bindPrepaidDetails(responseDetails: ResponseGetDashboardDetails?,isDataFetchException:Boolean) {
        val details: ResponseGetDashboardDetails? = responseDetails
        if (binding?.root != null) {
            if (details != null) {
                binding?.layoutAccountDetails?.visibility = View.VISIBLE
                binding?.tvCustomerName?.text = FileUtils.formatName(details.personalDetails?.customerName)
                PrefUtils.saveString(MyYes4G.instance, "customer_gender", details.personalDetails?.gender)
                PrefUtils.saveString(MyYes4G.instance, "customer_name", details.personalDetails?.customerName)
                PrefUtils.saveString(MyYes4G.instance, "customer_email", details.personalDetails?.email)
                PrefUtils.saveString(hostActivity, "credit_class", details.creditClass)
                binding?.tvMsisdn?.text = getMsisdnDisplay()

                planAndAddOnsUsage.let { obj ->
                    obj.planName = details.basePlanName
                    obj.postPaidAccount = false
                    obj.accountInfo = true
                    obj.prepaidYesCreditExpired = details.yesCreditExpired
                    // Prepaid has no bill date, so this clears any postpaid value left from an
                    // earlier bind.
                    obj.postpaidBilledDate = ""
                    // A blank or "-" credit balance shows "0.00".
                    if (!isBlankOrDash(details.yesCreditBalance)) obj.amountDueOrCreditBalance = stripRmPrefix(details.yesCreditBalance) else obj.amountDueOrCreditBalance = "0.00"
                    PrefUtils.saveString(hostActivity, "amount_due_or_credit_balance", obj.amountDueOrCreditBalance)
                    // Unlike postpaid, the prepaid master account check ignores the credit class.
                    obj.masterAccount =
                        StringUtils.isEqualIgnoreCase(hostActivity.userSession.accountInfo.serviceInstanceType, "M", true)
                                && (StringUtils.isEqualIgnoreCase(hostActivity.userSession.accountInfo.hierarchyType, "1",true)
                                || StringUtils.isEqualIgnoreCase(hostActivity.userSession.accountInfo.hierarchyType, "0",true))
                    // When expired and termination dates are not hidden, an empty estimated
                    // termination date leaves expiryOrDueDate untouched. It then holds the value
                    // from an earlier bind.
                    if (details.yesCreditExpired) {
                        if (hostActivity.userSession.accountInfo.isHideTerminationDate) obj.expiryOrDueDate = "" else {
                            if (!TextUtils.isEmpty(hostActivity.userSession.accountInfo.estimatedTerminationDate)) obj.expiryOrDueDate =
                                hostActivity.getString(R.string.estimated_termination_date) + " : " +
                                        hostActivity.userSession.accountInfo.estimatedTerminationDate
                        }
                    } else obj.expiryOrDueDate = String.format(hostActivity.getString(R.string.expiry_date), hostActivity.userSession.accountInfo.expiryDate)
                    obj.accountStatus = accountStatusLabel(details.accountStatus)
                }

                // Prepaid accounts are always recorded as not eligible for plan upgrade.
                PrefUtils.saveBoolean(hostActivity, "is_account_eligible_for_plan_upgrade", false)
                PrefUtils.saveString(hostActivity, "plan_mobile_number", details.msisdn)
                PrefUtils.saveString(hostActivity, "plan_account_nember", details.accountNumber)
                PrefUtils.saveString(hostActivity, "plan_account_status", details.accountStatus)
                PrefUtils.saveString(hostActivity, "plan_name", details.basePlanName)
                PrefUtils.saveString(hostActivity, "package_name", details.packageName)
                // Stores the raw balance, not the "0.00" fallback used for display.
                PrefUtils.saveString(hostActivity, "plan_credit_bal", details.yesCreditBalance)
                PrefUtils.saveBoolean(hostActivity, "is_prepaid_yes_credit_expired", details.yesCreditExpired)
                PrefUtils.saveBoolean(hostActivity, "is_hide_call_forwarding", details.hideCallforwarding)
                PrefUtils.saveBoolean(hostActivity, "is_esim_user", details.eSimUser)
                PrefUtils.saveString(hostActivity, "agreement_device_name", details.agreementDeviceName)
                // Keep the logged-in user's own details under separate keys
                if (hostActivity.userSession.isLoggedIn) {
                    PrefUtils.saveString(hostActivity, "logged_in_user_credit_class", details.creditClass)
                    PrefUtils.saveString(hostActivity, "logged_in_user_plan_name", details.basePlanName)
                }

                PrefUtils.saveString(MyYes4G.instance, "server_time_stamp_value", details.serverTimeStamp)
                serverTimeStamp = details.serverTimeStamp
                bindTonnageDetail(details.yesAccountTonnageDetail)
                PrefUtils.saveBoolean(hostActivity, "is_eligible_for_reward_referral", details.eligibleForRewardReferral)
                refreshPlanState()
                showDigitalPromotionPopup()
                checkIlmuChatPopup()
                showChildFragment(isDataFetchException)
                PrefUtils.saveBoolean(hostActivity, "is_mnp_applicable", details.mnpApplicable)//setting Mnp
                showBannerMessage(details.eSimIccid, details.showEsimDownload) //setting eSim
                updateSupplementaryPlanUi(details.supplementaryPlanPurchaseApplicable) //Supplementary Btn
                (hostActivity as DashboardActivity).updateAccountTypeVisibility()
                updateCardVisibility()
                // Reset plan upgrade state only when navigating to plan upgrade via deeplink
                if (PrefUtils.readBoolean(hostActivity, "is_plan_upgrade_deeplink_navigation")){
                    resetPlanUpgradeState()
                }
                updateBannerState()
                refreshProfileFragment()
                val planName = PrefUtils.readString(hostActivity, "plan_name")
                val packageNameDecode = PrefUtils.readString(hostActivity, "package_name")
                val planAccountNumber = PrefUtils.readString(hostActivity, "plan_account_nember")
            }
        }
        // Runs on every call, including when the binding or details are null.
        checkNotificationPermission()
    }


}
