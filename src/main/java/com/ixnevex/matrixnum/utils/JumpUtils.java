/*
 * Opens detail screens that live in other app modules by resolving their activity classes by name
 * at runtime and filling the extras each screen reads. Jump2Details chooses the screen from the
 * content type of a Matrixlist. The other methods open the live page, the web page or the
 * short-video list directly. A missing class is caught and only logged, so the jump does nothing
 * when that module is absent.
 */
package com.ixnevex.matrixnum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixnevex.matrixnum.bean.Matrixlist;

import java.lang.reflect.Method;

/**
 * 2.图集   plate_id
 * 4.视频   plate_id
 * 6.直播   url
 * 30.矩阵  matrix_id 矩阵id
 * 其他类型按 h5 打开 url
 */
public class JumpUtils {
    public static void Jump2Details(Context mContext, Matrixlist bean) {

        Intent intent = new Intent();
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so Android requires FLAG_ACTIVITY_NEW_TASK there.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Class jumpActivity = null;
        // The catch takes every Exception, so a missing class and a failing startActivity both end
        // in a log line instead of a crash.
        try {
            if (bean.type == 4) {
                jumpActivity = Class.forName("com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity");
                intent.putExtra("video_id", bean.plate_id);
            } else if (bean.type == 6) {
                jumpActivity = Class.forName("com.pelbelio.news.mobile.live_xm.LiveH5Activity");
                intent.putExtra("h5_url", bean.url);
            } else if (bean.type == 2) {
                jumpActivity = Class.forName("com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity");
                intent.putExtra("information_id", bean.plate_id);
                // The fixed value 1 is sent with every picture set opened from here.
                intent.putExtra("information_type", 1);
            } else if (bean.type == 30) {
                jumpActivity = Class.forName("com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity");
                intent.putExtra("matrix_id", bean.matrix_id);
            } else {
                jumpActivity = Class.forName("com.pelnelix.ventures.tm_qing_news.web.H5Activity");
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", bean.title);
                bundle.putString("LOAD_URL", bean.url);
                // The web page receives the title a second time as its description.
                bundle.putString("DESCRIPTION", bean.title);
                bundle.putString("THUMBNAIL", bean.thumbnail);
                intent.putExtras(bundle);
            }
            intent.setClass(mContext, jumpActivity);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Log.i("info", "==activity不存在==");
            e.printStackTrace();
        }

    }

    public static void Jump2Live(Context mContext, String url) {
        Intent intent = new Intent();
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only ClassNotFoundException is caught here, so an error thrown by startActivity reaches
        // the caller.
        try {
            Class jumpActivity = Class.forName("com.pelbelio.news.mobile.live_xm.LiveH5Activity");
            intent.putExtra("h5_url", url);
            intent.setClass(mContext, jumpActivity);
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void Jump2QaH5(Context mContext, String title, String url, String img) {
        // A null or empty URL returns at once, with no screen and no message.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            Class jumpActivity = Class.forName("com.pelnelix.ventures.tm_qing_news.web.H5Activity");
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", title);
            bundle.putString("LOAD_URL", url);
            bundle.putString("DESCRIPTION", title);
            bundle.putString("THUMBNAIL", img);
            intent.putExtras(bundle);
            intent.setClass(mContext, jumpActivity);
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void Jump2ShortList(Context mContext, int startPosition, int pager, int showTitle, int loginState, int detailStartFrom) {
        try {
            //通过反射调用视频模块的静态跳转方法
            Class clazz = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            // The method is looked up by exact signature, a Context followed by five ints. A
            // change to the target's parameter list makes getMethod throw, which ends in the toast
            // below.
            Method method = clazz.getMethod("startDyActivity"
                    , Context.class, int.class, int.class, int.class, int.class, int.class);
            // Arguments pass through unchanged in the declared order: startPosition, pager,
            // showTitle, loginState, detailStartFrom.
            method.invoke(method, mContext, startPosition, pager, showTitle, loginState, detailStartFrom);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "视频跳转失败", Toast.LENGTH_SHORT).show();
        }
    }
}
