/*
 * Adds theming helpers for activities built on TMActivity. onCreate caches the day and night theme
 * colors, and initTheme styles the status spacer and title bar after the parent's own styling. The
 * button builders produce rounded, state-dependent backgrounds, and showRewardDialog shows a
 * reward popup. The builders read their colors from TMSharedPUtil or resources on each call, while
 * the title bar fallback uses the themeColor cached at creation.
 */
package com.pelnelix.ventures.usercenter.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.utils.StatusBarUtil;

public class UCBaseActivity extends TMActivity {

    /**
     * themeColor   用于保存titleBar的颜色
     */
    protected int themeColor;
    /**
     * Set only when a non-empty night color string is stored. Otherwise it keeps the int default
     * 0, which as a color is fully transparent.
     */
    protected int nightThemeColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the night color, this string gets no empty check, and Color.parseColor throws on
        // a malformed value.
        themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));

        String colorStr = TMSharedPUtil.getTMNightThemeColor(this);
        if (!TextUtils.isEmpty(colorStr)) {
            nightThemeColor = Color.parseColor(colorStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 创建通用按钮
     */
    protected StateListDrawable createCommonButton(int bgColor) {

        // Enabled buttons are filled with bgColor and all other states with the grey resource;
        // both drawables use the dimen_20 corner radius.
        int radius = getResources().getDimensionPixelOffset(R.dimen.dimen_20);

        GradientDrawable selGradientDrawable = new GradientDrawable();
        selGradientDrawable.setCornerRadius(radius);
        selGradientDrawable.setColor(bgColor);
        selGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        GradientDrawable norGradientDrawable = new GradientDrawable();
        norGradientDrawable.setCornerRadius(radius);
        norGradientDrawable.setColor(getResources().getColor(R.color.button_grey));
        norGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[]{android.R.attr.state_enabled}, selGradientDrawable);
        // StateListDrawable uses the first entry whose states match, and an empty state array
        // matches anything. This catch-all must therefore stay after the enabled entry, or it
        // would always win.
        bgDrawable.addState(new int[]{}, norGradientDrawable);

        return bgDrawable;
    }

    /**
     * 创建 通用按钮
     */
    protected StateListDrawable createCommonButton() {
        // 设置border 宽度
        int stroke = getResources().getDimensionPixelOffset(R.dimen.dimen_1);
        // Both enabled entries get the same fill and stroke from the stored theme color; only the
        // disabled entry uses the disable color.
        int radius = getResources().getDimensionPixelOffset(R.dimen.dimen_4);
        // 设置边框颜色
        int strokeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
        // 设置填充的颜色
        int fillColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(this));
        // 获取GradientDrawable 并设置相关属性
        GradientDrawable selGradientDrawable = new GradientDrawable();
        selGradientDrawable.setColor(fillColor);
        selGradientDrawable.setCornerRadius(radius);
        selGradientDrawable.setStroke(stroke, strokeColor);

        GradientDrawable norGradientDrawable = new GradientDrawable();
        norGradientDrawable.setColor(fillColor);
        norGradientDrawable.setCornerRadius(radius);
        norGradientDrawable.setStroke(stroke, strokeColor);

        GradientDrawable disGradientDrawable = new GradientDrawable();
        // 设置填充的颜色
        disGradientDrawable.setColor(getResources().getColor(R.color.uc_validate_btn_disable_color));
        disGradientDrawable.setCornerRadius(radius);
        disGradientDrawable.setStroke(stroke, getResources().getColor(R.color.uc_validate_btn_disable_color));
        // 创建StateListDrawable
        StateListDrawable bgDrawable = new StateListDrawable();
        // The first two entries require state_enabled, so a disabled button reaches the last entry
        // whether or not it is pressed.
        bgDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, selGradientDrawable);
        bgDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, norGradientDrawable);
        bgDrawable.addState(new int[]{-android.R.attr.state_enabled}, disGradientDrawable);
        return bgDrawable;
    }


    /**
     * 创建 通用按钮
     */
    protected StateListDrawable createNightCommonButton() {
        // 设置border 宽度
        int stroke = getResources().getDimensionPixelOffset(R.dimen.dimen_1);
        // Same structure as createCommonButton(), but the enabled fill and stroke come from the
        // night resource color instead of the stored theme color.
        int radius = getResources().getDimensionPixelOffset(R.dimen.dimen_4);
        // 设置边框颜色
        int strokeColor = getResources().getColor(R.color.main_button_bg_color_night);
        // 设置填充的颜色
        int fillColor = getResources().getColor(R.color.main_button_bg_color_night);
        // 获取GradientDrawable 并设置相关属性
        GradientDrawable selGradientDrawable = new GradientDrawable();
        selGradientDrawable.setColor(fillColor);
        selGradientDrawable.setCornerRadius(radius);
        selGradientDrawable.setStroke(stroke, strokeColor);

        GradientDrawable norGradientDrawable = new GradientDrawable();
        norGradientDrawable.setColor(fillColor);
        norGradientDrawable.setCornerRadius(radius);
        norGradientDrawable.setStroke(stroke, strokeColor);

        GradientDrawable disGradientDrawable = new GradientDrawable();
        // 设置填充的颜色
        disGradientDrawable.setColor(getResources().getColor(R.color.uc_validate_btn_disable_color));
        disGradientDrawable.setCornerRadius(radius);
        disGradientDrawable.setStroke(stroke, getResources().getColor(R.color.uc_validate_btn_disable_color));
        // 创建StateListDrawable
        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, selGradientDrawable);
        bgDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, norGradientDrawable);
        bgDrawable.addState(new int[]{-android.R.attr.state_enabled}, disGradientDrawable);
        return bgDrawable;
    }

    /**
     * 设置主题样式
     */
    @Override
    protected void initTheme() {
        // 设置沉浸式状态栏并且修改状态栏字体颜色
        StatusBarUtil.translucentStatusBar(this, true);
        // The parent's styling runs after the translucent status bar is set. The steps below then
        // set the spacer and title bar, so they override anything the parent set on the same
        // views.
        super.initTheme();

        // 设置沉浸式状态栏
        try {
            // Kept in its own try, so a missing spacer view only prints a trace and the title bar
            // styling still runs. The styling below is not wrapped, so an unparseable title text
            // color throws out of initTheme.
            View toolbarRl = findViewById(R.id.base_status_ll);
            ViewGroup.LayoutParams params = toolbarRl.getLayoutParams();
            params.height = getStatusBarHeight();
            toolbarRl.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup titleBar = (ViewGroup) findViewById(R.id.base_header_rl);

        if (titleBar != null) {
            // A stored bitmap takes priority over the themeColor cached in onCreate.
            if (TMSharedPUtil.getTMTitleBarColor(this) != null) {
                titleBar.setBackground(new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(this)));
            } else {
                titleBar.setBackgroundColor(themeColor);
            }
        }
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        if (titleTv != null) {
            titleTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }
        TextView backTv = (TextView) findViewById(R.id.back_tv);
        if (backTv != null) {
            backTv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }
        ImageView backIv = (ImageView) findViewById(R.id.common_back_iv);
        if (backIv != null) {
            backIv.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }
    }

    protected int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback is 20dp rounded up: 20 × 3.0 = 60 px on a density-3 screen.
        if (result == 0) {
            result = (int) Math.ceil((double) (20 * getResources().getDisplayMetrics().density));
        }
        return result;
    }

    public static int DIALOG_GIFT_PICTURE = 1;
    public static int DIALOG_CHECK_PICTURE = 2;

    /**
     * 签到/抽奖后弹窗
     */
    protected void showRewardDialog(int resid, int point, String text, DialogInterface.OnDismissListener onDismissListener) {
        final Dialog dialog = new Dialog(this, R.style.RewardDialog);
        View view = View.inflate(this, R.layout.view_reward_dialog, null);
        dialog.setContentView(view);

        ImageView giftIv = (ImageView) view.findViewById(R.id.dialog_center_iv);
        // resid is compared only with DIALOG_GIFT_PICTURE, so DIALOG_CHECK_PICTURE or any other
        // value shows the check image.
        giftIv.setImageResource(resid == DIALOG_GIFT_PICTURE ? R.drawable.dialog_gift : R.drawable.dialog_check);
        TextView contentTv=(TextView) view.findViewById(R.id.text_content);
        // Texts longer than 10 characters use 12sp and shorter ones 16sp: a 4-character text shows
        // at 16sp, an 11-character one at 12sp. A null text throws here.
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,text.length()>10?12:16);
        contentTv.setText(text);
        ((TextView) view.findViewById(R.id.text_point)).setText("+" + String.valueOf(point));

        // The listener is optional; when given, it also fires when the close icon below dismisses
        // the dialog.
        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        // With top gravity, lp.y is an offset from the top edge. On a 1920-pixel-high display it
        // is 480, so the dialog's top sits a quarter of the way down.
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.25);
        dialog.show();
        // setAttributes applies the edited lp, including the new y offset, to the window once it
        // is showing.
        dialogWindow.setAttributes(lp);
    }
}
