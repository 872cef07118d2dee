/*
 * Forwards one observed value per instance to MnpSwitchToYesActivity, and type picks the branch:
 * loading state, error body, network error, error info, verified port-in number, session logout,
 * no-internet, and, for any other type, the eSIM display check. Every branch casts data to its
 * expected type and does nothing when the value is null. The verified-number branch copies the
 * typed number and operator into the activity's switch details before validating the form. The
 * final branch then passes those same details to the next screen.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import java.util.Locale
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesActivity
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesConfirmActivity
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesSimSelectionActivity
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.currentUser
import my.yes.myyes4g.activity.mnp.normalize
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.mnpesimsupport.ResponseEsimAllowedToDisplay
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.EsimFeature
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber

/**
 * Handles the values observed by [MnpSwitchToYesActivity]; [type] selects which one
 * this instance handles.
 */
class MnpSwitchToYesCallback(
    val activity: MnpSwitchToYesActivity,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // as Boolean? lets null through but throws ClassCastException for any other
                // non-Boolean value; null leaves the dialog and timer as they are.
                val isLoading = data as Boolean?
                if (isLoading != null) {
                    // Showing the loading dialog starts the logout timer and dismissing it cancels
                    // the timer, so the two stay paired on every loading change.
                    if (isLoading) {
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }
            1 -> {
                val userSession = activity.userSession
                val responseErrorBody = data as ResponseErrorBody?
                if (responseErrorBody != null) {
                    // Code -1, compared ignoring case, tracks the plain name; any other code is
                    // appended in parentheses, e.g. code E12 tracks the name followed by " (E12)".
                    if (StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "-1", true)) {
                        activity.trackScreenWithUser(activity.getString(2131887024), userSession.currentUser.msisdn)
                    } else {
                        activity.trackScreenWithUser(
                            StringFormatter.join(activity.getString(2131887024), " (", responseErrorBody.errorCode, ")"),
                            userSession.currentUser.msisdn
                        )
                    }
                    val displayErrorMessage = responseErrorBody.displayErrorMessage
                    // The error state whitens the MNP card, recolours the status text, shows the
                    // error layout with the server's display message and restyles the port-in card
                    // stroke.
                    activity.binding.mnpCard.setCardBackgroundColor(Color.WHITE)
                    activity.binding.statusText.setTextColor(ContextCompat.getColor(activity, 2131100731))
                    activity.binding.errorLayout.setVisibility(View.VISIBLE)
                    activity.binding.errorMessageText.setText(displayErrorMessage)
                    activity.binding.portInCard.setStrokeColor(ContextCompat.getColor(activity, 2131099887))
                }
            }
            2 -> {
                val th = data as Throwable?
                if (th != null) {
                    activity.handleNetworkError(th)
                }
            }
            3 -> {
                val errorInfo = data as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportNonFatalError(errorInfo.exception, "MnpSwitchToYesActivity", errorInfo.message)
                }
            }
            4 -> {
                val responseVerifyMnpNumber = data as ResponseVerifyMnpNumber?
                if (responseVerifyMnpNumber != null) {
                    activity.trackScreenWithUser(activity.getString(2131887025), activity.userSession.currentUser.msisdn)
                    val portInOperatorName = responseVerifyMnpNumber.portInOperatorName
                    val mnpSwitchToYes: MnpSwitchToYes = activity.mnpSwitchDetails
                    // TextUtils.isEmpty is true for null, so this branch runs only with a non-null
                    // operator name and a non-empty input; the styling below runs whether or not
                    // the details were stored.
                    if (!TextUtils.isEmpty(portInOperatorName) && !EditTextUtils.isEmpty(activity.binding.mnpNumberInput)) {
                        // Trimming drops surrounding spaces, so an input of " 0123 " is stored as
                        // "0123".
                        mnpSwitchToYes.mnpNumber = activity.binding.mnpNumberInput.text.toString().trim()
                        mnpSwitchToYes.mnpPortinOperator = "" + portInOperatorName
                        // validateForm(false) rechecks the form now that number and operator are
                        // set.
                        activity.validateForm(false)
                    }
                    activity.binding.portInCard.setStrokeColor(0)
                    activity.binding.portInCard.setCardBackgroundColor(ContextCompat.getColor(activity, 2131100727))
                    activity.binding.headerText.setText(activity.getString(2131888806))
                    activity.binding.subtitleText.setText(activity.getString(2131887681))
                    activity.binding.infoCard.setVisibility(View.VISIBLE)
                    activity.binding.infoLayout.setVisibility(View.VISIBLE)
                    activity.binding.portInOperatorText.setVisibility(View.VISIBLE)
                    // The operator line reads label, " : ", then the normalized operator name; a
                    // null name is passed on as null.
                    ViewUtils.setTextWithSuffix(
                        activity.getString(2131888183),
                        " : ",
                        if (portInOperatorName != null) EdgeToEdgeHelper.normalize(portInOperatorName) else null,
                        activity.binding.portInOperatorText
                    )
                    activity.binding.mnpCard.setCardBackgroundColor(Color.WHITE)
                    activity.binding.mnpCard.setStrokeColor(ContextCompat.getColor(activity, 2131100731))
                    activity.binding.statusText.setTextColor(ContextCompat.getColor(activity, 2131100731))
                    activity.binding.statusText.setText(activity.getString(2131887832))
                    activity.binding.helpView.setVisibility(View.VISIBLE)
                    activity.binding.mnpNumberInput.clearFocus()
                }
            }
            5 -> {
                // Any non-null Boolean, true or false, shows the logout dialog; only null is
                // ignored.
                val bool2 = data as Boolean?
                if (bool2 != null) {
                    activity.showSessionLogoutDialog()
                }
            }
            6 -> {
                // As with logout, any non-null Boolean shows the dialog regardless of its value.
                val bool3 = data as Boolean?
                if (bool3 != null) {
                    activity.showNoInternetDialog()
                }
            }
            else -> {
                // Request code and switch details are read before the response is checked, so
                // whichever screen opens gets the same values.
                val requestCode = activity.mnpRequestCode
                val mnpSwitchToYes2: MnpSwitchToYes = activity.mnpSwitchDetails
                val responseEsimAllowedToDisplay = data as ResponseEsimAllowedToDisplay?
                if (responseEsimAllowedToDisplay != null) {
                    // The SIM selection screen opens only when eSIM display is allowed, server
                    // status has an eSIM feature with switch-to-yes enabled, and a non-empty
                    // minimum version is met; every other case falls through to the confirm
                    // screen.
                    if (responseEsimAllowedToDisplay.esimAllowedToDisplay) {
                        val serverStatus: ResponseServerStatus? = AppConfig.serverStatus
                        if (serverStatus != null && serverStatus.esimFeature != null) {
                            val esimFeature: EsimFeature = AppConfig.serverStatus!!.esimFeature!!
                            if (esimFeature.switchToYesEnabled) {
                                var minVersion: String? = null
                                val currentEsimFeature = AppConfig.serverStatus!!.esimFeature
                                if (currentEsimFeature != null) {
                                    minVersion = currentEsimFeature.switchToYesMinVersionAndroid
                                }
                                // A missing or empty minimum version skips the comparison and
                                // leads to the confirm screen.
                                if (!TextUtils.isEmpty(minVersion)) {
                                    // the SIM selection screen needs this app version to be at least the server's minimum
                                    val appVersion = org.apache.maven.artifact.versioning.DefaultArtifactVersion("2.0.533")
                                    val requiredVersion = org.apache.maven.artifact.versioning.DefaultArtifactVersion(minVersion)
                                    appVersion.compareTo(requiredVersion)
                                    // DefaultArtifactVersion compares numeric parts one by one, so
                                    // a minimum of 2.0.60 is below 2.0.533 and passes, while 2.1.0
                                    // is above it and fails.
                                    if (appVersion.compareTo(requiredVersion) >= 0) {
                                        activity.startActivityForResult(
                                            Intent(activity, MnpSwitchToYesSimSelectionActivity::class.java)
                                                .putExtra("mnp_switch_to_yes", mnpSwitchToYes2),
                                            requestCode
                                        )
                                        // Returning here keeps the confirm screen from also being
                                        // started.
                                        return
                                    }
                                }
                            }
                        }
                    }
                    activity.startActivityForResult(
                        Intent(activity, MnpSwitchToYesConfirmActivity::class.java)
                            .putExtra("mnp_switch_to_yes", mnpSwitchToYes2),
                        requestCode
                    )
                }
            }
        }
    }
}
