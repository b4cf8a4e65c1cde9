/*
 * Fills a TMLocationInfo for the device, first asking the app server whether automatic location is
 * on and what default province, city and area to use. When it is on, a GPS or network provider is
 * enabled and fine location is granted, it runs an AMap location request. It then waits until the
 * listener reports back. Error codes set here are 0 for success, 1 for a failed lookup, 2 for no
 * provider and 3 for no permission. The config call is a synchronous OkHttp request and the method
 * waits for the location callback, so getLocation(Context) blocks its caller and belongs on a
 * background thread.
 */
package com.pelnelix.ventures.bean.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMLocationInfo;
import com.pelnelix.ventures.config.TMServerConfig;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 定位相关的工具类
 */
public class TMLocationUtils {

    /**
     * Set to false before each AMap request and to true by the listener on every outcome. It is
     * volatile so the waiting thread sees the listener's write.
     */
    private static volatile boolean hasBack;

    // 百度地图
    private static final String baseUrl = "http://api.map.baidu.com/geocoder";
    private static final String key = "YOUR_BAIDU_MAP_KEY";

    public static TMLocationInfo getLocation(Context context) {
        TMLocationInfo tmLocationInfo = new TMLocationInfo();
        // If the config can't be read, getDefaultLocation returns true, so automatic location is
        // tried by default.
        boolean autoLocation = getDefaultLocation(tmLocationInfo);
        if (!autoLocation) {
            // With automatic location off, the result carries only the server's default address
            // and the autoLocation flag.
            return tmLocationInfo;
        }
        if (!hasProvider(context)) {
            // 没有可用的位置提供器
            tmLocationInfo.setErrorCode(2);
            return tmLocationInfo;
        }
        if (checkPermission(context)) {
            // 开启高德定位
            getLocation(context, tmLocationInfo);
            return tmLocationInfo;
        } else {
            // 手机没有授权权限
            tmLocationInfo.setErrorCode(3);
            return tmLocationInfo;
        }
    }

    /**
     * 判断手机是否有可用的定位提供器  gps 和 网络定位  两种其中一种就可以
     */
    private static boolean hasProvider(Context context) {
        boolean flag;
        // Uses the application context; a missing LocationManager counts as having no provider.
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        flag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return flag;
    }

    // 判断是否有定位权限
    private static boolean checkPermission(Context context) {
        // Only fine location is checked, so a coarse-only grant counts as denied and gives error
        // 3.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 通过GPS定位  当室外的时候 比较准确
     */
    @Nullable
    private static Location getGPSLocation(Context context) {
        Location location = null;
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Returns null when permission is missing or GPS is off. Otherwise it returns the last
        // known fix, which itself is null when the device has none.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return location;
    }


    /**
     * 通过网络定位  wifi或者移动网络定位
     */
    @Nullable
    private static Location getNetWorkLocation(Context context) {
        Location location = null;
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    /**
     * Reverse-geocodes a Location with a blocking HTTP call. A status other than "OK", a missing
     * result, or any exception (network, parsing, a missing province, city, district or cityCode)
     * ends in error 1. On success it sets code 0, the Location, the address parts present and
     * cityCode.
     */
    private static TMLocationInfo getLocationInfo(Location location, TMLocationInfo tmLocationInfo) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append("?")
                .append("output=json")
                .append("&location=").append(location.getLatitude()).append(",").append(location.getLongitude())
                .append("&key=").append(key);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url.toString())
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            String json = response.body().string();
            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            if (!jsonObject.has("status") || !jsonObject.get("status").getAsString().equals("OK") || !jsonObject.has("result")) {
                tmLocationInfo.setErrorCode(1);
                return tmLocationInfo;
            }
            // Code 0 and the Location are set before the address is parsed. If parsing then
            // throws, the code ends as 1, but the Location and any fields already set stay on the
            // object.
            tmLocationInfo.setErrorCode(0);
            tmLocationInfo.setLocation(location);
            JsonObject result = jsonObject.getAsJsonObject("result");
            if (result.has("addressComponent")) {
                JsonObject address = result.getAsJsonObject("addressComponent");
                TMLocationInfo.AddressComponent component = new TMLocationInfo.AddressComponent();
                component.setProvince(address.get("province").getAsString());
                component.setCity(address.get("city").getAsString());
                component.setDistrict(address.get("district").getAsString());
                if (address.has("street")) {
                    component.setStreet(address.get("street").getAsString());
                }
                if (address.has("street_number")) {
                    component.setStreetNum(address.get("street_number").getAsString());
                }
                tmLocationInfo.setAddressComponent(component);
            }
            // cityCode is required: if it is absent, get returns null, the next call throws, and
            // the result becomes error 1.
            int cityNum = result.get("cityCode").getAsInt();
            tmLocationInfo.setCityCode(cityNum);
            return tmLocationInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        tmLocationInfo.setErrorCode(1);
        return tmLocationInfo;
    }

    private static boolean getDefaultLocation(TMLocationInfo tmLocationInfo) {
        String url = TMServerConfig.BASE_URL + "/system/system/getLocationConfig.html";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            String json = response.body().string();
            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            // Only a string code "200" with a data object is accepted. Anything else, including an
            // unreadable body, falls through to return true without a default address.
            if (jsonObject.has("code") && jsonObject.get("code").getAsString().equals("200") && jsonObject.has("data")) {
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                // Only the string "1" turns automatic location on; "0" or any other value turns it
                // off. A missing auto_location throws and ends in the fallback true. Missing
                // default fields become empty strings.
                boolean autoLocation = "1".equals(data.get("auto_location").getAsString());
                TMLocationInfo.AddressComponent defaultAddress = new TMLocationInfo.AddressComponent();
                defaultAddress.setProvince(data.get("set_default_province") != null ? data.get("set_default_province").getAsString() : "");
                defaultAddress.setCity(data.get("set_default_city") != null ? data.get("set_default_city").getAsString() : "");
                defaultAddress.setDistrict(data.get("set_default_area") != null ? data.get("set_default_area").getAsString() : "");
                tmLocationInfo.setDefaultCity(defaultAddress);
                tmLocationInfo.setAutoLocation(autoLocation);
                return autoLocation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 高德定位  获取具体位置
     */
    private static void getLocation(Context context, TMLocationInfo tmLocationInfo) {
        // Reset before the client starts, so the wait below ends only on this request's callback.
        hasBack = false;
        AMapLocationClient mLocationClient = new AMapLocationClient(context);

        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Every branch sets hasBack, so the wait ends whatever the outcome. A null
                // location or a non-zero AMap error code gives error 1.
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        //解析定位结果
                        tmLocationInfo.setErrorCode(0);
                        TMLocationInfo.AddressComponent component = new TMLocationInfo.AddressComponent();
                        component.setProvince(location.getProvince());
                        component.setCity(location.getCity());
                        component.setDistrict(location.getDistrict());
                        component.setStreet(location.getStreet());
                        component.setStreetNum(location.getStreetNum());
                        tmLocationInfo.setAddressComponent(component);
                        hasBack = true;
                    } else {
                        tmLocationInfo.setErrorCode(1);
                        hasBack = true;
                    }
                } else {
                    tmLocationInfo.setErrorCode(1);
                    hasBack = true;
                }
            }
        });

        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a single latest fix instead of continuous updates.
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        // startLocation returns at once and the calling thread then spins on hasBack. That way the
        // TMLocationInfo passed in is filled by the time getLocation(Context) returns it.
        mLocationClient.startLocation();//启动定位

        //等待定位回调
        while (!hasBack) {
        }
    }
}
