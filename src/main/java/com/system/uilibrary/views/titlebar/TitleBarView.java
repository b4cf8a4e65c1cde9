/*
 * Builds a horizontal bar in code, with no layout file: a fixed back label, a title that takes the
 * remaining width, and a right label whose text and tap handler the screen sets.
 */
package com.system.uilibrary.views.titlebar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar: back on the left (leaves the shown page), the title, an action on the right.
 */
public class TitleBarView extends LinearLayout {

    private final TextView titleText;
    private final TextView rightText;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels, e.g. 36 px at density 3.0; the cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(v -> back());
        addView(back);
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(17);
        // Width 0 with weight 1 gives the title all the space the two labels leave, with its text
        // centered in that space.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setPadding(padding, padding, padding, padding);
        addView(rightText);
    }

    private void back() {
        // FragmentActivity is checked first because it is also an Activity, so one with an empty
        // back stack falls through to finish. A context that is neither, such as a theme wrapper,
        // makes the tap do nothing.
        if (getContext() instanceof FragmentActivity
                && ((FragmentActivity) getContext()).getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ((FragmentActivity) getContext()).getSupportFragmentManager().popBackStack();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setTitleMainText(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * The right label starts empty but padded, so it takes space even before a text is set.
     */
    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    public void setOnRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
