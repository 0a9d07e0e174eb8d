package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

// Stand-in for the Baidu Map SDK's overlayutil TransitRouteOverlay: see OverlayManager.
public class TransitRouteOverlay extends OverlayManager<TransitRouteLine> {
    public TransitRouteOverlay(BaiduMap map) {
        super(map);
    }
}
