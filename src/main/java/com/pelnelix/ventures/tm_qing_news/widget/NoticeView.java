/*
 * Rotates a list of notices as one-line-at-a-time text, each notice's title shown in a two-line
 * TextView that slides in and out. addNotice rebuilds all child views from the list and stores the
 * list, tagging each view with its position. onClick reads that tag back to find the matching
 * Information and hands both to the registered OnNoticeClickListener. Nothing in this class starts
 * flipping: ViewFlipper only advances after startFlipping() or its autoStart attribute.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.List;

public class NoticeView extends ViewFlipper implements View.OnClickListener {

    private Context mContext;

    private List<Information> mNotices;

    private OnNoticeClickListener mOnNoticeClickListener;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // Each child stays on screen for 5000 ms before the next one flips in.
        setFlipInterval(5000);
        // 5dp is converted to pixels once and used on all four sides.
        int padding = dp2px(5);
        setPadding(padding, padding, padding, padding);

        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.tm_qing_news_notify_out);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.tm_qing_news_notify_in);
        // The notify_in resource plays on the view that enters and notify_out on the view that
        // leaves, despite the local variable names.
        setInAnimation(animOut);
        setOutAnimation(animIn);
    }

    public void addNotice(List<Information> notices) {
        // Compared by reference: passing the same list instance again does nothing, so to show
        // edits made to that list in place, pass a new list.
        if (notices == this.mNotices) {
            return;
        }

        // Old views are cleared before the null check, so passing null empties the flipper.
        removeAllViews();

        this.mNotices = notices;

        if (mNotices == null) {
            return;
        }

        for (int i = 0; i < notices.size(); i++) {
            Information information = notices.get(i);
            String content = information.informationTitle;
            TextView textView = new TextView(mContext);
            textView.setText(content);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The boxed position is the only link from a view back to its entry in mNotices;
            // onClick depends on it.
            textView.setTag(i);
            textView.setOnClickListener(this);
            addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag; it indexes the current mNotices because the views are rebuilt
        // each time mNotices changes.
        int index = (int) v.getTag();
        Information information = mNotices.get(index);

        // With no listener set, the click is ignored after the lookup.
        if (mOnNoticeClickListener != null) {
            mOnNoticeClickListener.onNotieClick(index, information);
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.mOnNoticeClickListener = onNoticeClickListener;
    }

    public interface OnNoticeClickListener {
        void onNotieClick(int index, Information information);
    }

    /**
     * Result is truncated toward zero; for example, 5dp at density 2.0 gives 10px.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
