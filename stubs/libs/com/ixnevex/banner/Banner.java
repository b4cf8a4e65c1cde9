/*
 * Stand-in for the banner library the media accounts use under the name com.ixnevex.banner (a copy
 * of an outside banner, not served): the members the project calls, on the youth Banner
 * replacement's slides, dots, titles and auto-play.
 */
package com.ixnevex.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixnevex.banner.listener.OnBannerListener;
import com.ixnevex.banner.loader.ImageLoaderInterface;
import com.youth.banner.loader.ImageLoader;

public class Banner extends com.youth.banner.Banner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        super.setImageLoader(new ImageLoader() {
            @Override
            public ImageView createImageView(Context context) {
                return loader.createImageView(context);
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                loader.displayImage(context, path, imageView);
            }
        });
        return this;
    }

    /** The slide animation: accepted, the slides move as a plain ViewPager's do. */
    public Banner setBannerAnimation(Class<?> transformer) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        super.setOnBannerListener(listener::OnBannerClick);
        return this;
    }
}
