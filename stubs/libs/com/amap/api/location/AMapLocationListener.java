/*
 * Stand-in for AMap's location listener (see AMapLocationClient).
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
