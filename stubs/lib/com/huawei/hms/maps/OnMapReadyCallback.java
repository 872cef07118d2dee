// Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves: the map-ready callback.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
