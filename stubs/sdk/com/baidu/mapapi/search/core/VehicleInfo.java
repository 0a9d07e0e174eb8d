package com.baidu.mapapi.search.core;

// Stand-in for the Baidu Map SDK's VehicleInfo: the bus line taken in a transit step.
public class VehicleInfo {
    private final String title;
    private final int passStationNum;

    public VehicleInfo(String title, int passStationNum) {
        this.title = title;
        this.passStationNum = passStationNum;
    }

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
