/*
 * Stand-in for the AMap 3D map (com.amap.api.maps, not served): plain stand-in, the map shows
 * nothing; moving the camera tells its listener where it now points.
 */
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
