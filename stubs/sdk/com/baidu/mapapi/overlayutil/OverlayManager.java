package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

// Stand-in for the Baidu Map SDK's overlayutil OverlayManager (sample code shipped with the SDK):
// a route overlay; the stand-in map draws nothing, so the route is not kept.
public abstract class OverlayManager<L> implements BaiduMap.OnMarkerClickListener {

    public OverlayManager(BaiduMap map) {
    }

    public void setData(L data) {
    }

    /** 不绘制。 */
    public void addToMap() {
    }

    /** 不缩放。 */
    public void zoomToSpan() {
    }
}
