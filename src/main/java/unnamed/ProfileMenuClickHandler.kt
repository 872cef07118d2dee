/*
 * Dispatches profile-screen callbacks to actions on the fragment, choosing the action by the
 * integer fixed at construction. Ids 1 and 2 turn a string tag into analytics events and
 * navigation, and most tags need a network first. Ids 0, 4 to 8 show or dismiss dialogs. Id 3
 * requests the PUK code unless a response is already cached. Every other id treats the payload as
 * that response, caches it and rebuilds the security menu group. State passes through fields on
 * the fragment: the cached response, the menu map, and the tap start time and count.
 */
package unnamed

import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity
import android.content.Intent
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity
import my.yes.myyes4g.fragment.profile.ProfileFragment
import my.yes.myyes4g.model.ProfileMenu
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.pukcode.ResponsePukCode

import my.yes.myyes4g.activity.profile.AppLanguageSelectionActivity
import my.yes.myyes4g.activity.ebill.EBillsActivity
import my.yes.myyes4g.activity.history.PurchaseHistoryActivity
import my.yes.myyes4g.activity.idd.IddRatesActivity
import my.yes.myyes4g.activity.profile.SecurityActivity
import my.yes.myyes4g.activity.callsettings.CallSettingsActivity
import my.yes.myyes4g.activity.profile.ChangePasswordActivity
/**
 * Handles the profile screen's callbacks; [callbackId] selects which one.
 */
class ProfileMenuClickHandler(
    private val fragment: ProfileFragment,
    private val callbackId: Int
) : Function1<Any?, Unit> {

    /**
     * Each branch casts the payload to the type it expects, so a payload of another type throws
     * ClassCastException. Branches that use baseActivity!! throw once the fragment has no
     * activity, while branches that use ?. skip silently.
     */
    override fun invoke(result: Any?) {
        val profileFragment = fragment
        when (callbackId) {
            0 -> {
                // A null payload does nothing; true shows the loading dialog and false dismisses
                // it.
                val show = result as Boolean?
                if (show != null) {
                    val activity = profileFragment.baseActivity!!
                    if (show) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            1 -> {
                val actionTag = result as String
                // Without a network, none of these tags is acted on and no message appears. A tag
                // outside the four listed is also ignored.
                if (EdgeToEdgeHelper.isNetworkAvailable(profileFragment.baseActivity!!)) {
                    when (actionTag) {
                        "tag_plan_details" -> {
                            EventTracker.pushEvent("myyes-profile-plan-details")
                            // Started through the activity with request code 664, so the result
                            // goes to the activity's onActivityResult, not the fragment's. Billing
                            // info uses the same code, so the code alone cannot tell the two
                            // apart.
                            profileFragment.baseActivity!!.startActivityForResult(
                                Intent(profileFragment.baseActivity, YourPlanDetailsActivity::class.java), 664
                            )
                        }
                        "tag_e_bills" -> {
                            EventTracker.pushEvent("myyes-profile-ebills-screen")
                            profileFragment.startActivity(Intent(profileFragment.baseActivity!!, EBillsActivity::class.java))
                        }
                        "tag_billing_info" -> {
                            EventTracker.pushEvent("myyes-profile-billing-info-screen")
                            profileFragment.baseActivity!!.startActivityForResult(
                                Intent(profileFragment.baseActivity!!, BillingInfoActivity::class.java), 664
                            )
                        }
                        "tag_purchase_history" -> {
                            EventTracker.pushEvent("myyes-profile-purchase-history-screen")
                            profileFragment.startActivity(
                                Intent(profileFragment.baseActivity!!, PurchaseHistoryActivity::class.java)
                            )
                        }
                    }
                }
            }
            2 -> {
                val actionTag = result as String
                // The app version tag passes this check even offline, so the tap counter works
                // without a network. The match here ignores case, but the when below is exact, so
                // only the exact tag reaches its branch.
                if (EdgeToEdgeHelper.isNetworkAvailable(profileFragment.baseActivity!!) ||
                    actionTag.equals("tag_app_version", ignoreCase = true)
                ) {
                    when (actionTag) {
                        "tag_faq" -> {
                            EventTracker.pushEvent("myyes-faq-view")
                            // The FAQ flag and a false closed-ticket flag go on the same intent.
                            val intent = Intent(profileFragment.baseActivity!!, SugarCRMActivity::class.java)
                                .putExtra("is_from_faq", true)
                            profileFragment.startActivity(intent.putExtra("is_closed_ticket_without_feedback", false))
                        }
                        "tag_coverage_map" -> {
                            EventTracker.pushEvent("myyes-coverage-map-view")
                            // The coverage map URL is read through a nullable feature object, so
                            // null is passed on when that object is absent.
                            profileFragment.baseActivity!!.openCustomTab(
                                AppConfig.serverStatus.yosFeatures?.coverageMapUrl,
                                profileFragment.getString(2131886460),
                                false
                            )
                        }
                        "tag_network_status" -> {
                            EventTracker.pushEvent("myyes-network-status-view")
                            profileFragment.baseActivity!!.openCustomTab(
                                AppConfig.serverStatus.networkOutageUrl,
                                profileFragment.getString(2131886460),
                                false
                            )
                        }
                        "tag_yes_care" -> {
                            // Hands the step to ActivityTaskRunner with a callback into the
                            // fragment instead of navigating here; no analytics event is pushed in
                            // this branch.
                            ActivityTaskRunner.runTask(
                                profileFragment.baseActivity!!, 6, ProfileScreenAction(profileFragment, 0)
                            )
                        }
                        "tag_yes_chat_transcript" -> {
                            // Only the analytics event is sent; no screen opens.
                            EventTracker.pushEvent("myyes-yescare-transcript-view")
                        }
                        "tag_call_forwarding" -> {
                            EventTracker.pushEvent("myyes-call-forwarding-view")
                            profileFragment.startActivity(
                                Intent(profileFragment.baseActivity!!, CallSettingsActivity::class.java)
                            )
                        }
                        "tag_yes_roam" -> {
                            ActivityTaskRunner.runTask(
                                profileFragment.baseActivity!!, 12, FragmentCallback(profileFragment, 25)
                            )
                        }
                        "tag_yes_roam_rate" -> {
                            ActivityTaskRunner.runTask(
                                profileFragment.baseActivity!!, 12, ProfileScreenAction(profileFragment, 1)
                            )
                        }
                        "tag_idd_rate" -> {
                            EventTracker.pushEvent("myyes-idd-rates-view")
                            profileFragment.startActivity(Intent(profileFragment.baseActivity!!, IddRatesActivity::class.java))
                        }
                        "tag_ajak_and_earn" -> {
                            EventTracker.pushEvent("myyes-rne-profile")
                            // Screen tracking uses the msisdn of the currently selected account in
                            // the session, read before the rewards screen starts.
                            profileFragment.baseActivity!!.trackScreenWithUser(
                                profileFragment.getString(2131887361),
                                profileFragment.baseActivity!!.userSession.getSelectedAccount().msisdn
                            )
                            profileFragment.startActivity(
                                Intent(profileFragment.baseActivity!!, AjakAndEarnRewardsActivity::class.java)
                            )
                        }
                        "tag_app_language" -> {
                            profileFragment.startActivity(
                                Intent(profileFragment.baseActivity!!, AppLanguageSelectionActivity::class.java)
                            )
                        }
                        "tag_notification_language" -> {
                            // No action for this entry.
                        }
                        "tag_biometric" -> {
                            profileFragment.startActivity(Intent(profileFragment.baseActivity!!, SecurityActivity::class.java))
                        }
                        "tag_password" -> {
                            profileFragment.startActivity(
                                Intent(profileFragment.baseActivity!!, ChangePasswordActivity::class.java)
                            )
                        }
                        "tag_verify_number_my_digital_id" -> {
                            // As with the coverage map, the URL comes through a nullable feature
                            // object.
                            profileFragment.baseActivity!!.openCustomTab(
                                AppConfig.serverStatus.myDigitalIdFeature?.verifyNumberUrl,
                                profileFragment.getString(2131886460),
                                false
                            )
                        }
                        "tag_terms_condition" -> {
                            EventTracker.pushEvent("myyes-termsandcondition-view")
                            profileFragment.baseActivity!!.openCustomTab(
                                AppConfig.serverStatus.termsAndConditionUrl,
                                profileFragment.getString(2131886460),
                                false
                            )
                        }
                        "tag_privacy_policy" -> {
                            EventTracker.pushEvent("myyes-privacypolicy-view")
                            profileFragment.baseActivity!!.openCustomTab(
                                AppConfig.serverStatus.privacyPolicyUrl,
                                profileFragment.getString(2131886460),
                                false
                            )
                        }
                        "tag_app_version" -> {
                            // Counts taps on the version entry; ten taps within five seconds trigger the hidden action.
                            val currentTimeMillis = System.currentTimeMillis()
                            // lastUpdateTime holds the time of the streak's first tap, and 0 means
                            // no streak. Later taps do not move it, so the five seconds run from
                            // that first tap. Example: a first tap at 1000 ms gives count 1, and
                            // nine more taps by 5800 ms reach 10. If the tenth tap came at 6200 ms
                            // instead, that tap would restart the streak at 1.
                            val lastTapTime = profileFragment.lastUpdateTime
                            if (lastTapTime != 0L && currentTimeMillis - lastTapTime <= 5000L) {
                                val tapCount = profileFragment.retryCount
                                if (tapCount != 10) {
                                    profileFragment.retryCount = tapCount + 1
                                }
                            } else {
                                profileFragment.lastUpdateTime = currentTimeMillis
                                profileFragment.retryCount = 1
                            }
                            // After opening, the triggering tap becomes tap 1 of a new streak that
                            // starts now, so nine more quick taps open the screen again.
                            if (profileFragment.retryCount == 10) {
                                profileFragment.lastUpdateTime = currentTimeMillis
                                profileFragment.retryCount = 1
                                HiddenSettings.open(profileFragment.baseActivity!!)
                            }
                        }
                    }
                }
            }
            3 -> {
                // Only true starts a request, and a cached response skips it entirely. With no
                // activity, neither the request nor the offline dialog happens.
                if (result as Boolean) {
                    if (profileFragment.pukCodeResponse == null) {
                        val activity = profileFragment.baseActivity
                        if (activity != null) {
                            if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                                val viewModel = profileFragment.accountViewModel
                                // Loading is raised before the request is queued, and the view
                                // model is handed to the task that receives the reply.
                                viewModel.loading.setValue(true)
                                MyYes4G.instance.mobileSelfCareRepository.requestPukCode(AccountRequestTask(viewModel, 4))
                            } else {
                                profileFragment.baseActivity?.showNoInternetDialog()
                            }
                        }
                    }
                }
            }
            4 -> {
                // Ids 4, 5 and 6 each show their dialog only for a non-null payload while the
                // fragment still has an activity; otherwise the payload is dropped.
                val errorBody = result as ResponseErrorBody?
                if (errorBody != null) {
                    profileFragment.baseActivity?.showInfoDialog(errorBody.displayErrorMessage)
                }
            }
            5 -> {
                val throwable = result as Throwable?
                if (throwable != null) {
                    profileFragment.baseActivity?.handleNetworkError(throwable)
                }
            }
            6 -> {
                val errorEvent = result as ErrorEvent?
                if (errorEvent != null) {
                    profileFragment.baseActivity?.showMessageDialog(
                        errorEvent.title,
                        errorEvent.message
                    )
                }
            }
            7 -> {
                // Any non-null Boolean, true or false, shows the logout dialog; the value itself
                // is never read.
                val flag = result as Boolean?
                if (flag != null) {
                    profileFragment.baseActivity?.showSessionLogoutDialog()
                }
            }
            8 -> {
                // As with id 7, only null is skipped; the flag's value does not matter.
                val flag = result as Boolean?
                if (flag != null) {
                    profileFragment.baseActivity?.showNoInternetDialog()
                }
            }
            else -> {
                // Every id not matched above, including negative ones, lands here and is read as a
                // PUK response.
                val response = result as ResponsePukCode?
                if (response != null) {
                    val pukCodeList = response.pukCodeList
                    // A null or empty list is not cached, so pukCodeResponse stays null and the
                    // next id 3 call requests the code again.
                    if (pukCodeList != null && !pukCodeList.isEmpty()) {
                        profileFragment.pukCodeResponse = response
                        val menus = profileFragment.menuItemsByGroup
                        val iterator = menus.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            (entry.value as Iterable<*>).forEachIndexed { index, _ ->
                                if (((entry.value as ArrayList<*>)[index] as ProfileMenu).tag == "tag_puk_code") {
                                    menus.remove(entry.key)
                                    val activity = profileFragment.baseActivity!!
                                    // Only the first list entry is shown, formatted as msisdn, two
                                    // spaces, '>', two spaces, then the PUK. Either part prints as
                                    // "null" when its safe call yields null.
                                    val msisdn = response.pukCodeList?.get(0)?.msisdn
                                    val puk = response.pukCodeList?.get(0)?.puk
                                    menus.put(
                                        4,
                                        profileFragment.buildSecurityMenu(
                                            activity,
                                            String.format("%s  >  %s", msisdn, puk)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
