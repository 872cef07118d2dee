package unnamed

import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import my.yes.myyes4g.utils.NetworkSpeedTestHelper
import my.yes.myyes4g.utils.SpeedTestResultRunnable

/** The speed test socket's listener: each result and error goes back to the screen on its main thread. */
class SpeedTestProgressListener(private val helper: NetworkSpeedTestHelper, private val callback: CodeListener) : ISpeedTestListener {
    override fun onCompletion(report: SpeedTestReport) {
        helper.activity?.runOnUiThread(SpeedTestResultRunnable(helper, callback, report))
    }

    override fun onProgress(percent: Float, report: SpeedTestReport) {
    }

    override fun onError(speedTestError: SpeedTestError, errorMessage: String) {
        helper.activity?.runOnUiThread {
            if (helper.callback == null) return@runOnUiThread
            // Any error ends the whole run: after a download error no upload is started.
            callback.onError(speedTestError.name, if (helper.downloading) "STD102" else "STU102")
            NetworkSpeedTestHelper.dismissDialog(helper)
            helper.cancelTimer()
        }
    }
}
