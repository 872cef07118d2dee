// Stand-in for Huawei Map Kit's map view (com.huawei.hms:maps), which no registry here serves.
// Only what the app uses: the view type that a binding holds. HMS is never present, so it shows
// no map.
package com.huawei.hms.maps;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
