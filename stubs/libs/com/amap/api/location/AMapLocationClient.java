/*
 * Stand-in for AMap's location client (com.amap.api.location, not served): no positioning service
 * behind it. startLocation answers once (at once on the main thread, else from its own thread) with
 * the location a setting gives:
 * a test's setTestLocation, else the system property "amap.location"
 * ("province,city,district,street,streetNum", optionally ",latitude,longitude"); with neither it answers "no location" (error 12).
 */
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    private static volatile String[] testLocation;

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /** The location every client answers from now on; null: no location. */
    public static void setTestLocation(String province, String city, String district, String street, String streetNum) {
        testLocation = province == null ? null : new String[]{province, city, district, street, streetNum};
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Empty here because each start answers only once, while AMap's client stops its repeated
     * updates.
     */
    public void stopLocation() {
    }

    public void startLocation() {
        AMapLocationListener target = listener;
        if (target == null) {
            return;
        }
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            // started on the main thread (a screen): answered there, at once, so views may be touched
            target.onLocationChanged(current());
        } else {
            new Thread(() -> target.onLocationChanged(current()), "amap-location").start();
        }
    }

    private static AMapLocation current() {
        String[] parts = testLocation;
        String setting = System.getProperty("amap.location");
        if (parts == null && setting != null && !setting.trim().isEmpty()) {
            parts = setting.split(",", -1);
        }
        if (parts == null || parts.length < 5) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, null);
        }
        return new AMapLocation(0, parts);
    }
}
