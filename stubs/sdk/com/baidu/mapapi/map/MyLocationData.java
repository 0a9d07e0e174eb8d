/*
 * Keeps latitude and longitude only; the Baidu class also has accuracy and direction fields.
 */
package com.baidu.mapapi.map;

// Stand-in for the Baidu Map SDK's MyLocationData: the device location shown on the map.
public class MyLocationData {
    public final double latitude;
    public final double longitude;

    private MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
    }

    public static class Builder {
        private double latitude, longitude;

        /** 地图不画精度圈和方向，不保留。 */
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
