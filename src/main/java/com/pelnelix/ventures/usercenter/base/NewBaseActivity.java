/*
 * Hides the support action bar and styles the status bar and a shared title bar from colors stored
 * in TMSharedPUtil, and restyles them when TMThemeManager reports a theme change. onCreate
 * registers the listener and caches themeColor, onResume and each change callback run initTheme,
 * and onDestroy unregisters the listener. The cached color is therefore ready before the first
 * styling pass, and each title view is styled only if the subclass layout contains it.
 */
package com.pelnelix.ventures.usercenter.base;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tools.TMStatusBarUtil2;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.usercenter.R;

/**
 * 抽取TitleBar
 */
public class NewBaseActivity extends AppCompatActivity implements View.OnClickListener,
        TMThemeManager.OnThemeChangeListener {

    /**
     * themeColor   用于保存titleBar的颜色
     */
    protected int themeColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏系统ActionBar
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        // 注册主题变更
        TMThemeManager.registerThemeChangeListener(this);

        // Color.parseColor throws on a malformed string and nothing here catches it. The value is
        // read only here, so the title bar fallback keeps this color until the activity is created
        // again.
        themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化主题
        onThemeChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销主题变更
        TMThemeManager.unregisterThemeChangeListener(this);
    }

    /**
     * 设置主题样式
     */
    protected void initTheme() {

        // One catch covers every step, so an exception in any step, such as an unparseable color
        // string, skips all the steps after it, including the spacer height.
        try {
            // 设置沉浸式状态栏并且修改状态栏字体颜色
            TMStatusBarUtil.translucentStatusBar(this, true);
            // Only the exact string "#000000" triggers StatusBarLightMode; other spellings of
            // black do not.
            if (TMSharedPUtil.getTMStatusBarTextColor(this).equals("#000000")) {
                TMStatusBarUtil2.StatusBarLightMode(this);
            }

            View titleBar = findViewById(R.id.base_header_rl);

            if (titleBar != null) {
                // A stored bitmap takes priority over the cached themeColor.
                if (TMSharedPUtil.getTMTitleBarColor(this) != null) {
                    titleBar.setBackground(new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(this)));
                } else {
                    titleBar.setBackgroundColor(themeColor);
                }
            }
            TextView titleTv = (TextView) findViewById(R.id.title_tv);
            if(titleTv != null) {
                titleTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
            }
            TextView backTv = (TextView) findViewById(R.id.back_tv);
            if(backTv != null) {
                backTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
            }
            ImageView backIv = (ImageView) findViewById(R.id.common_back_iv);
            if(backIv != null) {
                backIv.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
            }

            // 设置沉浸式状态栏
            View toolbarRl = findViewById(R.id.base_status_ll);
            // Sizes the spacer to the status bar height so content below it starts under the
            // translucent status bar.
            ViewGroup.LayoutParams params = toolbarRl.getLayoutParams();
            params.height = getStatusBarHeight();
            toolbarRl.setLayoutParams(params);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取状态栏的高度
     */
    protected int getStatusBarHeight() {
        int result = 0;
        try {

            // getIdentifier returns 0 when the platform dimension is not found, which leaves
            // result at 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Falls back to 20dp in pixels, rounded up: density 2.75 gives 55, and density 1.33 gives
        // ceil(26.6) = 27.
        if (result == 0) {
            result = (int) Math.ceil((double) (20 * getResources().getDisplayMetrics().density));
        }

        return result;
    }

    @Override
    public void onThemeChanged() {
        // 修改主题的时候调用
        initTheme();
    }

    @Override
    public void onClick(View view) {

    }
}
