// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, not served): no HMS on this device, so no scan starts.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        return 0;
    }
}
