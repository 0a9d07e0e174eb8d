package com.baidu.location;

// Stand-in for the Baidu Location SDK's LocationClientOption: the settings LocationClient acts on.
public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    int scanSpan;
    boolean openGps, needDeviceDirect;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** 大于 0 时每隔 scanSpan 毫秒定位一次，否则只定位一次。 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    // 以下选项只对真实 SDK 的定位服务有意义：stand-in 照原样给出系统坐标（不转换为 bd09ll），
    // 不查地址，定位结果一律通知，也没有单独的服务进程。
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }
}
