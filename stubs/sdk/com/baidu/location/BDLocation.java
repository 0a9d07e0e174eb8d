package com.baidu.location;

// Stand-in for the Baidu Location SDK's BDLocation: one fix. Without a fix the coordinates are
// Double.MIN_VALUE, as in the real SDK.
public class BDLocation {
    private final double latitude, longitude;
    private final float radius, direction;

    public BDLocation(double latitude, double longitude, float radius, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }
}
