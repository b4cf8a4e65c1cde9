/*
 * Stand-in for AMap's location result (see AMapLocationClient): an error code (0 located) and the
 * address parts.
 */
package com.amap.api.location;

public class AMapLocation {

    static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;
    private final String[] parts;

    AMapLocation(int errorCode, String[] parts) {
        this.errorCode = errorCode;
        this.parts = parts == null ? new String[5] : parts;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return parts[0];
    }

    public String getCity() {
        return parts[1];
    }

    public String getDistrict() {
        return parts[2];
    }

    public String getStreet() {
        return parts[3];
    }

    public String getStreetNum() {
        return parts[4];
    }

    /** The latitude given after the street number, else 0. */
    public double getLatitude() {
        return parts != null && parts.length > 6 ? Double.parseDouble(parts[5]) : 0;
    }

    /** The longitude given after the latitude, else 0. */
    public double getLongitude() {
        return parts != null && parts.length > 6 ? Double.parseDouble(parts[6]) : 0;
    }
}
