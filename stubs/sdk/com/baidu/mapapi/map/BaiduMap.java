package com.baidu.mapapi.map;

// Stand-in for the Baidu Map SDK's BaiduMap: draws nothing, so the location and map status it is
// given are not kept.
public class BaiduMap {
    /** 点击覆盖物的监听；stand-in 地图上没有可点击的标记。 */
    public interface OnMarkerClickListener {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /** 没有标记，监听不会被调用。 */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
