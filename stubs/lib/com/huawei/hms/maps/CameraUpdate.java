// Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves: a camera move,
// to a target and zoom, or by a zoom step when it has no target.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final float zoomBy;

    CameraUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }
}
