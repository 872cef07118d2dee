/*
 * Handles a click on a dashboard dialog by branching on the action code given at construction,
 * which defaults to FORUPDATE. Each branch dismisses the dialog (the FORUPDATE branch only after
 * every banner is checked) and then hands control back to the DashboardFragment or its host
 * activity. That can mean running a task through ActivityTaskRunner with a DashboardOptionListener
 * or DashboardActionListener, reloading, resetting the announcement flow, opening a deep link,
 * starting ExpressReloadEntryActivity or reloading the dashboard view model. Analytics events are
 * pushed in the pay-bill, promotion and both reload-menu branches.
 */
package unnamed

import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import android.app.Dialog
import android.content.Intent
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.preferences.PrefUtils

class DashboardDialogClickListener @JvmOverloads constructor(
    private val dialog: Dialog,
    private val dashboardFragment: DashboardFragment,
    private val action: Int = FORUPDATE
) : View.OnClickListener {

    /**
     * These are the action codes compared in onClick; any other value falls to the else branch,
     * which reloads the dashboard.
     */
    companion object {
        private const val CLOSE_AND_RELOAD_BILL = 1
        private const val CLOSE = 0
        private const val FORUPDATE = 2
        private const val RELOAD_FOR_PREPAID = 3
        private const val SCAN_CARD = 4
        private const val ONLINE = 5
    }

    override fun onClick(view: View?) {
        val activity = dashboardFragment.hostActivity
        when (action) {
            CLOSE_AND_RELOAD_BILL -> {
                dialog.dismiss()
                Analytics.pushSimpleEvent("myyes-pay-bill-button")
                // The pay-bill flow goes on only when the host activity allows a click, but the
                // dialog has already been dismissed and the event pushed either way.
                if (activity.isClickAllowed()) {
                    // The account type is compared ignoring case, so "postpaid" also goes to the
                    // task runner; any other type reloads the fragment instead.
                    if (activity.userSession.getSelectedAccount().accountType.equals(
                            "POSTPAID", ignoreCase = true
                        )
                    ) {
                        ActivityTaskRunner.runTask(
                            activity,
                            2,
                            DashboardOptionListener(
                                dashboardFragment, 6
                            )
                        )
                    } else {
                        dashboardFragment.dataLoaded = false
                        dashboardFragment.onReloadClicked()
                    }
                }
            }

            CLOSE -> {
                dialog.dismiss()
                val selectedTinNumber =
                    PrefUtils.readString(MyYes4G.instance, "selected_account_tin_number")
                // The announcement flow is reset only when a TIN number has been stored; a null or
                // empty preference leaves it alone.
                if (selectedTinNumber != null && !selectedTinNumber.isEmpty()) {
                    dashboardFragment.resetAnnouncementFlow()
                }
            }

            FORUPDATE -> {

                // every privacy policy shown in the dialog has to be accepted before continuing
                val promotionDialog = dashboardFragment.banners
                // A null or empty banner list skips the check. The first unchecked entry shows the
                // prompt and returns with the dialog still open, so no analytics event or link
                // follows.
                if (promotionDialog != null && !promotionDialog.isEmpty()) {
                    for (digitalProductPrivacyPolicy in promotionDialog) {
                        if (!digitalProductPrivacyPolicy.isChecked) {
                            activity.showInfoDialog(activity.getString(R.string.please_select))
                            return
                        }
                    }
                }
                dialog.dismiss()

                Analytics.pushSimpleEvent("myyes-promodialogue-CTA")

                // This stays empty when serverStatus, its popup or the URL field is null, and an
                // empty link is not opened.
                var checkPlayServices = ""

                // Google Play services are checked first, so a device with both uses the Android
                // URL. The Huawei URL is used only when Google services are unavailable and Huawei
                // services are available; with neither, the Android URL is the fallback.
                if (GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS
                ) {

                    val serverStatus = AppConfig.serverStatus
                    if (serverStatus != null) if (serverStatus.digitalPromotionPopup != null) checkPlayServices =
                        serverStatus.digitalPromotionPopup?.ctaButtonRedirectionUrlAndroid?.toString() ?: ""
                    if (checkPlayServices.isNotEmpty()) dashboardFragment.openDeepLink(checkPlayServices)

                } else if (HuaweiApiAvailability.getInstance()
                        .isHuaweiMobileServicesAvailable(activity) == com.huawei.hms.api.ConnectionResult.SUCCESS
                ) {
                    val serverStatus = AppConfig.serverStatus
                    if (serverStatus != null) if (serverStatus.digitalPromotionPopup != null) checkPlayServices =
                        serverStatus.digitalPromotionPopup?.ctaButtonRedirectionUrlAndroidHuawei?.toString() ?: ""
                    if (checkPlayServices.isNotEmpty()) dashboardFragment.openDeepLink(checkPlayServices)
                } else {

                    val serverStatus = AppConfig.serverStatus
                    if (serverStatus != null) if (serverStatus.digitalPromotionPopup != null) checkPlayServices =
                        serverStatus.digitalPromotionPopup?.ctaButtonRedirectionUrlAndroid?.toString() ?: ""
                    if (checkPlayServices.isNotEmpty()) dashboardFragment.openDeepLink(checkPlayServices)
                }
            }

            RELOAD_FOR_PREPAID -> {
                dialog.dismiss()
                ActivityTaskRunner.runTask(activity, 6, DashboardOptionListener(dashboardFragment, 2))
            }

            SCAN_CARD -> {
                dialog.dismiss()
                Analytics.pushEvent(
                    "myyes-reload-menu",
                    mapOf("reload_method" to "Scan Card")
                )
                // The activity is started only while the fragment is added, because
                // Fragment.startActivityForResult needs an attached fragment; its result comes
                // back under request code 1224.
                if (activity != null && dashboardFragment.isAdded) {
                    val intent = Intent(activity, ExpressReloadEntryActivity::class.java)
                    dashboardFragment.startActivityForResult(
                        intent.putExtra("mobile_number", activity.userSession.getSelectedAccount().msisdn)
                            .putExtra(
                                "screen_title",
                                activity.getString(R.string.title_mtp_express_reload)
                            ),
                        1224
                    )
                }

            }

            ONLINE -> {
                dialog.dismiss()
                Analytics.pushEvent(
                    "myyes-reload-menu",
                    mapOf("reload_method" to "Online")
                )
                // This branch uses the same added-fragment guard as the scan-card branch before it
                // runs the online reload task.
                if (activity != null && dashboardFragment.isAdded) {
                    ActivityTaskRunner.runTask(
                        activity,
                        1,
                        DashboardActionListener(
                            dashboardFragment, 7
                        )
                    )
                }

            }

            else -> {
                dialog.dismiss()
                // Without a network the dialog is still dismissed, and a no-internet dialog is
                // shown instead of a reload.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    val homeDashboardViewModel = dashboardFragment.homeDashboardViewModel
                    homeDashboardViewModel.loading.setValue(true)
                    homeDashboardViewModel.loadDashboard()
                } else activity.showNoInternetDialog()
            }
        }
    }
}
