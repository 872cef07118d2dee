// Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves: icons from resources.
package com.huawei.hms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
