// Stand-in for Huawei Map Kit's map (com.huawei.hms:maps), which no registry here serves. Only the
// members the app calls; it draws nothing and keeps its camera, padding and markers in memory.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class HuaweiMap {
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    private final UiSettings uiSettings = new UiSettings();
    public final List<Marker> markers = new ArrayList<>();
    public LatLng cameraTarget;
    public float zoom;
    public int[] padding = new int[4];
    public boolean myLocationEnabled;
    public OnMarkerDragListener markerDragListener;
    public OnMapLongClickListener mapLongClickListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[] {left, top, right, bottom};
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        zoom = update.zoom != null ? update.zoom : zoom + update.zoomBy;
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The move happens at once and durationMs is ignored, so onFinish runs right away on the
     * calling thread; the real map animates over durationMs and calls onFinish when the animation
     * ends.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        // Only position and draggable are kept from the options, and the icon is dropped.
        Marker marker = new Marker(options.getPosition(), options.isDraggable(), markers);
        markers.add(marker);
        return marker;
    }
}
