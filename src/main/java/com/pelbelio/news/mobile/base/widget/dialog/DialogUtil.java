/*
 * Builds the app's dialogs on a stored Context: full-width option lists anchored to the bottom of
 * the screen, titled alert dialogs with a confirm button and an optional cancel button, and a
 * camera capture intent. List dialogs lay out a vertical LinearLayout of clickable TextViews, each
 * tagged with its position, and setBottomOut then pins the window to the bottom of the screen. A
 * click reports that position to a DialogItemClickListener and cancels the dialog. The alert
 * overloads all lead into the six-argument createAlertDialog, which fills in default title and
 * button strings from resources. Static helpers convert dp to pixels and read the screen width
 * from display metrics.
 */
package com.pelbelio.news.mobile.base.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelio.news.mobile.base.entity.LiveType;
import com.pelbelio.news.mobile.live_xm.R;

import java.io.File;
import java.util.List;

/**
 * 弹出框工具类
 */
public class DialogUtil  {

    /**
     * Source of resources and the parent context for every view and dialog built here.
     */
    public Context mContext;

    public DialogUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The returned dialog is not shown yet, so the caller must call show(). Positions passed to
     * the listener follow the order of items, starting at 0.
     */
    public Dialog createListDialog(DialogItemClickListener listener, String... items) {
        final Dialog dialog = new Dialog(mContext, R.style.higgess_news_base_dialog);
        dialog.setContentView(createListView(dialog, listener, items));
        setBottomOut(dialog);
        return dialog;
    }

    /**
     * Same as the varargs form, but each row shows LiveType.getName() in the app blue color
     * instead of gray.
     */
    public Dialog createListDialog(DialogItemClickListener listener, List<LiveType> list) {
        final Dialog dialog = new Dialog(mContext, R.style.higgess_news_base_dialog);
        dialog.setContentView(createListView(dialog, listener, list));
        setBottomOut(dialog);
        return dialog;
    }


    /**
     * 相机拍摄
     *
     * @param activity
     * @param file
     */
    public void take_photo(Activity activity, File file) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage no output URI is attached, and the camera app chooses
        // where the picture goes.
        if (hasSdcard()) {
            Uri imageUri;
            if (currentapiVersion < 24) {// 从文件中创建uri
                imageUri = Uri.fromFile(file);
            } else {// 兼容android7.0 使用共享文件的形式
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // The result comes back to the Activity's onActivityResult under request code 10000,
        // whether or not an output URI was attached.
        activity.startActivityForResult(intent, 10000);//RC_CAMERA_IMAGE_CAPTURE
    }

    public static boolean hasSdcard() {
        // True only when external storage is mounted read-write; a read-only mount counts as
        // absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 设置对话框从底部弹出
     *
     * @param dialog
     */
    private void setBottomOut(Dialog dialog) {
        Window window = dialog.getWindow();
        // Together with a width equal to the screen width and x, y set to 0, this makes the dialog
        // span the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.slide_dialog);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The width comes from the dialog context's display metrics, so the panel is exactly as
        // wide as the screen in pixels.
        lp.width = getScreenWidth(dialog.getContext());
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }

    /**
     * 创建列表项
     *
     * @param dialog
     * @param listener
     * @param items
     * @return
     */
    private LinearLayout createListView(final Dialog dialog, final DialogItemClickListener listener, String... items) {
        // Delegates with a null title, so no header row is added.
        return createListView(dialog, listener, null, items);
    }

    private LinearLayout createListView(final Dialog dialog, final DialogItemClickListener listener, String title, String... items) {
        LinearLayout result = new LinearLayout(mContext);
        result.setBackgroundColor(Color.WHITE);
        result.setOrientation(LinearLayout.VERTICAL);
        int textColor = Color.parseColor("#767778");
        int background = R.drawable.higgess_news_base_normal_white_click_bg;
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_text_padding);
        int lineColor = ContextCompat.getColor(mContext,R.color.higgess_news_base_default_line_color);
        // The tag counts only item rows, so the first item is position 0 even when a title row
        // comes before it.
        int tag = 0;

        if (title != null) {
            // The title row is clickable only for its pressed background. It has no tag or
            // listener, so tapping it neither reports a position nor closes the dialog.
            TextView tv = new TextView(mContext);
            tv.setClickable(true);
            tv.setBackgroundResource(background);
            tv.setTextColor(textColor);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, padding, padding, padding);
            tv.setText(title);
            result.addView(tv);

            View line = new View(mContext);
            line.setBackgroundColor(lineColor);
            result.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        // Each item is followed by a 1px divider, the last one included. For items A and B the
        // children are A, line, B, line, and tapping B reports 1.
        for (String item : items) {
            TextView tv = new TextView(mContext);
            tv.setTag(tag++);
            tv.setClickable(true);
            tv.setBackgroundResource(background);
            tv.setTextColor(textColor);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, padding, padding, padding);
            tv.setText(item);
            tv.setOnClickListener(v -> {
                // The tag is read back as an Integer and unboxed to the int position; the listener
                // runs before the dialog is cancelled.
                listener.itemClicked((Integer) (v.getTag()));
                dialog.cancel();
            });
            result.addView(tv);

            View line = new View(mContext);
            line.setBackgroundColor(lineColor);
            result.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return result;
    }

    private LinearLayout createListView(final Dialog dialog, final DialogItemClickListener listener, List<LiveType> list) {
        LinearLayout result = new LinearLayout(mContext);
        result.setBackgroundColor(Color.WHITE);
        result.setOrientation(LinearLayout.VERTICAL);
        int textColor = ContextCompat.getColor(mContext, R.color.higgess_news_base_app_blue_color);
        int background = R.drawable.higgess_news_base_normal_white_click_bg;
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dialog_text_padding);
        int lineColor = ContextCompat.getColor(mContext,R.color.higgess_news_base_default_line_color);
        int tag = 0;

        // An empty list yields an empty white layout; a null list throws when iterated.
        for (LiveType item : list) {
            TextView tv = new TextView(mContext);
            tv.setTag(tag++);
            tv.setClickable(true);
            tv.setBackgroundResource(background);
            tv.setTextColor(textColor);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, padding, padding, padding);
            tv.setText(item.getName());
            tv.setOnClickListener(v -> {
                listener.itemClicked((Integer) (v.getTag()));
                dialog.cancel();
            });
            result.addView(tv);

            View line = new View(mContext);
            line.setBackgroundColor(lineColor);
            result.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return result;
    }

    /**
     * Receives the zero-based index of the tapped row.
     */
    public interface DialogItemClickListener {
        void itemClicked(int position);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public Dialog createAlertDialog(String hintInfo) {
        // With both listeners null only the confirm button appears, and tapping it simply closes
        // the dialog.
        return createAlertDialog(hintInfo, null, null);
    }

    public Dialog createAlertDialog(String hintInfo, DialogInterface.OnClickListener onPositiveListener, DialogInterface.OnClickListener onNegativeListener) {
        return createAlertDialog(mContext.getString(R.string.higgess_news_base_alert),
                hintInfo, mContext.getString(R.string.higgess_news_base_confirm), mContext.getString(R.string.higgess_news_base_cancel), onPositiveListener, onNegativeListener);
    }

    public Dialog createAlertDialog(String title, String hintInfo, String positiveBtnText, String negativeBtnText, DialogInterface.OnClickListener onPositiveListener, DialogInterface.OnClickListener onNegativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.Alert_Dialog);
        // A null or empty title falls back to the default alert string.
        title = (TextUtils.isEmpty(title)) ? mContext.getString(R.string.higgess_news_base_alert) : title;
        builder.setTitle(title);
        builder.setMessage(hintInfo);
        builder.setPositiveButton(positiveBtnText, onPositiveListener);
        // 若设置为null，则代表不需要显示取消按钮
        if (onNegativeListener != null) {
            builder.setNegativeButton(negativeBtnText, onNegativeListener);
        }

        Dialog dialog = builder.create();
        // Outside taps are ignored, but the back key can still cancel the dialog because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown here, so callers receive it already visible; its window width is
        // changed only after showing.
        dialog.show();
        WindowManager.LayoutParams argu = dialog.getWindow().getAttributes();
        // 300dp passes through dip2px, so at density 2.0 the dialog is 600 pixels wide.
        argu.width = dip2px(mContext, 300);
        dialog.getWindow().setAttributes(argu);

        return dialog;
    }



    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. 300dp at
        // density 1.5 gives 450.5 and is cast to 450; 10dp at 1.75 gives 17.5 + 0.5 = 18.
        return (int) (dpValue * scale + 0.5f);
    }

}
