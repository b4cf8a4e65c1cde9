/*
 * Lets the user pick a spot on a map and returns its coordinates and street address to the caller.
 * onCreate reads starting coordinates from the intent and starts a one-shot location request.
 * Whether the fix succeeds or fails, init wires the reverse geocoder and the camera listener, then
 * animates the map to lat/lng. Each time the camera settles, its centre becomes point and is
 * reverse-geocoded asynchronously, and the answer fills street and the label. The confirm button
 * hands point and street back through setResult.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.UITools;

public class MapAddressActivity extends AppCompatActivity
        implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private AMap amap = null;
    MapView mapView;
    TextView locationTv;
    /**
     * Start coordinates, overwritten in turn by the intent extras, a successful location fix and
     * updateLocation.
     */
    double lng = 0.0d;
    double lat = 0.0d;
    private AMapLocationClient mLocationClient;

    /**
     * Gates reverse geocoding in onCameraChangeFinish; it is set true by init and by any touch on
     * the map.
     */
    private boolean isGeo = false;
    /**
     * Coordinates returned on confirm: first the start position set by updateLocation, then each
     * settled camera centre.
     */
    LatLng point;
    /**
     * Last formatted address from reverse geocoding; null until the first result arrives.
     */
    private String street;
    GeocodeSearch geocoderSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_map_address);
        mapView = findViewById(R.id.mapview);
        // MapView needs the activity lifecycle forwarded to it, starting with onCreate and the
        // saved state; the overrides below forward onResume, onPause, onDestroy and
        // onSaveInstanceState the same way.
        mapView.onCreate(savedInstanceState);
        locationTv = findViewById(R.id.location_tv);
        amap = mapView.getMap();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
        UITools.initTitleBar(this,findViewById(R.id.title_container));
        // A touch marks the next camera move as user-driven so that its end position is
        // reverse-geocoded.
        amap.setOnMapTouchListener(new AMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent event) {
                isGeo = true;
            }
        });
        // Fallback coordinates used when the caller passes none; the map also opens here if the
        // location fix fails.
        lat = getIntent().getDoubleExtra("lat", 30.4969792709d);
        lng = getIntent().getDoubleExtra("lng", 104.047908783d);
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        TextView back_tv = (TextView) findViewById(R.id.back_tv);
        TextView ensure = (TextView) findViewById(R.id.ensure);
        UITools.setImageColor(back_img);
        UITools.setTitleColor(back_tv);
        UITools.setTitleColor(ensure);
        back_img.setOnClickListener(v -> finish());
        back_tv.setOnClickListener(v -> finish());
        ensure.setOnClickListener(v -> {
            // point stays null until init() runs. That happens only after the location request
            // returns, so confirming is refused until then.
            if (point == null) {
                Toast.makeText(this, "获取位置失败，拖动地图试试", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("lat", point.latitude);
            intent.putExtra("lng", point.longitude);
            intent.putExtra("addr", street);
            // -1 is Activity.RESULT_OK. addr can still be null here, because point is set by
            // updateLocation before any reverse-geocode answer has come back.
            setResult(-1, intent);
            finish();
        });
        initLocation();
    }

    private void initLocation() {
        AMapLocationListener onLocationChagneListener = new AMapLocationListener() {//定位成功后初始化地图
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 means a valid fix. On failure the map is initialised with the
                // caller-supplied or default coordinates.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    lat = aMapLocation.getLatitude();
                    lng = aMapLocation.getLongitude();
                    init();
                } else {
                    Toast.makeText(MapAddressActivity.this, "获取位置信息失败", Toast.LENGTH_SHORT).show();
                    init();
                }

            }
        };

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 只定位一次
        option.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(onLocationChagneListener);
        mLocationClient.setLocationOption(option);
        mLocationClient.stopLocation();
        // With setOnceLocation(true) the listener is called for a single fix, so init runs once
        // per request.
        mLocationClient.startLocation();
    }


    /**
     * 初始化AMap对象
     */
    private void init() {

        amap.setMapType(AMap.MAP_TYPE_NORMAL);
        amap.getUiSettings().setZoomControlsEnabled(true);
        // The geocoder is created before the camera listener is registered, so no camera event can
        // reach updateMapState while geocoderSearch is still null.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        isGeo = true;
        amap.setOnCameraChangeListener(this);
        updateLocation(lat, lng);

    }

    /**
     * 以动画方式把可视区域移动到指定位置
     */
    public void updateLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
        point = new LatLng(lat, lng);
        // Zoom level 15; when the animation ends, onCameraChangeFinish reverse-geocodes the new
        // centre.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(point, 15);
        amap.animateCamera(cu);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Stops the location client in case the one-shot request is still pending when the
        // activity is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        super.onDestroy();
    }

    private void updateMapState(CameraPosition cameraPosition) {
        // Replaces point with the camera centre, so confirm returns the spot the user panned to,
        // even before the address for it arrives.
        point = cameraPosition.target;
        LatLonPoint llp = new LatLonPoint(point.latitude, point.longitude);
        // Searches within 200 metres of the point, with coordinates in AMap's own system; the
        // answer comes back through onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(llp, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (isGeo) {
            updateMapState(cameraPosition);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // The result code i is not checked; a null result or null address leaves the previous
        // street and label unchanged.
        if (result == null) {
            return;
        }
        RegeocodeAddress addressResult = result.getRegeocodeAddress();
        if (addressResult != null ) {
            street = addressResult.getFormatAddress();
            locationTv.setText(street);
        }
    }


}
