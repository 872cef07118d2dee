package my.yes.myyes4g.utils;

import java.math.BigDecimal;

import unnamed.AppUtils3;
import unnamed.CodeListener;
import unnamed.a23;
import unnamed.f41;
import unnamed.m54;
import unnamed.pd1;
import unnamed.u41;
import unnamed.yv0;

/**
 * Reports a finished speed measurement; after the download test it starts the upload test,
 * after the upload test it closes the dialog and stops the timer.
 */
public final class SpeedTestResultRunnable implements Runnable {
    public final NetworkSpeedTestHelper helper;
    public final CodeListener callback;
    public final m54 result;

    public SpeedTestResultRunnable(
        NetworkSpeedTestHelper networkSpeedTestHelper,
        CodeListener networkSpeedTestCallback,
        m54 networkSpeedTestResult
    ) {
        this.helper = networkSpeedTestHelper;
        this.callback = networkSpeedTestCallback;
        this.result = networkSpeedTestResult;
    }

    @Override
    public final void run() {
        final m54 speed = this.result;
        final NetworkSpeedTestHelper helper = this.helper;
        // This flag decides the phase: true means this result belongs to the download test.
        boolean downloading = helper.downloading;
        CodeListener networkSpeedTestCallback = this.callback;
        String eventCode;

        if(downloading){
            // Cleared before the upload starts, so the next result takes the else branch.
            helper.downloading = false;
            String speedReceived = AppUtils3.formatMbps((BigDecimal) speed.b);
            eventCode = "STD101";
            networkSpeedTestCallback.onSuccess(speedReceived,eventCode);
            // This is the listener stored by startDownloadTest; it may be null.
            CodeListener networkSpeedTestCallback2 = helper.callback;
            if (networkSpeedTestCallback2 != null){
                networkSpeedTestCallback2.onStart("STU100");
            }
            u41 dispatcher = pd1.a;
            // The upload test runs asynchronously, and the dialog and timer stay active until its
            // result arrives.
            a23.B(
                yv0.a(f41.c),
                null,null, new NetworkSpeedTestHelper$doUploadTest$1(helper,null),3
            );
        }
        else{
            eventCode = "STU101";
            String speedReceived = AppUtils3.formatMbps((BigDecimal) speed.b);
            networkSpeedTestCallback.onSuccess(speedReceived,eventCode);
            // The dialog is closed only if the activity is alive and the dialog is showing;
            // cancelTimer also resets timedOut.
            NetworkSpeedTestHelper.dismissDialog(helper);
            helper.cancelTimer();
            return;
        }
    }
}
