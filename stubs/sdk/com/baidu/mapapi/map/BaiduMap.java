package com.baidu.mapapi.map;

// Stand-in for the Baidu Map SDK's BaiduMap: keeps the location data and map status it is given
// and draws nothing.
public class BaiduMap {
    /** 点击覆盖物的监听；stand-in 地图上没有可点击的标记。 */
    public interface OnMarkerClickListener {
    }

    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MapStatusUpdate mapStatus;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** 没有标记，监听不会被调用。 */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /** 不做动画，直接记下新的地图状态。 */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    public MapStatusUpdate getMapStatus() {
        return mapStatus;
    }
}
