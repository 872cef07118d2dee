// Stand-in for Huawei Map Kit (com.huawei.hms:maps), which no registry here serves: a marker on the map.
package com.huawei.hms.maps.model;

import java.util.List;

public class Marker {
    private LatLng position;
    private final boolean draggable;
    private final List<Marker> owner;

    public Marker(LatLng position, boolean draggable, List<Marker> owner) {
        this.position = position;
        this.draggable = draggable;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        owner.remove(this);
    }
}
