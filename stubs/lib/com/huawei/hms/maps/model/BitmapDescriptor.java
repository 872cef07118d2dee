// Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves: a marker's icon, by resource id.
package com.huawei.hms.maps.model;

public class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
