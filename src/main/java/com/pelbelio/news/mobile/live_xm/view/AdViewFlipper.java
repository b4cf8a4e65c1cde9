/*
 * Rotating banner of ad images, with each ad inflated as its own child page. setDatas rebuilds the
 * children from a list and tags each image with its list index. onClick maps that tag back into
 * the stored list and hands the ad to the registered listener. onMeasure forces the height to the
 * width divided by ratio, and FlipperNeedUpdata lets callers skip a rebuild when the new list
 * matches the one shown.
 */
package com.pelbelio.news.mobile.live_xm.view;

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
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoAdResp;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdViewFlipper extends ViewFlipper implements View.OnClickListener {
    /**
     * The list the current child pages were built from; the view tags hold indices into it.
     */
    private List<VideoAdResp> mNotices = new ArrayList<>();
    private Context mContext;

    private OnAdItemClickListener onAdItemClickListener;

    // 默认比例
    private float ratio = 4f;

    public interface OnAdItemClickListener {
        void itemListener(VideoAdResp video);
    }

    public AdViewFlipper(Context context) {
        super(context);
    }

    public AdViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Each page stays 5000 ms before the flipper advances.
        setFlipInterval(5000);
        setPadding(CommonUtils.dip2px(mContext, 5), CommonUtils.dip2px(mContext, 5), CommonUtils.dip2px(mContext, 5), CommonUtils.dip2px(mContext, 5));

        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.higgess_news_base_notify_out);
        Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.higgess_news_base_notify_in);
        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    /**
     * Returns false only when the current list is non-empty, has the same size as the new one and
     * contains all its elements, matched by reference. For example, current [a, b] against new [b,
     * a] gives false, while an empty current list gives true.
     */
    public boolean FlipperNeedUpdata(List<VideoAdResp> list) {
        return !(mNotices.size() > 0 && mNotices.size() == list.size() && mNotices.containsAll(list));
    }

    public void setDatas(List<VideoAdResp> notices) {
        // Passing the very same list object does nothing, so mutating that list in place and
        // calling again rebuilds no pages.
        if (notices == mNotices) {
            return;
        }
        removeAllViews();
        mNotices = notices;
        if (mNotices == null)
            return;

        for (int i = 0; i < notices.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.biz_live_xm_ad_layout,
                    null);

            ImageView mImageAd = (ImageView) view.findViewById(R.id.image_ad);
            Glide.with(mContext).load(notices.get(i).getResource_url()).into(mImageAd);
            // onClick uses this index tag to find the ad, so it must equal the position in
            // mNotices.
            mImageAd.setTag(i);
            mImageAd.setOnClickListener(this);
            addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        width = getMeasuredWidth();

        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Height is width divided by ratio: a 1000 px wide view with the default ratio of 4 is
        // measured 250 px tall, whatever height the parent asked for.
        height = MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() / ratio), MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        VideoAdResp video = mNotices.get(pos);
        if(onAdItemClickListener != null) {
            onAdItemClickListener.itemListener(video);
        }
    }

    public void setOnAdItemClickListener(OnAdItemClickListener onAdItemClickListener) {
        this.onAdItemClickListener = onAdItemClickListener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
