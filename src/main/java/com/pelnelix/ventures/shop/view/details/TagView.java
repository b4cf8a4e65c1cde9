package com.pelnelix.ventures.shop.view.details;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The small red tag (直播 / 预告) on an activity's header: white text on a rounded red ground.
 */
public class TagView extends TextView {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        // The corner radius is 4 dp converted to px: at density 3 that is 12 px.
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        // Only the sides are padded, by 4 dp. The height is left to the layout.
        setPadding(padding, 0, padding, 0);
    }
}
