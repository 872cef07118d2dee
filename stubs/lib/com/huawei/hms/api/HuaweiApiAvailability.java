// Stand-in for Huawei Mobile Services' availability check (com.huawei.hms:base), which no registry
// here serves. Only the members the app calls: HMS counts as present when its core app
// (com.huawei.hwid) is installed, as on a device; here none is, unless a test installs it, so the
// check answers SERVICE_MISSING (1), not SUCCESS (0).
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
