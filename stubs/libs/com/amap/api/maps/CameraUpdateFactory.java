/*
 * Stand-in for the AMap 3D map (com.amap.api.maps, not served): plain stand-in, the map shows
 * nothing; moving the camera tells its listener where it now points.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }
}
