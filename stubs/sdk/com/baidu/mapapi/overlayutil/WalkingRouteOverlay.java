package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

// Stand-in for the Baidu Map SDK's overlayutil WalkingRouteOverlay: see OverlayManager.
public class WalkingRouteOverlay extends OverlayManager<WalkingRouteLine> {
    public WalkingRouteOverlay(BaiduMap map) {
        super(map);
    }
}
