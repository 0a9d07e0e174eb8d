package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

// Stand-in for the Baidu Map SDK's overlayutil OverlayManager (sample code shipped with the SDK):
// a route overlay keeps the route it is given; the stand-in map draws nothing.
public abstract class OverlayManager<L> implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap map;
    protected L data;

    public OverlayManager(BaiduMap map) {
        this.map = map;
    }

    public void setData(L data) {
        this.data = data;
    }

    /** 不绘制。 */
    public void addToMap() {
    }

    /** 不缩放。 */
    public void zoomToSpan() {
    }
}
