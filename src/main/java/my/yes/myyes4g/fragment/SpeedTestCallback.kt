/*
 * Receives speed test events and reports each one through the hosting activity's showMessage,
 * together with the session's yesId. The result code picks the branch. STD codes mean download and
 * STU codes mean upload. A suffix of 100 marks a start, 101 a success and 102 a failure. STDU112
 * is a general failure. A success also stores the measured value in AppConfig, and that happens
 * even while the fragment is detached, because only the messages are gated on isAdded.
 */
package my.yes.myyes4g.fragment

import config.AppConfig
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.NetworkSpeedTestHelper

internal class SpeedTestCallback(private val fragment: CRMContactUsFragment) : NetworkSpeedTestHelper.SpeedTestListener {

    /**
     * Codes are compared case-insensitively. Any code other than STD101 or STU101 is ignored, so
     * AppConfig stays unchanged.
     */
    override fun onSuccess(speedData: String, resultCode: String) {
        if (resultCode.equals("STD101", true)) {
            AppLogger.log("Speed Test - Download (${speedData}")
            AppConfig.downloadSpeed = speedData
            // The isAdded guard covers only the UI call: a result that arrives while the fragment
            // is not attached still updates AppConfig but shows no message.
            if (fragment.isAdded) fragment.baseActivity.showMessage(
                fragment.baseActivity.getString(R.string.speed_test_success_download),
                fragment.baseActivity.userSession.session().yesId
            )
        } else if (resultCode.equals("STU101", true)) {
            AppLogger.log("Speed Test - Upload (${speedData}")
            AppConfig.uploadSpeed = speedData
            if (fragment.isAdded) fragment.baseActivity.showMessage(
                fragment.baseActivity.getString(R.string.speed_test_success_upload),
                fragment.baseActivity.userSession.session().yesId
            )
        }
    }

    /**
     * Start events only produce a message. Nothing is stored, and codes other than STD100 and
     * STU100 are ignored.
     */
    override fun onStart(resultCode: String) {
        if (fragment.isAdded) {
            if (resultCode.equals("STD100", true)) fragment.baseActivity.showMessage(
                fragment.baseActivity.getString(R.string.speed_test_download),
                fragment.baseActivity.userSession.session().yesId
            )
            else if (resultCode.equals("STU100", true)) fragment.baseActivity.showMessage(
                fragment.baseActivity.getString(R.string.speed_test_upload),
                fragment.baseActivity.userSession.session().yesId
            )
        }
    }

    override fun onFailure(errorMessage: String, resultCode: String) {
        AppLogger.log("Speed Test - Failed")
        // The failure log above is written even when the fragment is detached, because this check
        // comes after it.
        if (!fragment.isAdded) return
        if (resultCode.equals("STD102", true)) fragment.baseActivity.showMessage(
            fragment.baseActivity.getString(R.string.speed_test_error_download) + " ($errorMessage)",
            fragment.baseActivity.userSession.session().yesId
        )
        else if (resultCode.equals("STU102", true)) fragment.baseActivity.showMessage(
            fragment.baseActivity.getString(R.string.speed_test_error_upload) + " ($errorMessage)",
            fragment.baseActivity.userSession.session().yesId
        )
        else if (resultCode.equals("STDU112", true)) fragment.baseActivity.showMessage(
            fragment.baseActivity.getString(R.string.speed_test_error),
            fragment.baseActivity.userSession.session().yesId
        )
    }
}
