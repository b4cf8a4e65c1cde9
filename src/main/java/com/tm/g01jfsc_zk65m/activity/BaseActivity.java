/*
 * Base for activities built on TMActivity. onCreate creates a DialogProgress as loadingDialog and
 * makes the status bar translucent; subclasses such as the area list show and dismiss that dialog
 * around requests. It also offers helpers for toasts, a progress dialog and starting activities.
 */
package com.tm.g01jfsc_zk65m.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.tm.g01jfsc_zk65m.utils.DialogUtils;
import com.tm.g01jfsc_zk65m.view.DialogProgress;

public class BaseActivity extends TMActivity {

    /**
     * Exists only after onCreate, so subclasses must call super.onCreate before using it.
     */
    public Dialog loadingDialog;
    public Dialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new DialogProgress(this);
        TMStatusBarUtil.translucentStatusBar(this, true);

    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹出进度条提示框
     */
    public void showProgressDialog(String msg) {
        // The previous dialog is passed in and the one DialogUtils returns is kept for the next
        // call.
        progressDialog = DialogUtils.showProgressDialog(progressDialog, this, msg);
    }


    public void jumpActivity(Class clazz) {
        // Starts clazz with no extras.
        startActivity(new Intent(this, clazz));
    }

    // 透明状态栏，内容延伸到状态栏下方
    private void fullScreen(Activity act) {
        // Nothing changes below API 19. From API 21 the content is laid out under a transparent
        // status bar drawn by the window; API 19 and 20 set the translucent-status flag instead.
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
     * Accepts a message and does nothing with it.
     */
    public void logD(String msg) {
    }


}
