package unnamed

import androidx.activity.OnBackPressedCallback
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getsecurityid.ResponseSecurityID

/**
 * Observer and back-press callbacks of [DashboardActivity]; [type] selects the one that runs:
 * 0 back press, 1 loading, 2 error body, 3 failure, 4 the verified security id.
 */
class DashboardActivityCallback(
    @JvmField val activity: DashboardActivity,
    @JvmField val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val a = activity
        when (type) {
            0 -> {
                // Back from another tab returns to the home tab; back on the home tab leaves.
                val home = a.supportFragmentManager.findFragmentByTag("tag_home_fragment")
                if (home != null && !home.isHidden) {
                    (value as OnBackPressedCallback).isEnabled = false
                    a.finish()
                } else {
                    a.binding.footerLayout.performClick()
                }
            }
            1 -> {
                val showLoader = value as Boolean? ?: return
                if (showLoader) {
                    a.showLoadingDialog()
                } else {
                    // The security id check is over, whatever its result: the screen is set up now.
                    a.dismissLoadingDialog()
                    a.setupViews(a.savedState)
                }
            }
            2 -> {
                val errorBody = value as ResponseErrorBody? ?: return
                a.showInfoDialog(errorBody.displayErrorMessage)
            }
            3 -> {
                a.handleNetworkError(value as Throwable?)
            }
            else -> {
                val response = value as ResponseSecurityID? ?: return
                PrefUtils.saveString(a, "security_type", response.securityType)
                PrefUtils.saveString(a, "security_id", response.securityId)
            }
        }
    }
}
