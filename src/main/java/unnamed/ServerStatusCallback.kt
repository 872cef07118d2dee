/*
 * Handles the answer to the server-status call in two modes chosen by kind. In kind 11, a 200
 * answer with a body is cached. A maintenance flag of "1" then leads to the force-update check.
 * Any other flag cancels the timer and shows the status's own title and message. In every other
 * kind-11 case the force-update check runs. In the other mode, a good answer is cached and then
 * any pending deep link is opened; anything else shows a fixed message dialog.
 */
package unnamed

import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result of the server-status call. Kind 11 is the splash screen's call; the other kind is the
 * refresh any screen makes, which may then open a pending deep link.
 */
class ServerStatusCallback : Callback<ResponseServerStatus> {
    val activity: BaseActivity
    val kind: Int
    var deepLinkHandler: DeepLinkHandler? = null

    /**
     * The caller picks kind, and deepLinkHandler stays null.
     */
    constructor(activity: HomeActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    /**
     * Kind is fixed at 15, so every branch below that tests for 11 takes its other path; a null
     * deepLinkHandler means a good answer is only cached.
     */
    constructor(activity: BaseActivity, deepLinkHandler: DeepLinkHandler?) {
        this.activity = activity
        this.kind = 15
        this.deepLinkHandler = deepLinkHandler
    }

    override fun onResponse(call: Call<ResponseServerStatus>, response: Response<ResponseServerStatus>) {
        if (kind == 11) {
            val activity = this.activity as HomeActivity
            try {
                // All three conditions must hold: a 200 answer with an empty body falls through to
                // the force-update check after this block.
                if (response.code() == 200 && response.isSuccessful && response.body() != null) {
                    activity.cacheServerStatus(response.body() as ResponseServerStatus)
                    if ((response.body() as ResponseServerStatus).serverMaintenanceFlag.equals("1", true)) {
                        HomeActivity.checkForceUpdate(activity, AppConfig.serverStatus.appForceUpdateConfig)
                        return
                    }
                    activity.cancelTimer()
                    val status = response.body() as ResponseServerStatus
                    HomeActivity.showMessageDialog(activity, status.title, status.message)
                    return
                }
                HomeActivity.checkForceUpdate(activity, AppConfig.serverStatus.appForceUpdateConfig)
            } catch (exception: Exception) {
                // Failures in caching or in either dialog land here too, and the body is sent with
                // the report as JSON before the force-update check.
                activity.reportException(exception, "HomeActivity", my.yes.myyes4g.MyYes4G.instance.gson.toJson(response.body()))
                exception.printStackTrace()
                HomeActivity.checkForceUpdate(activity, AppConfig.serverStatus.appForceUpdateConfig)
            }
            return
        }
        if (response.code() == 200 && response.isSuccessful && response.body() != null) {
            activity.cacheServerStatus(response.body() as ResponseServerStatus)
            deepLinkHandler?.navigate()
            return
        }
        // A non-200 or empty answer gets the same dialog as a transport failure in onFailure.
        activity.showMessageDialog(activity.getString(2131886460), activity.getString(2131886414))
    }

    override fun onFailure(call: Call<ResponseServerStatus>, t: Throwable) {
        if (kind == 11) {
            HomeActivity.checkForceUpdate(activity as HomeActivity, AppConfig.serverStatus.appForceUpdateConfig)
            return
        }
        // The same message the app gives for any call that fails in transport.
        activity.showMessageDialog(activity.getString(2131886460), activity.getString(2131886414))
    }
}
