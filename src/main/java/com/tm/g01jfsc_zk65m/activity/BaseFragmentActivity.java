/*
 * Base for FragmentActivity screens, with the same dialog, toast and status-bar helpers as
 * BaseActivity plus theme and analytics hooks. onCreate hides the action bar, registers for theme
 * changes, requests runtime permissions and builds loadingDialog. onResume reports to
 * MobclickAgent and reapplies the theme, and onPause reports the pause. Theme changes arrive in
 * onThemeChanged, which calls the initTheme hook, and onDestroy unregisters the listener.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.tm.g01jfsc_zk65m.utils.DialogUtils;
import com.tm.g01jfsc_zk65m.view.DialogProgress;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, TMThemeManager.OnThemeChangeListener {

    public Dialog loadingDialog;
    public Dialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActionBar returns null when the theme has no action bar, hence the check.
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        // 注册主题变更监听器
        TMThemeManager.registerThemeChangeListener(this);

        // Requests the phone, storage, camera and location groups plus two settings permissions in
        // one call; 1207 is the request code that identifies this request.
        AndPermission.with(this)
                .requestCode(1207)
                .permission(
                        Permission.PHONE,
                        Permission.STORAGE,
                        Permission.CAMERA,
                        Permission.LOCATION,
                        new String[]{Manifest.permission.WRITE_SECURE_SETTINGS, "android.permission.WRITE_SETTINGS"})
                .start();


        loadingDialog = new DialogProgress(this);
        TMStatusBarUtil.translucentStatusBar(this, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here is matched by MobclickAgent.onPause in onPause for each
        // visit to the screen.
        MobclickAgent.onResume(this);
        // The theme is reapplied on every resume, so a change made while this screen was in the
        // background shows on return.
        onThemeChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解注册主题变更监听器
        TMThemeManager.unregisterThemeChangeListener(this);
    }

    /**
     * Empty default; subclasses override it to handle clicks on views that use this listener.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onThemeChanged() {
        initTheme();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出进度条提示框
     */
    public void showProgressDialog(String msg) {
        progressDialog = DialogUtils.showProgressDialog(progressDialog, this, msg);
    }


    public void jumpActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    // 透明状态栏，内容延伸到状态栏下方
    private void fullScreen(Activity act) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = act.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                act.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = act.getWindow();
                WindowManager.LayoutParams winParams = window.getAttributes();
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                winParams.flags |= bits;
                window.setAttributes(winParams);
            }
        }
    }

    /**
     * Empty hook called from onThemeChanged; subclasses override it to apply theme colors.
     */
    protected void initTheme() {

    }

    /**
     * Accepts a message and does nothing with it.
     */
    public void logD(String msg) {
    }

}
