package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

// Stand-in for the Baidu Map SDK's overlayutil DrivingRouteOverlay: see OverlayManager.
public class DrivingRouteOverlay extends OverlayManager<DrivingRouteLine> {
    public DrivingRouteOverlay(BaiduMap map) {
        super(map);
    }
}
