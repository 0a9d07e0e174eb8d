package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

// Stand-in for the Baidu Map SDK's MapStatusUpdate: the new map centre.
public class MapStatusUpdate {
    public final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}
