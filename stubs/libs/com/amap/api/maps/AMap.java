/*
 * Stand-in for the AMap 3D map (com.amap.api.maps, not served): plain stand-in, the map shows
 * nothing; moving the camera tells its listener where it now points.
 */
package com.amap.api.maps;

import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private final UiSettings uiSettings = new UiSettings();
    private OnCameraChangeListener cameraListener;
    OnMapTouchListener touchListener;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The camera moves at once to where the update points. */
    public void animateCamera(CameraUpdate update) {
        if (cameraListener != null) {
            cameraListener.onCameraChange(update.position);
            cameraListener.onCameraChangeFinish(update.position);
        }
    }
}
