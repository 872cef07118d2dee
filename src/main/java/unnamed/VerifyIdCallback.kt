/*
 * Routes results of the SIM replacement verify-ID flow to SimReplacementVerifyIdActivity, choosing
 * the action by the callbackId given at construction: tracking and finishing, toggling the loading
 * dialog with the logout timer, showing error dialogs, reporting non-fatal errors, handling a
 * successful verification, and showing logout or no-internet dialogs. Branches that read the
 * single Any? argument cast it to the type they expect and do nothing when it is null. The success
 * branch fills the activity's createOrder from the response and form, then opens either the SIM
 * selection or the delivery address screen.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simreplacement.SimReplacementDeliveryAddressActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementSimSelectionActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity
import my.yes.myyes4g.activity.simreplacement.etIdNumber
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.getCurrentAccount
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.EsimFeature
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement

class VerifyIdCallback(val activity: SimReplacementVerifyIdActivity, val callbackId: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (callbackId) {
            // Ignores its argument; tracks the order-placed screen for the current account's
            // msisdn and then closes the activity.
            0 -> {
                activity.trackScreenWithUser(
                    activity.getString(R.string.gcp_simreplacement_orderplaced),
                    activity.userSession.getCurrentAccount().msisdn
                )
                activity.finish()
            }

            1 -> {
                // The logout timer is started and cancelled together with showing and dismissing
                // the loading dialog.
                val showLoading = p1 as Boolean?
                if (showLoading != null) {
                    if (showLoading) {
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }

            2 -> {
                val body = p1 as ResponseErrorBody?
                body?.let { errorBody ->
                    activity.showInfoDialog(errorBody.displayErrorMessage)
                }
            }

            3 -> {
                val throwable = p1 as Throwable?
                throwable?.let { networkError ->
                    activity.handleNetworkError(networkError)
                }
            }

            4 -> {
                // ErrorInfo supplies both the exception and message, reported under the activity's
                // name as tag.
                val errorInfo = p1 as ErrorInfo?
                errorInfo?.let { info -> activity.reportNonFatalError(info.exception, "SimReplacementVerifyIdActivity", info.message) }
            }

            5 -> {
                val responseData = p1 as ResponseVerifyIdForSimReplacement?
                if (responseData != null) {
                    // Stored before the intent is built, because both intents read it back from
                    // activity.verifyResponse.
                    activity.verifyResponse = responseData
                    // createOrder is edited in place, so productCode, securityId and securityType
                    // stay on the activity as well as going into the intent.
                    val newCreateOrderRequest: CreateOrderForSimReplacement = activity.createOrder
                    newCreateOrderRequest.productCode = responseData.productCode
                    val eSim: Boolean = responseData.eSim
                    val requestCode = activity.verifyIdRequestCode
                    var nextScreenIntent: Intent? = null
                    activity.trackScreenWithUser(
                        activity.getString(R.string.gcp_simreplacement_confirmpage),
                        activity.userSession.getCurrentAccount().msisdn
                    )
                    newCreateOrderRequest.securityId =
                        activity.binding.etIdNumber.text.toString().trim()
                    val selectedIdType: PersonalIDType? = activity.selectedIdType
                    // With no ID type selected, securityType becomes the text "null", since
                    // toString on a null receiver yields that string.
                    newCreateOrderRequest.securityType =
                        selectedIdType?.idType.toString()

                    // eSIM holders go to SIM selection when this app version meets the server's minimum
                    if (eSim) {
                        // The eSIM path needs, in order, an eSIM response, server status with an
                        // esimFeature, simReplacementEnabled, and a non-empty minimum Android
                        // version; any failed check falls through to the delivery address screen.
                        val serverStatus: ResponseServerStatus? = AppConfig.serverStatus
                        if (serverStatus != null && serverStatus.esimFeature != null) {
                            val esimFeature: EsimFeature = AppConfig.serverStatus.esimFeature!!
                            if (esimFeature.simReplacementEnabled) {
                                val minVersion =
                                    AppConfig.serverStatus.esimFeature?.simReplacementMinVersionAndroid
                                if (!TextUtils.isEmpty(minVersion)) {
                                    val appVersion = org.apache.maven.artifact.versioning.DefaultArtifactVersion("2.0.533")
                                    val requiredVersion = org.apache.maven.artifact.versioning.DefaultArtifactVersion(minVersion)
                                    appVersion.compareTo(requiredVersion)
                                    // Versions compare segment by segment numerically, so a
                                    // minimum of 2.0.99 is met by 2.0.533 while 2.1.0 is not; an
                                    // equal version passes.
                                    if (appVersion.compareTo(requiredVersion) >= 0) {
                                        nextScreenIntent =
                                            Intent(activity, SimReplacementSimSelectionActivity::class.java)
                                                .putExtra(
                                                    "sim_replacement_verify_id_response",
                                                    activity.verifyResponse
                                                )
                                                .putExtra(
                                                    "sim_replacement_create_order_request",
                                                    newCreateOrderRequest
                                                )
                                    }
                                }
                            }
                        }
                    }
                    // Reached whenever the eSIM checks set no intent, so every successful response
                    // opens exactly one screen with the same two extras.
                    if (nextScreenIntent == null) {
                        nextScreenIntent =
                            Intent(activity, SimReplacementDeliveryAddressActivity::class.java)
                                .putExtra(
                                    "sim_replacement_verify_id_response",
                                    activity.verifyResponse
                                )
                                .putExtra(
                                    "sim_replacement_create_order_request",
                                    newCreateOrderRequest
                                )
                    }
                    activity.startActivityForResult(
                        nextScreenIntent,
                        requestCode
                    )
                }
            }

            6 -> {
                val logout = p1 as Boolean?
                if (logout != null) {
                    // Any non-null value shows the logout dialog, false included.
                    activity.showSessionLogoutDialog()
                }
            }

            else -> {
                // Every id not listed above lands here, and any non-null value, false included,
                // shows the no-internet dialog.
                val showNoInternet = p1 as Boolean?
                if (showNoInternet != null) {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
