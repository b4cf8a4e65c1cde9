/*
 * Loads URLs into ImageViews through Glide, using one of four static RequestOptions that are built
 * on first use and reused across calls. loadCircleImage and loadHeadImage share circleOptions, so
 * whichever of them runs first decides whether those options carry the round placeholder. The
 * other method then reuses the options as built.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.matrixnum.R;

public class GlideUtils {

    /**
     * Each of these is null until its first use and is then kept for the life of the process.
     */
    private static RequestOptions circleOptions;
    private static RequestOptions nornalOptions;
    private static RequestOptions circleCenCrop;
    private static RequestOptions conrnerOptions;

    public static void loadCircleImage(Context mContext, String url, ImageView imageView) {
        if (circleOptions == null) {
            circleOptions = new RequestOptions()
                    .circleCrop();
        }
        Glide.with(mContext)
                .load(url)
                .apply(circleOptions)
                .into(imageView);
    }

    public static void loadCornerImage(Context mContext, String url, ImageView imageView) {
        if (conrnerOptions == null) {
            // RoundedCorners takes its radius in pixels, so 20 gives the same pixel rounding on
            // every screen density.
            conrnerOptions = new RequestOptions()
                    .placeholder(R.mipmap.matrix_iv_default)
                    .fallback(R.mipmap.matrix_iv_default)
                    .error(R.mipmap.matrix_iv_default)
                    .transform(new RoundedCorners(20));
        }
        Glide.with(mContext)
                .load(url)
                .apply(conrnerOptions)
                .into(imageView);
    }

    public static void nornalImage(Context mContext, String url, ImageView imageView) {
        if (nornalOptions == null) {
            nornalOptions = new RequestOptions()
                    .placeholder(R.mipmap.matrix_iv_default)
                    .fallback(R.mipmap.matrix_iv_default)
                    .error(R.mipmap.matrix_iv_default);

        }
        Glide.with(mContext)
                .load(url)
                .apply(nornalOptions)
                .into(imageView);
    }

    public static void loadCenCrop(Context mContext, String url, ImageView imageView) {
        if (circleCenCrop == null) {
            // The transform is created with the context of the first call and is reused by later
            // calls that pass other contexts.
            circleCenCrop = new RequestOptions()
                    .placeholder(R.mipmap.matrix_iv_default)
                    .fallback(R.mipmap.matrix_iv_default)
                    .error(R.mipmap.matrix_iv_default)
                    .transform(new GlideRoundTransform(mContext, 10));
        }
        Glide.with(mContext)
                .load(url)
                .apply(circleCenCrop)
                .into(imageView);
    }

    public static void loadHeadImage(Context mContext, String url, ImageView imageView) {
        // This block is skipped when loadCircleImage has already built circleOptions. In that case
        // head images load without this placeholder, fallback and error image.
        if (circleOptions == null) {
            circleOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_matrix_circle_bg)
                    .fallback(R.drawable.ic_matrix_circle_bg)
                    .error(R.drawable.ic_matrix_circle_bg)
                    .circleCrop();

        }
        Glide.with(mContext)
                .load(url)
                .apply(circleOptions)
                .into(imageView);
    }
}
