package my.yes.myyes4g.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.concurrent.TimeUnit;

import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.NetworkSpeedTest;

import unnamed.AppConfig;
import unnamed.CodeListener;
import unnamed.CountdownTimerTask;
import unnamed.SpeedTestProgressListener;
import unnamed.a23;
import unnamed.f41;
import unnamed.ku4;
import unnamed.me2;
import unnamed.pd1;
import unnamed.u41;
import unnamed.ue2;
import unnamed.ux4;
import unnamed.yv0;

/**
 * Runs a download test and then an upload test behind a dialog the user cannot cancel, with an
 * optional timeout timer taken from server config.
 */
public final class NetworkSpeedTestHelper {
    public final Activity activity;
    public CodeListener callback;

    public boolean downloading;
    public boolean timedOut;

    public Dialog dialog;

    public final ux4 callbacks = new ux4();
    public CountdownTimerTask timer;

    /**
     * With a null activity no dialog is built, and every later dialog call is skipped.
     */
    public NetworkSpeedTestHelper(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            this.dialog = new Dialog(activity, 2131952520);
            this.dialog.requestWindowFeature(1);
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.setContentView(2131558649);
            }

            dialog = this.dialog;
            if (dialog != null) {
                // Back and outside touches cannot close the dialog, so the user cannot leave
                // mid-test.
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

            if (imageView != null) {
                Integer imageResId = 2131231115;
                coil3.a imageLoader = ku4.a(imageView.getContext());
                me2 requestBuilder = new me2(imageView.getContext());
                requestBuilder.c = imageResId;
                ue2.e(requestBuilder, imageView);
                imageLoader.a(requestBuilder.a());
            }
        }

    }

    /**
     * Does nothing when the activity is null or finishing, or the dialog is absent or hidden.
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

    public final void cancelTimer() {
        // Resetting timedOut lets a later startDownloadTest arm a fresh timer.
        this.timedOut = false;
        CountDownTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }

    }

    public final void startDownloadTest(CodeListener callback) {
        this.callback = callback;
        SpeedTestProgressListener localListener = new SpeedTestProgressListener(this, callback);
        // Each call adds another listener to callbacks.d.
        callbacks.d.add(localListener);
        // Must be set before the test starts; SpeedTestResultRunnable reads it to tell download
        // results from upload results.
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
        // Cancelling first keeps only one timer running.
        if (!this.timedOut && AppConfig.serverStatus.getNetworkSpeedTest() != null) {
            this.cancelTimer();
            NetworkSpeedTest networkSpeedTest = AppConfig.serverStatus.getNetworkSpeedTest();
            Long timeoutSeconds = networkSpeedTest != null ? networkSpeedTest.getSpeedtestSocketTimeout() : null;
            // Unboxing here throws NullPointerException if the config has no socket timeout.
            long timeoutValue = timeoutSeconds;
            // For example, 30 seconds gives 30000 ms.
            long timeoutMillis = TimeUnit.SECONDS.toMillis(timeoutValue);
            this.timer = new CountdownTimerTask(this, 7, timeoutMillis);
            this.timer.start();
        }

        CodeListener currentCallback = this.callback;
        if (currentCallback != null) {
            currentCallback.onStart("STD100");
        }

        u41 dispatcher = pd1.a;
        // The download runs asynchronously, so this method returns before any result is known.
        a23.B(
            yv0.a(f41.c),
            null,null, new NetworkSpeedTestHelper$doDownloadTest$1(this,null),3
        );
    }

}
