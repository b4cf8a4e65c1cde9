/*
 * Stand-in for AMap search (com.amap.api.services, not served): plain stand-in; a reverse geocode
 * answers the address a test sets (GeocodeSearch.setTestAddress) or the system property
 * "amap.regeocode", else no address.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
