/*
 * Wraps one Activity to check and request runtime permissions, and to send the user to the app's
 * settings page after a refusal. checkPermissions reports whether every permission in an array is
 * granted. getDeniedPermissions filters an array down to the permissions that still need a
 * request, and requestPermissions passes that filtered list to the system prompt. showTips and
 * showGPSTips build a confirm/cancel alert through DialogUtil. Its confirm button opens the app
 * details settings screen with the caller's request code, so the Activity can recheck permissions
 * in onActivityResult.
 */
package com.pelbelio.news.mobile.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelbelio.news.mobile.base.widget.dialog.DialogUtil;
import com.pelbelio.news.mobile.live_xm.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Host Activity used for every permission query, request and settings launch; only the public
     * constructor sets it.
     */
    private Activity mActivity;

    /**
     * Private so that no instance can exist without an Activity.
     */
    private PermissionUtils() {
    }


    public PermissionUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 检查用户权限
     *
     * @param permissions
     * @return
     */
    public boolean checkPermissions(String[] permissions) {
        // Below API 23 permissions are granted at install time, so true is returned without any
        // check; an empty array also yields true.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检查权限
     *
     * @param permission
     * @return
     */
    private boolean checkPermission(String permission) {
        // Single-permission form of the check, without the API-level guard used in
        // checkPermissions.
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取无权限
     *
     * @param permissions
     * @return
     */
    public List<String> getDeniedPermissions(String[] permissions) {
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is kept if it is not granted, or if the system says a rationale should
            // be shown; for example, with CAMERA granted and LOCATION denied, only LOCATION is
            // returned.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
                needPermissions.add(permission);
            }
        }
        return needPermissions;
    }


    /**
     * 申请权限
     *
     * @param permissions 请求权限
     * @param requestCode 请求码
     */
    public void requestPermissions(String[] permissions, int requestCode) {
        List<String> needPermissions = getDeniedPermissions(permissions);
        // The user's answers arrive in the Activity's onRequestPermissionsResult under the same
        // requestCode.
        ActivityCompat.requestPermissions(mActivity, needPermissions.toArray(new String[needPermissions.size()]), requestCode);

    }

    /**
     * 显示信息
     *
     * @param requestCode
     * @param onClickListener
     */
    public void showTips(final int requestCode, DialogInterface.OnClickListener onClickListener) {
        // createAlertDialog already shows the dialog. The confirm handler opens this app's details
        // settings page, and the caller's listener handles cancel.
        new DialogUtil(mActivity).createAlertDialog(mActivity.getString(R.string.higgess_news_base_permisson_rejected), (dialog, which) -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + mActivity.getPackageName());
            intent.setData(uri);
            mActivity.startActivityForResult(intent, requestCode);
        }, onClickListener);

    }

    /**
     * 显示GPS信息
     *
     * @param requestCode
     */
    public void showGPSTips(final Resources resources, final int requestCode) {
        // The cancel listener is an empty lambda rather than null, because a null negative
        // listener makes createAlertDialog leave out the cancel button.
        Dialog alertDialog = new DialogUtil(mActivity).createAlertDialog(resources.getString(R.string.higgess_news_base_permisson_rejected), (dialog, which) -> startAppSettings(requestCode), (dialog, which) -> {
        });
        alertDialog.show();
    }

    /**
     * 应用设置
     *
     * @param requestCode 请求码
     */
    private void startAppSettings(int requestCode) {
        // A package: URI points at this app's own entry in system settings; the result comes back
        // to onActivityResult under requestCode.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
        intent.setData(uri);
        mActivity.startActivityForResult(intent, requestCode);
    }

}
