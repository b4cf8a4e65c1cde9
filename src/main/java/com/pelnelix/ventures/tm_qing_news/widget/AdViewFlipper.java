/*
 * Shows a rotating strip of ad images. setDatas inflates one child view per AdvertisResp, loads
 * its resource_url with Glide and tags the ImageView with its list index. onClick reads that index
 * back to find the matching entry in mNotices and hands it to the registered
 * OnAdItemClickListener. FlipperNeedUpdata lets a caller compare a fresh list with the current one
 * before rebuilding, and onMeasure forces the height to the width divided by ratio.
 */
package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;

import java.util.ArrayList;
import java.util.List;

public class AdViewFlipper extends ViewFlipper implements View.OnClickListener {

    /**
     * Used for inflating children, for Glide and for dp-to-px conversion.
     */
    private Context mContext;

    /**
     * Holds the same list reference passed to setDatas, not a copy, so click indexes point into it
     * and its order must match the order the views were built in.
     */
    private List<AdvertisResp> mNotices = new ArrayList<>();

    /**
     * Width-to-height ratio: with 4, a 1080 px wide flipper is measured 270 px tall.
     */
    private float ratio = 4f;
    private OnAdItemClickListener onAdItemClickListener;


    public AdViewFlipper(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor runs init, and it is the one used when the view is inflated from XML.
     */
    public AdViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Children rotate every 5000 ms, with 5 dp of padding on each side.
     */
    private void init() {
        setFlipInterval(5000);
        setPadding(CommonUtils.dip2px(mContext, 5), CommonUtils.dip2px(mContext, 5), CommonUtils.dip2px(mContext, 5), CommonUtils.dip2px(mContext, 5));

        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.tm_qing_news_notify_out);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.tm_qing_news_notify_in);
        setInAnimation(out);
        setOutAnimation(in);
    }

    /**
     * Returns true when the current list is null or empty, has a different size, or lacks any
     * element of list; matching relies on AdvertisResp.equals. For example, two lists of size 3
     * where one item was replaced give containsAll false, so the result is true.
     */
    public boolean FlipperNeedUpdata(List<AdvertisResp> list) {
        return mNotices == null || mNotices.size() <= 0 || mNotices.size() != list.size() || !mNotices.containsAll(list);
    }

    /**
     * Passing the same list reference does nothing. Otherwise all children are removed before the
     * new list is stored, so a null list leaves the flipper empty.
     */
    public void setDatas(List<AdvertisResp> notices) {
        if (notices == mNotices) {
            return;
        }
        removeAllViews();
        mNotices = notices;
        if (mNotices == null) {
            return;
        }


        for (int i = 0; i < notices.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.tm_qing_news__ad_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_ad);
            Glide.with(mContext).load(notices.get(i).getResource_url()).into(imageView);
            // The position stored here is what onClick unboxes to index into mNotices.
            imageView.setTag(i);
            imageView.setOnClickListener(this);
            addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // First resolves the width from the spec with a default of 0, then re-measures the
        // children at that exact width and at width / ratio for the height, ignoring the height
        // spec passed in.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() / ratio), MeasureSpec.EXACTLY));
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        AdvertisResp advertisResp = mNotices.get(index);
        // Without a listener, taps are read but have no effect.
        if (onAdItemClickListener != null) {
            onAdItemClickListener.itemListener(advertisResp);
        }
    }

    public void setOnAdItemClickListener(OnAdItemClickListener onAdItemClickListener) {
        this.onAdItemClickListener = onAdItemClickListener;
    }


    /**
     * Receives the AdvertisResp whose image was tapped.
     */
    public interface OnAdItemClickListener {
        void itemListener(AdvertisResp advertisResp);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
