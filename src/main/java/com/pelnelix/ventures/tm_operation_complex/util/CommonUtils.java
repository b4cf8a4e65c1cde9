/*
 * Static Android helpers for screen measurement, a themed title bar, the soft keyboard, a login
 * check and a device identifier. initTitleBar combines several of them: it makes the status bar
 * translucent, sizes the bar view to the status bar height plus a 48 dp strip, then paints the bar
 * from a stored bitmap or the theme color. The helpers share no state; each reads what it needs
 * from the Context it is given.
 */
package com.pelnelix.ventures.tm_operation_complex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

/** @noinspection ALL*/
public class CommonUtils {

    /**
     * 获取状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        // Stays 0 when the system dimension is not found or reading it throws, so callers then get
        // no status bar offset.
        float height = 0.0f;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = context.getResources().getDimension(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    public static void initTitleBar(Activity activity, View v) {
        TMStatusBarUtil.translucentStatusBar(activity, true);

        // 变更 LayoutParams
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // The view must already have LayoutParams. At density 3.0 the 48 dp part is 144 px, so a
        // 72 px status bar gives a 216 px bar.
        layoutParams.height = (int) getStatusBarHeight(activity) +
                dip2px(activity.getApplicationContext(), 48);
        v.setLayoutParams(layoutParams);

        // 判断背景是否有设置背景图片
        Bitmap bitmap = TMSharedPUtil.getTMTitleBarColor(activity);
        // A stored bitmap takes precedence; otherwise the theme color string must be one that
        // Color.parseColor accepts.
        if (bitmap != null) {
            v.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        } else {
            v.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(activity)));
        }
    }

    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dipValue * fontScale + 0.5f);
    }

    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断当前是否登录，没登录跳登录界面
     */
    public static TMUser toLogin(Context context) {
        TMUser sharedPTMUser = TMSharedPUtil.getTMUser(context);
        // A missing user and a member id of 0 both count as logged out.
        if (sharedPTMUser == null
                || sharedPTMUser.getMember_id() == 0) {
            try {
                // Implicit intent whose action is the package name plus ".usercenter.login". If
                // nothing handles it, startActivity throws and the toast is shown instead, and
                // null is returned in both cases.
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();

            }
            return null;
        }
        return sharedPTMUser;
    }


    /**
     * 创建唯一标识码
     */
    public static String getUniqueCode(Context context) {
        String m_szAndroidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, the fallback joins the build serial, model and device
        // names.
        if (TextUtils.isEmpty(m_szAndroidID)) {
            m_szAndroidID = Build.SERIAL + Build.MODEL + Build.DEVICE;
        }
        return m_szAndroidID;
    }

    public static int getWindowWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
