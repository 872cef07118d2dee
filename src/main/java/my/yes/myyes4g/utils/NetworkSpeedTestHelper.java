/*
 * Runs a two-phase network speed test, download then upload, using the address, durations and
 * socket timeout from AppConfig.serverStatus while a non-cancelable dialog is shown.
 * startDownloadTest registers a new progress listener on the shared SpeedTestSocket, shows the
 * dialog, may start a countdown timer and reports STD100 before doDownloadTest hands the transfer
 * to the app executors. SpeedTestResultRunnable reads the downloading flag to choose between
 * starting doUploadTest and, after the upload, dismissing the dialog and cancelling the timer. The
 * callback, the two flags, the dialog and the timer are state shared by these paths.
 */
package my.yes.myyes4g.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.TimeUnit;

import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.NetworkSpeedTest;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.request.ImageRequest;
import coil3.request.ImageRequests_androidKt;
import fr.bmartel.speedtest.SpeedTestSocket;
import my.yes.myyes4g.MyYes4G;
import unnamed.AppConfig;
import unnamed.CodeListener;
import unnamed.CountdownTimerTask;
import unnamed.SpeedTestProgressListener;

public final class NetworkSpeedTestHelper {
    public final Activity activity;
    public CodeListener callback;

    /**
     * Set by startDownloadTest and cleared by SpeedTestResultRunnable on the first result, which
     * tells that runnable whether a result belongs to the download or the upload.
     */
    public boolean downloading;
    /**
     * When true, startDownloadTest does not create a new timer; cancelTimer resets it to false.
     */
    public boolean timedOut;

    public Dialog dialog;

    /**
     * One socket serves both phases, so the listener registered in startDownloadTest is still
     * attached when doUploadTest starts.
     */
    public final SpeedTestSocket callbacks = new SpeedTestSocket();
    public CountDownTimer timer;
    private SpeedTestProgressListener progressListener;

    public NetworkSpeedTestHelper(Activity activity) {
        this.activity = activity;
        // With a null activity no dialog is built, so dialog stays null and every later show or
        // dismiss step is skipped.
        if (activity != null) {
            this.dialog = new Dialog(activity, 2131952520);
            this.dialog.requestWindowFeature(1);
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.setContentView(2131558649);
            }

            dialog = this.dialog;
            if (dialog != null) {
                // Back presses and outside touches do not close it, so it stays up until
                // dismissDialog is called.
                dialog.setCancelable(false);
            }

            dialog = this.dialog;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false);
            }

            AppCompatImageView imageView;
            dialog = this.dialog;
            if (dialog != null) {
                imageView = (AppCompatImageView) dialog.findViewById(2131362805);
            } else {
                imageView = null;
            }

            // The drawable is loaded into the image view asynchronously through Coil's singleton
            // ImageLoader.
            if (imageView != null) {
                Integer imageResId = 2131231115;
                ImageLoader imageLoader = SingletonImageLoader.get(imageView.getContext());
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext());
                requestBuilder.data(imageResId);
                ImageRequests_androidKt.target(requestBuilder, imageView);
                imageLoader.enqueue(requestBuilder.build());
            }
        }

    }

    /**
     * Does nothing when the activity is null or finishing, or when the dialog is null or not
     * showing.
     */
    public static final void dismissDialog(NetworkSpeedTestHelper helper) {
        Activity activity = helper.activity;
        if (activity != null) {
            if (!activity.isFinishing()) {
                Dialog dialog = helper.dialog;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog = helper.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resetting timedOut lets the next startDownloadTest start a new timer; with no timer, only
     * the flag changes.
     */
    public final void cancelTimer() {
        this.timedOut = false;
        CountDownTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }

    }

    public final void startDownloadTest(CodeListener callback) {
        this.callback = callback;
        SpeedTestProgressListener localListener = new SpeedTestProgressListener(this, callback);
        // Each call replaces the listener it added before in callbacks.d.
        if (progressListener != null) {
            callbacks.removeSpeedTestListener(progressListener);
        }
        progressListener = localListener;
        callbacks.addSpeedTestListener(localListener);
        this.downloading = true;
        Activity activity = this.activity;
        if (activity != null) {
            if (!activity.isFinishing()) {
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
        }
        // A timer starts only when timedOut is false and a speed-test config exists, and any
        // earlier timer is cancelled first; a socket timeout of 15 seconds gives a countdown of
        // 15000 ms.
        if (!this.timedOut && AppConfig.serverStatus.getNetworkSpeedTest() != null) {
            this.cancelTimer();
            NetworkSpeedTest networkSpeedTest = AppConfig.serverStatus.getNetworkSpeedTest();
            Long timeoutSeconds = networkSpeedTest != null ? networkSpeedTest.getSpeedtestSocketTimeout() : null;
            long timeoutValue = timeoutSeconds;
            long timeoutMillis = TimeUnit.SECONDS.toMillis(timeoutValue);
            this.timer = new CountdownTimerTask(this, 7, timeoutMillis);
            this.timer.start();
        }

        CodeListener currentCallback = this.callback;
        if (currentCallback != null) {
            // STD100 marks the start of the download; STD101, STU100 and STU101 are sent later by
            // SpeedTestResultRunnable.
            currentCallback.onStart("STD100");
        }

        doDownloadTest();
    }

    /** Downloads the configured file for the configured time, off the main thread. */
    public final void doDownloadTest() {
        NetworkSpeedTest config = AppConfig.serverStatus.getNetworkSpeedTest();
        // Without a config no transfer starts, so the dialog that startDownloadTest opened is
        // closed at once.
        if (config == null) {
            dismissDialog(this);
            return;
        }
        // The socket timeout and the test duration come in seconds and are converted to
        // milliseconds before the int cast, so 10 seconds becomes 10000.
        MyYes4G.instance.getAppExecutors().execute(() -> {
            callbacks.setSocketTimeout((int) TimeUnit.SECONDS.toMillis(config.getSpeedtestSocketTimeout()));
            callbacks.startFixedDownload(config.getSpeedtestDownloadURL(), (int) TimeUnit.SECONDS.toMillis(config.getSpeedtestDownloadTestDuration()));
        });
    }

    /** Uploads 10 MB to the configured address for the configured time, off the main thread. */
    public final void doUploadTest() {
        NetworkSpeedTest config = AppConfig.serverStatus.getNetworkSpeedTest();
        // Runs on the executor like the download, on the same socket and so with the same
        // registered listener.
        MyYes4G.instance.getAppExecutors().execute(() -> {
            callbacks.setSocketTimeout((int) TimeUnit.SECONDS.toMillis(config.getSpeedtestSocketTimeout()));
            callbacks.startFixedUpload(config.getSpeedtestUploadURL(), 10000000, (int) TimeUnit.SECONDS.toMillis(config.getSpeedtestUploadTestDuration()));
        });
    }
}
