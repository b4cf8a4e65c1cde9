/*
 * Picks and shows popup ads for a module. getLastPopupBean reads the popup list JSON kept in
 * SharedPreferences, parses it with Gson and returns the last entry for the module whose time
 * window holds the present. shopDialog shows that entry's image in a transparent dialog with a
 * close text, and a tap on the image opens the entry's url in TMWebActivity.
 */
package com.pelnelix.ventures.tools.Popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tools.TMSharedP;

/**
 * The modules' popup ads, from the popup list stored under "tm_popup_list".
 */
public class PopupHelper {

    /** The newest popup of this module that is due now, or null. */
    public static PopupList.PopupBean getLastPopupBean(Context context, int moduleId) {
        // A missing key reads as an empty string, and the method then returns null.
        String json = TMSharedP.getString(context, TMConstant.SharedPreferences.SPF_NAME, "tm_popup_list");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PopupList popupList = new Gson().fromJson(json, PopupList.class);
        if (popupList == null || popupList.getList() == null) {
            return null;
        }
        // Times are compared in epoch seconds, so the stored start and end must be seconds as
        // well.
        long now = System.currentTimeMillis() / 1000;
        PopupList.PopupBean last = null;
        for (PopupList.PopupBean bean : popupList.getList()) {
            // Both bounds are inclusive, and since later matches overwrite earlier ones, the last
            // matching entry in list order wins, not the one with the latest start.
            if (bean.getModule_id() == moduleId && bean.getStart_time() <= now && now <= bean.getEnd_time()) {
                last = bean;
            }
        }
        return last;
    }

    /** Shows the popup's image; a tap opens its url in the web screen, the close text dismisses. */
    public static void shopDialog(PopupList.PopupBean bean, Activity activity) {
        // The dialog and its views are built in code, with no layout resource.
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 24, 24, 24);
        content.addView(close);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the image and the close text visible,
            // without the dialog's own frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Glide.with(activity).load(bean.getImg_url()).into(image);
        // Without a url the image gets no listener, so only the close text dismisses the popup.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            image.setOnClickListener(v -> {
                Intent intent = new Intent(activity, TMWebActivity.class);
                intent.putExtra(TMConstant.BundleParams.LOAD_URL, bean.getUrl());
                activity.startActivity(intent);
                // The popup is dismissed once the web screen is started, so coming back from it
                // does not show the popup again.
                dialog.dismiss();
            });
        }
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
