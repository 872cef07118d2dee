// Stand-in for Huawei Mobile Services' map view (com.huawei.hms:maps), which no registry here serves.
// Only what the app's code uses: the view type (a binding keeps one); it shows no map.
package com.huawei.hms.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
