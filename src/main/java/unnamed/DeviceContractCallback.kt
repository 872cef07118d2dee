/*
 * Routes results for DeviceContractActivity by the type code given at construction. Code 0 toggles
 * the loading dialog. Codes 1 and 2 show the same contract-failure message, one for an error body
 * and one for a throwable. Any other code loads the terms HTML into the web view. Each branch
 * casts the value to its expected type, so a mismatched value throws ClassCastException, and a
 * null value does nothing.
 */
package unnamed

import android.webkit.WebView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.DeviceContractActivity
import my.yes.myyes4g.activity.planupgrade.webContent
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.termscondition.ResponseTermsAndConditions

internal class DeviceContractCallback(private val activity: DeviceContractActivity, private val type: Int) : Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val loading = value as Boolean?
                DeviceContractActivity.DEFAULT_VALUE.let {
                    if (loading != null) {
                        if (loading) {
                            activity.showLoadingDialog()
                        } else {
                            activity.dismissLoadingDialog()
                        }
                    }
                }
            }
            1 -> {
                val body = value as ResponseErrorBody?
                DeviceContractActivity.DEFAULT_VALUE.let {
                    if (body != null) {
                        // The body's own error text is not shown; the user always sees the fixed
                        // contract-failure string.
                        activity.showInfoDialog(activity.getString(R.string.contract_failed))
                    }
                }
            }
            2 -> {
                val error = value as Throwable?
                DeviceContractActivity.DEFAULT_VALUE.let {
                    if (error != null) activity.showInfoDialog(activity.getString(R.string.contract_failed))
                }
            }
            else -> {
                val terms = value as ResponseTermsAndConditions?
                DeviceContractActivity.DEFAULT_VALUE.let {
                    // Null or empty terms leave the web view untouched. Otherwise password saving
                    // is turned off and the HTML is loaded as UTF-8 with a null base URL.
                    if (terms != null && terms.tnc != null &&  terms.tnc!!.isNotEmpty()) {
                        (activity.binding.webContent as WebView).settings.savePassword = false
                        (activity.binding.webContent as WebView).loadDataWithBaseURL(null, terms.tnc as String, "text/html", "UTF-8", null)
                    }
                }
            }
        }
    }
}
