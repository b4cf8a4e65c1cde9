/*
 * Stand-in for the AMap 3D map (com.amap.api.maps, not served): plain stand-in, the map shows
 * nothing; moving the camera tells its listener where it now points.
 */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
