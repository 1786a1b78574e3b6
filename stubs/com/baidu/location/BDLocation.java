/*
 * Stand-in for the location SDK's result (com.baidu.location.BDLocation). Without a fix, longitude and
 * latitude are Double.MIN_VALUE (4.9E-324), the value callers filter out.
 */
package com.baidu.location;

public class BDLocation {

    private final double longitude;
    private final double latitude;
    private final String addrStr;
    private final String city;

    BDLocation(double longitude, double latitude, String addrStr, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.addrStr = addrStr;
        this.city = city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}
