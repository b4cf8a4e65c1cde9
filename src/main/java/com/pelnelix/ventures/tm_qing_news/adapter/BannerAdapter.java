/*
 * Builds one banner page view per Information item and picks between two looks by the style code:
 * style 2 loads the image with rounded corners, uses a drawable title background and shrinks the
 * page vertically, while any other style uses a translucent dark title strip. needUpdate lets a
 * caller skip resetting the banner when the new list matches the current items. Each page view
 * records a show event, opens the item on tap, and loads the first URL from a comma-separated
 * image field.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bravanex.android.banner.Adapter;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.RoundTransformation;
import com.pelnelix.ventures.tm_qing_news.common.UIUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import java.util.List;

/**
 * 广告样式
 */
public class BannerAdapter extends Adapter<Information> {

    /**
     * Only set when the style is 2; it stays null otherwise and is only read in the style 2 branch
     * of getItemView.
     */
    private RequestOptions options;
    private boolean showTitle = true;
    private int mStyle;

    public BannerAdapter(Context context, int style) {
        this.mStyle = style;
        // The corner radius is 5dp converted to pixels for the current screen density.
        if (mStyle == 2) {
            options = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(context, 5.0F)));
        }
    }

    /**
     * Same setup as the other constructor, but lets the caller hide the title; the other
     * constructor keeps showTitle true.
     */
    public BannerAdapter(Context context, int style, boolean showTitle) {
        this.mStyle = style;
        if (mStyle == 2) {
            options = new RequestOptions().transform(new RoundTransformation(CommonUtils.dip2px(context, 5.0F)));
        }
        this.showTitle = showTitle;
    }

    /**
     * Returns false only when the current list is non-empty, has the same size and contains every
     * new item by equals. For example, current [A,B] and new [B,A] give false, and so do current
     * [A,B] and new [A,A]; an empty current list always gives true.
     */
    public boolean needUpdate(@NonNull List<Information> items) {
        boolean needUpdate = true;
        List<Information> datas = getItems();
        if (datas.size() > 0) {
            if (datas.size() == items.size()) {
                if (datas.containsAll(items)) {
                    needUpdate = false;
                }
            }
        }
        return needUpdate;
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getItemView(@NonNull ViewGroup parent, @NonNull Information data, int position) {
        // The show event is recorded each time a page view is built, keyed by "info_" plus the
        // item id.
        UIUtils.trackShow("info_" + data.informationId, position, data.intro);
        View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_qing_news_banner_item, parent, false);
        ImageView ivm_banner = bannerView.findViewById(R.id.banner_image);
        TextView tvm_banner_title = bannerView.findViewById(R.id.banner_title_text);
        bannerView.setOnClickListener((v) -> NavigateUtils.navigate(bannerView.getContext(), data));
        if (showTitle) {
            NavigateUtils.Type navigateType = NavigateUtils.getNavigateType(data);
            // When the item maps to a navigation type, its name is prefixed in brackets, giving
            // "[name]title".
            tvm_banner_title.setText(navigateType == null ? data.informationTitle : "[" + navigateType.name + "]" + data.informationTitle);
            tvm_banner_title.setVisibility(View.VISIBLE);
        } else {
            tvm_banner_title.setVisibility(View.GONE);
        }
        String url;
        // For "a.jpg,b.jpg" only "a.jpg" is loaded.
        if (data.informationImg.contains(",")) {
            String[] arr = data.informationImg.split(",");
            url = arr[0];
        } else {
            url = data.informationImg;
        }
        if (mStyle == 2) {
            tvm_banner_title.setBackgroundResource(R.drawable.tm_qing_news_banner_title_bg);
            Glide.with(parent.getContext()).load(url).apply(options).into(ivm_banner);
            // Scales the page to 90% of its height, leaving a gap above and below it.
            bannerView.setScaleY(0.9f);
        } else {
            // Alpha 136 of 255 gives black at about 53% opacity behind the title.
            tvm_banner_title.setBackgroundColor(Color.argb(136, 0, 0, 0));
            Glide.with(parent.getContext()).load(url).into(ivm_banner);
        }
        return bannerView;
    }

}
