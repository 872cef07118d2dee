package my.yes.myyes4g.utils

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.appcompat.widget.AppCompatImageView
import coil3.load
import config.AppConfig
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.yes.yes4g.R

/**
 * Utility class for performing both download and upload speed tests.
 * This class handles the network speed measurements and displays a progress dialog
 * during the testing process.
 */
class NetworkSpeedTestHelper(private val activity: Activity?) {

    private var progressDialog: Dialog? = null

    private var timeoutTimer: CountDownTimer? = null

    /**
     * Set once the timer has ticked and cleared by stopTimer. startTimer does nothing while it is
     * set.
     */
    private var tickReceived = false

    /**
     * The download and upload phases share one listener, so this flag tells it which phase just
     * reported.
     */
    private var downloading = false

    private var resultCallback: OnSpeedTestResultCallback? = null

    private val speedTest = SpeedTestSocket()

    private val mainHandler = Handler(Looper.getMainLooper())

    private var listenerRegistered = false

    init {
        initDialog()
    }

    /**
     * Callback interface for speed test results.
     * Implement this interface to receive speed test results in your code.
     */
    interface OnSpeedTestResultCallback {
        /**
         * Called when the speed test is started
         * @param typeCode Type of test being started:
         *                 - "STD100" for download test
         *                 - "STU100" for upload test
         */
        fun onStart(typeCode: String)

        /**
         * Called when the speed test completes successfully
         * @param result Speed measurement
         * @param typeCode Code indicating the type of test completed:
         *                 - "STD101" for download test success
         *                 - "STU101" for upload test success
         */
        fun onSuccess(result: String, typeCode: String)

        /**
         * Called when an error occurs during the speed test
         * @param error Error message (speed test error or APP_TIMEOUT_ERROR)
         * @param typeCode Code indicating the type of error:
         *                 - "STDU112" for timeout
         *                 - "STD102" for download test error
         *                 - "STU102" for upload test error
         */
        fun onError(error: String, typeCode: String)
    }

    /**
     * Starts the download speed test.
     * Shows progress dialog and begins measurement.
     */
    private fun startDownloadTest() {

        downloading = true

        showDialog()

        startTimer()

        resultCallback?.onStart("STD100")

        // The test runs off the calling thread. The listener moves its results back to the UI
        // thread.
        CoroutineScope(Dispatchers.b()).launch {
            speedTest.p(TimeUnit.SECONDS.toMillis(AppConfig.speedtestSocketTimeout).toInt()) // Set a timeout

            speedTest.s(
                AppConfig.speedtestDownloadURL,
                TimeUnit.SECONDS.toMillis(AppConfig.speedtestDownloadTestDuration).toInt(),
            ) // Try downloading a file
        }
    }

    /**
     * Starts the upload speed test.
     * Shows progress dialog and begins measurement.
     */
    private fun startUploadTest() {

        // No new timer is started here, so the one timeout started with the download covers both
        // phases.
        resultCallback?.onStart("STU100")

        CoroutineScope(Dispatchers.b()).launch {
            speedTest.p(TimeUnit.SECONDS.toMillis(AppConfig.speedtestSocketTimeout).toInt()) // Set a timeout

            speedTest.t(
                AppConfig.speedtestUploadURL,
                10000000,
                TimeUnit.SECONDS.toMillis(AppConfig.speedtestUploadTestDuration).toInt(),
            )
        }
    }

    /**
     * Initializes the progress dialog shown during speed testing.
     * Uses custom spinner animation and transparent background.
     */
    private fun initDialog() {

        // With no activity, no dialog is built and progressDialog stays null, so the show and
        // dismiss calls return early.
        val dialog = Dialog(activity ?: return, R.style.TransparentProgressDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog = dialog
        dialog.setContentView(R.layout.custom_progress_dialog_speed_test)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val spinner = dialog.findViewById<AppCompatImageView>(R.id.ivSpinner)
        if (spinner != null) {
            spinner.load(R.drawable.ic_custom_spinner)
        }
    }

    /**
     * Dismisses the progress dialog if it's showing.
     */
    private fun dismissDialog() {
        activity ?: return
        if (!activity.isFinishing) {
            progressDialog ?: return
            if (progressDialog?.isShowing == true) {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Stops the timeout timer.
     */
    private fun stopTimer() {

        tickReceived = false

        timeoutTimer?.cancel()
    }

    /**
     * Shows the progress dialog if not already showing.
     */
    private fun showDialog() {
        activity ?: return
        if (activity.isFinishing) {
            return
        }
        progressDialog ?: return
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    /**
     * Starts the timeout timer.
     * When the configured socket timeout elapses, the progress dialog is dismissed
     * and a timeout error callback is triggered.
     */
    private fun startTimer() {
        // A timer that is already ticking is left running, not restarted.
        if (tickReceived) {
            return
        }
        stopTimer()

        val timeInMillis = TimeUnit.SECONDS.toMillis(AppConfig.speedtestSocketTimeout)

        timeoutTimer = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tickReceived = true
                // Shows the whole seconds left, mod 60. For example, 75000 ms logs 15.
                AppLogger.log("Speed Test countdown timer onTick---(${(millisUntilFinished / 1000) % 60}")
            }

            override fun onFinish() {
                tickReceived = false
                AppLogger.log("Speed Test countdown timer onFinish---")
                // The dismiss and timeout error happen only when a callback has been registered.
                resultCallback?.let {
                    resultCallback = null
                    dismissDialog()
                    it.onError("APP_TIMEOUT_ERROR", "STDU112")
                }
            }
        }.start()
    }

    /**
     * Performs both download and upload speed tests sequentially.
     * First performs download test, then automatically starts upload test.
     *
     * @param setOnSpeedTestResultCallback Callback to receive test results
     */
    fun runSpeedTest(setOnSpeedTestResultCallback: OnSpeedTestResultCallback) {
        resultCallback = setOnSpeedTestResultCallback

        // The listener is registered before the download starts, so no report from the first phase
        // is missed.
        if (!listenerRegistered) {
        listenerRegistered = true
        speedTest.l(object : ISpeedTestListener {
            override fun onCompletion(report: SpeedTestReport) {
                // Called when download/upload is complete
                mainHandler.post {
                    val callback = resultCallback ?: return@post
                    if (downloading) {
                        // This is cleared before the upload starts, so later completions and
                        // errors report the STU codes.
                        downloading = false
                        val speed = ViewUtils.internetSpeed(report.b())
                        callback.onSuccess(speed, "STD101")
                        startUploadTest()
                    } else {
                        val speed = ViewUtils.internetSpeed(report.b())
                        callback.onSuccess(speed, "STU101")
                        // Only the upload completion closes the dialog and stops the timer, which
                        // keeps the timeout from firing after success.
                        dismissDialog()
                        stopTimer()
                    }
                }
            }

            override fun onProgress(percent: Float, report: SpeedTestReport) {
                // Called to notify download/upload progress
                AppLogger.log("Speed Test Progress : $percent%")
            }

            override fun onError(speedTestError: SpeedTestError, errorMessage: String) {
                // Called when a download/upload error occurs
                mainHandler.post {
                    val callback = resultCallback ?: return@post
                    if (downloading) {
                        callback.onError(speedTestError.name, "STD102")
                    } else {
                        callback.onError(speedTestError.name, "STU102")
                    }
                    // Any error ends the whole run. After a download error, no upload is started.
                    dismissDialog()
                    stopTimer()
                }
            }
        })
        }

        startDownloadTest()
    }

    companion object
}
