/*
 * Builds web page URLs and a sync signature that embed an app name read from SharedPreferences.
 * getInstance must run before the other methods use that name, because appName stays empty until
 * it is called. getInstance creates the single shared instance and reloads appName on every call.
 */
package com.pelnelix.ventures.tm_operation_complex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.ali.auth.third.core.storage.aes.MD5;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.bean.PointShopItemBean;

import java.text.DecimalFormat;

/** @noinspection ALL*/
public class StringUtil {
    private static StringUtil instance;
    public static String prefix = "http://web.operation.example";
    public static String prefixWebTest = "http://web.operation.example";
    private static String appName = "";


    public static StringUtil getInstance(Context context) {
        if (instance == null) {
            instance = new StringUtil();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_name", Context.MODE_PRIVATE);
        // Defaults to "tianmadev" when no app name has been stored.
        appName = sharedPreferences.getString("app_name", "tianmadev");
        return instance;
    }


    //跳转积分商城url
    public static String getMallUrl() {
        Log.i("QQURL", "getMallUrl: " + prefix + "/application/points/view/h5/index.html#/?height=44,33&client=" + appName);
        return prefix + "/application/points/view/h5/index.html#/?height=44,32&client=" + appName;
    }


    public static String round2(float f) {
        // Zero and negative values both give "0.00"; positive values get exactly two decimals, so
        // 1.5 becomes "1.50".
        if (f <= 0) {
            return "0.00";
        }
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String s = decimalFormat.format(f);
        return s;
    }

    public String getUrl(IndexBean.ActionItemBean bean, PointShopItemBean pointShopItemBean) {
        String url = "";
        if (bean != null) {
            // Only vote items (type 1) and task items (type 2) with activity type 1 or 2 produce a
            // URL; any other combination returns an empty string. Type 2 items need a non-null
            // data_content.
            if (bean.data_type == 1) {//投票
                url = prefixWebTest + "/application/tianma_vote/view/h5/index.html#/pages/search/search?type=app&height=44,33&client=" + appName + "&activityId=" + bean.data_id;
            } else if (bean.data_type == 2) {  //任务
                if (bean.data_content.getActivity_type() == 1) {//问卷
                    url = prefixWebTest + "/application/wy01zsdt_brqtv/web/h5/index.html#/pages/questionnaire/password/password?type=app&client=" + appName + "&id=" + bean.data_id;
                } else if (bean.data_content.getActivity_type() == 2) {//挑战
                    url = prefixWebTest + "/application/wy01zsdt_brqtv/web/h5/index.html#/pages/challenge/home/home?type=app&client=" + appName + "&id=" + bean.data_id;

                }
            }
        } else {
            // With no index item, pointShopItemBean must be non-null.
            url = prefix + "/application/points/view/h5/index.html#/pages/goods/goods_details?id=" + pointShopItemBean.getData_id() + "&height=44,33&client=" + appName;
        }
        Log.i("QQURL", "getUrl: " + url);
        return url;
    }

    public String getSyncSign(String token, String point, String synctime) {
        // For appName "ab", point "10", synctime "T" and token "x=", the string becomes
        // app_name=YWI=&point=10&synctime=T&token=x%3D, which is Base64 encoded again and then MD5
        // hashed. A null synctime or token is left out rather than sent empty.
        String url = Base64.encodeToString(appName.getBytes(), Base64.NO_WRAP)
                + "&point=" + point;
        if (synctime != null) {
            url += "&synctime=" + synctime;
        }
        if (token != null) {
            url += "&token=" + token.replace("=", "%3D");
        }

        url = "app_name=" + url;
        String s = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        String md5 = MD5.getMD5(s);
        Log.i("getSyncSign", "getSyncSign: " + md5);
        return md5;
    }


}
