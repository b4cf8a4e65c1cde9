package com.pelnelix.ventures.tm_qing_news.viewbinder;

/**
 * The banner with rounded pictures inside a margin.
 */
public class BannerBorderViewBinder extends BannerViewBinder {

    public BannerBorderViewBinder() {
        // Style 2 gives the banner adapter its bordered, rounded pictures; the plain banner is
        // style 1.
        super(2);
    }
}
