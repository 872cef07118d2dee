// Stand-in for Huawei Mobile Services' availability check (com.huawei.hms:base), which no registry
// here serves. Only the members the app calls; HMS is never present, so the check always answers
// SERVICE_MISSING (1), never SUCCESS (0).
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return 1;
    }
}
