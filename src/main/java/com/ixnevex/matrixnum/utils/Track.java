/*
 * Records user actions through the shared Tracker singleton. setUser copies the locally stored
 * user into the tracker's user record. Each event helper passes a fixed module label plus the item
 * id as text, so every event from this class carries the same module name. The event helpers never
 * call setUser, so this class sends user details to the tracker only through setUser.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.tmkit.dev.track2.Tracker;
import com.ixnevex.tmkit.dev.track2.model.UserInfo;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

public class Track {

    /**
     * Fixed module label, passed as the first argument of every Tracker event below.
     */
    private static final String MODULE_NAME = "矩阵号";

    /**
     * 设置用户相关信息
     *
     * @param context
     */
    public static void setUser(Context context) {
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        // When no user is stored, nothing is built and the tracker's setUser is not called.
        if (tmUser != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.email = tmUser.getEmail();
            userInfo.headPic = tmUser.getHead_pic();
            userInfo.mobile = tmUser.getMobile();
            userInfo.realName = tmUser.getMember_real_name();
            userInfo.tel = tmUser.getMobile();
            // The numeric member id is sent as decimal text, so 42 becomes "42".
            userInfo.userCode = String.valueOf(tmUser.getMember_id());
            userInfo.userName = tmUser.getMember_nickname();
            userInfo.deleted = String.valueOf(tmUser.getDeleted());
            // Only a sex value exactly equal to "1" maps to 1. Any other value, including null,
            // maps to 2, since TextUtils.equals accepts null.
            userInfo.sex = TextUtils.equals(tmUser.getSex(), "1") ? 1 : 2;
            Tracker.getInstance().setUser(userInfo);
        }
    }


    /**
     * 收藏
     *
     * @param typeId
     */
    public static void collect(int typeId) {
        Tracker.getInstance().collect(MODULE_NAME, String.valueOf(typeId), null);
    }


    /**
     * 取消收藏
     *
     * @param typeId
     */
    public static void disCollect(int typeId) {
        Tracker.getInstance().disCollect(MODULE_NAME, String.valueOf(typeId), null);
    }


    /**
     * 显示栏目
     *
     * @param typeId
     */
    public static void showItem(int typeId) {
        Tracker.getInstance().showItem(MODULE_NAME, String.valueOf(typeId), null);
    }


    /**
     * 显示详情
     *
     * @param typeId
     * @param title
     */
    public static void showDetail(int typeId, String title) {
        Tracker.getInstance().showDetail(MODULE_NAME, String.valueOf(typeId), title);
    }


    /**
     * 结束显示详情
     *
     * @param typeId
     * @param title
     */
    public static void disDetail(int typeId, String title) {
        Tracker.getInstance().disDetail(MODULE_NAME, String.valueOf(typeId), title);
    }


    /**
     * 点击分享
     *
     * @param typeId
     */
    public static void share(int typeId) {
        // Unlike the other events, share takes two trailing arguments, and both are left null
        // here.
        Tracker.getInstance().share(MODULE_NAME, String.valueOf(typeId), null, null);
    }


    /**
     * 点击评论
     *
     * @param typeId
     */
    public static void senComment(int typeId) {
        Tracker.getInstance().addComment(MODULE_NAME, String.valueOf(typeId), null);
    }


    /**
     * 点击点赞
     *
     * @param typeId
     */
    public static void like(int typeId) {
        Tracker.getInstance().like(MODULE_NAME, String.valueOf(typeId), null);
    }


    /**
     * 取消点赞
     *
     * @param typeId
     */
    public static void disLike(int typeId) {
        Tracker.getInstance().disLike(MODULE_NAME, String.valueOf(typeId), null);
    }

}
