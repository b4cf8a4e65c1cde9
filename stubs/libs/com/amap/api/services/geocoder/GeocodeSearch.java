/*
 * Stand-in for AMap search (com.amap.api.services, not served): plain stand-in; a reverse geocode
 * answers the address a test sets (GeocodeSearch.setTestAddress) or the system property
 * "amap.regeocode", else no address.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private static volatile String testAddress;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public GeocodeSearch(Context context) {
    }

    /** The address every reverse geocode answers from now on; null: none. */
    public static void setTestAddress(String address) {
        testAddress = address;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: code 1000 with the address, or 1901 with none. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The query's point plays no part in this stub's answer, while AMap's search looks up that
        // point.
        String address = testAddress != null ? testAddress : System.getProperty("amap.regeocode");
        OnGeocodeSearchListener target = listener;
        if (target == null) {
            return;
        }
        boolean found = address != null && !address.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> target.onRegeocodeSearched(
                new RegeocodeResult(query, found ? new RegeocodeAddress(address) : null), found ? 1000 : 1901));
    }
}
