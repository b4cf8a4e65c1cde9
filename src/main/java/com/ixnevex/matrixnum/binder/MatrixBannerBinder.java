/*
 * Shows a MatixDataBean's matrix_list as a rotating Banner. Each entry's thumbnail becomes a page
 * image and its title a caption, and a tap passes the matching entry to JumpUtils. The holder
 * sizes the banner container to half its width before the first draw and configures the banner
 * once. A bind refills the holder's index-aligned image and title lists and restarts the banner.
 * Pages are round-corner ImageViews loaded with Glide.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixnevex.banner.Banner;
import com.ixnevex.banner.Transformer;
import com.ixnevex.banner.listener.OnBannerListener;
import com.ixnevex.banner.loader.ImageLoaderInterface;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class MatrixBannerBinder extends ItemViewBinder<MatixDataBean, MatrixBannerBinder.BannerViewHolder> {


    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new BannerViewHolder(layoutInflater.inflate(R.layout.matrix_item_matrix_banner, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull MatixDataBean bean) {
        // An empty or missing list returns before the banner is touched, so it keeps the images
        // and the bean from any earlier bind.
        if (bean.matrix_list == null || bean.matrix_list.isEmpty()) {

            return;
        }
        // Stored for the click listener. Because both lists are filled in matrix_list order,
        // banner position 2 maps back to matrix_list.get(2).
        holder.dataBean = bean;
        // Cleared before refilling so a recycled holder shows only this bean: binding 3 entries
        // and then 4 gives 4 pages, not 7.
        holder.imageUrl.clear();
        holder.titleList.clear();
        for (int i = 0; i < bean.matrix_list.size(); i++) {
            holder.imageUrl.add(bean.matrix_list.get(i).thumbnail);
            holder.titleList.add(bean.matrix_list.get(i).title);
        }
        // Images and titles are set before start() so the banner starts with this bean's pages.
        holder.mBanner.setImages(holder.imageUrl);
        holder.mBanner.setBannerTitles(holder.titleList);
        holder.mBanner.start();

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;
        private List<String> imageUrl = new ArrayList<>();
        private LinearLayout linear_banner;
        private List<String> titleList = new ArrayList<>();
        private MatixDataBean dataBean;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            mBanner = (Banner) itemView.findViewById(R.id.banner);
            linear_banner = (LinearLayout) itemView.findViewById(R.id.linear_banner);
            // The width is known only after layout, so the height is set in a pre-draw callback.
            // Width 1080 gives height 540, and integer division turns 1081 into 540 as well.
            ViewTreeObserver observer = linear_banner.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed before changing the layout params, so the relayout they cause does
                    // not run this callback again.
                    linear_banner.getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams params = linear_banner.getLayoutParams();
                    params.height = linear_banner.getWidth() / 2;
                    linear_banner.setLayoutParams(params);
                    // The observer captured at construction can stop being alive once the view is
                    // attached, and removing from a dead observer throws IllegalStateException.
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    // Returning true lets this frame draw.
                    return true;
                }
            });

            //设置banner样式
            mBanner.setBannerStyle(6);
            //设置图片加载器
            mBanner.setImageLoader(new CustomRoundedImageLoader());
            //设置banner动画效果
            mBanner.setBannerAnimation(Transformer.RotateDown);
            //设置轮播时间
            mBanner.setDelayTime(2000);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(7);
            //轮播图点击
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // This uses the list of the last bean whose images the banner shows.
                    JumpUtils.Jump2Details(itemView.getContext(), dataBean.matrix_list.get(position));
                }
            });
        }
    }

    /**
     * 自定义圆角图片加载框架
     */
    private class CustomRoundedImageLoader implements ImageLoaderInterface {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            // The cast relies on the view being one produced by createImageView below.
            Glide.with(context).load(path).into((ImageView) imageView);
        }


        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new RoundAngleImageView(context);
            return imageView;
        }
    }
}
