/*
 * Static accessors over TMSharedP that keep the signed-in user, token, reading and display
 * settings and theme values under the store name "tm_sp", one key each. The user and base config
 * are stored as JSON through Gson, and the title bar bitmap as a string through TMBase64.
 * saveTMUser and clearTMUser write or blank the user and token together, and they call
 * TMLoginManager.login or logout. Most getters return whatever TMSharedP yields for a missing key;
 * the user, font size and base config getters add their own fallbacks.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.tools.TMBase64;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * SP缓存
 */
public class TMSharedPUtil {

    /**
     * 获取缓存用户
     */
    public static TMUser getTMUser(Context context) {
        // A missing or empty value gives a new TMUser instead of null, so callers still get a user
        // object when nobody is signed in.
        String userString = TMSharedP.getString(context, "tm_sp", "tm_user");
        if (TextUtils.isEmpty(userString)) {
            return new TMUser();
        } else {
            return new Gson().fromJson(userString, TMUser.class);
        }
    }


    public static void clearTMUser(Context context){
        // Keys are blanked by writing empty strings, not removed; getTMUser then treats the empty
        // value as no user.
        TMSharedP.putString(context, "tm_sp", "tm_user", "");
        TMSharedP.putString(context, "tm_sp", "tm_token", "");
        TMLoginManager.logout();
    }

    /**
     * 保存缓存用户
     */
    public static void saveTMUser(Context context, TMUser user) {
        // user must not be null since getToken is called. The token ends up in two places: inside
        // the user JSON and under tm_token, which getTMToken reads.
        TMSharedP.putString(context, "tm_sp", "tm_user", new Gson().toJson(user));
        TMSharedP.putString(context, "tm_sp", "tm_token", user.getToken());
        TMLoginManager.login();
    }

    /**
     * 获取缓存的Token
     */
    public static String getTMToken(Context context) {
        return TMSharedP.getString(context, "tm_sp", "tm_token");
    }

    /**
     * 保存缓存的Token
     */
    public static void saveTMToken(Context context, String token) {
        // Writes only tm_token; the token inside the cached user JSON keeps its old value.
        TMSharedP.putString(context, "tm_sp", "tm_token", token);
    }

    // 字体大小缓存
    public static void saveTMFontSize(Context context, int size) {
        TMSharedP.putInt(context, "tm_sp", "tm_font_size", size);
    }

    public static int getTMFontSize(Context context) {
        // Zero or negative sizes fall back to 16, for example 0 gives 16 and 18 gives 18.
        int size = TMSharedP.getInt(context, "tm_sp", "tm_font_size");
        return size > 0 ? size : 16;
    }

    // 推送通知缓存
    public static void saveTMPush(Context context, boolean isPush) {
        TMSharedP.putBoolean(context, "tm_sp", "tm_push", isPush);
    }

    public static boolean getTMPush(Context context) {
        return TMSharedP.getBoolean(context, "tm_sp", "tm_push");
    }

    // 日/夜模式缓存
    public static void saveTMNight(Context context, boolean flag) {
        TMSharedP.putBoolean(context, "tm_sp", "tm_night", flag);
    }

    public static boolean getTMNight(Context context) {
        return TMSharedP.getBoolean(context, "tm_sp", "tm_night");
    }

    // 主题色缓存
    public static void saveTMThemeColor(Context context, String color) {
        TMSharedP.putString(context, "tm_sp", "tm_theme_color", color);
    }

    public static String getTMThemeColor(Context context) {
        return TMSharedP.getString(context, "tm_sp", "tm_theme_color");
    }

    // 夜间模式主题色缓存
    public static void saveTMNightThemeColor(Context context, String color) {
        TMSharedP.putString(context, "tm_sp", "tm_night_theme_color", color);
    }

    public static String getTMNightThemeColor(Context context) {
        return TMSharedP.getString(context, "tm_sp", "tm_night_theme_color");
    }


    /**
     * 获取基础配置
     */
    public static TMBaseConfig getTMBaseConfig(Context context) {
        String json = TMSharedP.getString(context, "tm_sp", "tm_base_config");
        // Returns null, not an empty config, when nothing is stored; getTMBaseConfigString returns
        // the raw JSON from the same key.
        return !TextUtils.isEmpty(json) ? new Gson().fromJson(json, TMBaseConfig.class) : null;
    }

    public static String getTMBaseConfigString(Context context) {
        return TMSharedP.getString(context, "tm_sp", "tm_base_config");
    }

    public static void saveTMBaseConfig(Context context, String json) {
        // Stored as given without parsing, so invalid JSON only fails later in getTMBaseConfig.
        TMSharedP.putString(context, "tm_sp", "tm_base_config", json);
    }

    /**
     * 是否只在WiFi下加载
     * @param context 上下文
     * @return 结果
     */
    public static boolean getTMOnlyWiFiLoad(Context context) {
        return TMSharedP.getBoolean(context, "tm_sp", "tm_only_wifi_load");
    }

    /**
     * 是否只在WiFi下加载
     * @param context 上下文
     * @param flag 状态
     */
    public static void saveTMOnlyWiFiLoad(Context context, boolean flag) {
        TMSharedP.putBoolean(context, "tm_sp", "tm_only_wifi_load", flag);
    }

    /**
     * 列表视频是否自动播放
     * @param context 上下文
     * @return 结果
     */
    public static boolean getTMListVideoAutoPlay(Context context) {
        // This key has no tm_ prefix, unlike most others; renaming it would leave values saved
        // under the old key unread.
        return TMSharedP.getBoolean(context, "tm_sp", "list_video_auto_play");
    }

    /**
     * 列表视频是否自动播放
     * @param context 上下文
     * @param flag 状态
     */
    public static void saveTMListVideoAutoPlay(Context context, boolean flag) {
        TMSharedP.putBoolean(context, "tm_sp", "list_video_auto_play", flag);
    }

    /**
     * 设置标题栏背景
     * @param context 上下文
     * @param bitmap Bitmap对象
     */
    public static void saveTMTitleBarColor(Context context, Bitmap bitmap) {
        // The bitmap is kept as a TMBase64 string, and getTMTitleBarColor decodes it, so both
        // sides must use the same TMBase64 conversion.
        TMSharedP.putString(context, "tm_sp", "tm_title_bar_color", TMBase64.convertBitmapToString(bitmap));
    }

    /**
     * 获取标题栏背景
     * @param context 上下文
     * @return 结果
     */
    public static Bitmap getTMTitleBarColor(Context context) {
        String bitmapString = TMSharedP.getString(context, "tm_sp", "tm_title_bar_color");
        // The stored string goes straight to TMBase64 with no emptiness check, so an unset value
        // is decoded too.
        return TMBase64.convertStringToBitmap(bitmapString);
    }

    /**
     * 保存标题文本颜色
     * @param context 上下文
     * @param color 颜色值
     */
    public static void saveTMTitleTextColor(Context context, String color) {
        TMSharedP.putString(context, "tm_sp", "tm_title_text_color", color);
    }

    /**
     * 获取标题文本颜色
     * @param context 上下文
     * @return 结果
     */
    public static String getTMTitleTextColor(Context context) {
        return TMSharedP.getString(context, "tm_sp", "tm_title_text_color");
    }

    /**
     * 保存状态栏文字显示样式
     * @param context 上下文
     * @param type 样式
     */
    public static void saveTMStatusBarTextColor(Context context, String type) {
        TMSharedP.putString(context, "tm_sp", "tm_status_bar_text_color", type);
    }

    /**
     * 获取状态栏文字显示样式
     * @param context 上下文
     * @return 结果
     */
    public static String getTMStatusBarTextColor(Context context) {
        return TMSharedP.getString(context, "tm_sp", "tm_status_bar_text_color");
    }
}
