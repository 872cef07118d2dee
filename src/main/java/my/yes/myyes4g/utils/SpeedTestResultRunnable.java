/*
 * Turns one SpeedTestReport into a text speed in Mbps and moves NetworkSpeedTestHelper's two-phase
 * test on by one step. The helper's downloading flag decides which phase the report belongs to,
 * and nothing happens when the helper has no callback.
 */
package my.yes.myyes4g.utils;

import java.math.BigDecimal;

import fr.bmartel.speedtest.SpeedTestReport;
import java.text.DecimalFormat;
import unnamed.CodeListener;

/**
 * Reports a finished speed measurement; after the download test it starts the upload test,
 * after the upload test it closes the dialog and stops the timer.
 */
public final class SpeedTestResultRunnable implements Runnable {
    public final NetworkSpeedTestHelper helper;
    public final CodeListener callback;
    public final SpeedTestReport result;

    public SpeedTestResultRunnable(
        NetworkSpeedTestHelper networkSpeedTestHelper,
        CodeListener networkSpeedTestCallback,
        SpeedTestReport networkSpeedTestResult
    ) {
        this.helper = networkSpeedTestHelper;
        this.callback = networkSpeedTestCallback;
        this.result = networkSpeedTestResult;
    }

    @Override
    public final void run() {
        final SpeedTestReport speed = this.result;
        final NetworkSpeedTestHelper helper = this.helper;
        // With no callback on the helper, the result is neither reported nor used to start the
        // next phase.
        if (helper.callback == null) {
            return;
        }
        boolean downloading = helper.downloading;
        CodeListener networkSpeedTestCallback = this.callback;
        String eventCode;

        if(downloading){
            // Cleared before doUploadTest, so the next report is handled as the upload result.
            helper.downloading = false;
            String speedReceived = formatMbps(speed.getTransferRateBit());
            eventCode = "STD101";
            networkSpeedTestCallback.onSuccess(speedReceived,eventCode);
            // The result goes to the callback given to this runnable, while STU100 goes to the
            // helper's current callback.
            CodeListener networkSpeedTestCallback2 = helper.callback;
            if (networkSpeedTestCallback2 != null){
                networkSpeedTestCallback2.onStart("STU100");
            }
            helper.doUploadTest();
        }
        else{
            eventCode = "STU101";
            String speedReceived = formatMbps(speed.getTransferRateBit());
            networkSpeedTestCallback.onSuccess(speedReceived,eventCode);
            NetworkSpeedTestHelper.dismissDialog(helper);
            helper.cancelTimer();
            return;
        }
    }

    /**
     * Divides by one million and formats with two decimals, so 12345678 bits per second gives
     * "12.35 Mbps".
     */
    public static String formatMbps(BigDecimal bitsPerSecond) {
        return new DecimalFormat("0.00").format(bitsPerSecond.doubleValue() / 1E06) + " Mbps";
    }
}
