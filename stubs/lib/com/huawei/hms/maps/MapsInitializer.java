// Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves: the key and the
// start-up call the app makes; there is no map service to start.
package com.huawei.hms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void setApiKey(String key) {
    }

    public static void initialize(Context context) {
    }
}
