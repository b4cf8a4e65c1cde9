/*
 * Maps a news category to the class name of the fragment that displays it, then creates that
 * fragment by reflection and fills its argument bundle. getFragmentName picks the class from
 * typeName, url and config.style, and it may overwrite typeName. newInstance reads the class from
 * category.fragmentName, which neither method sets, and picks arguments from typeName. So a
 * category passed through getFragmentName first is treated as news unless isOther is 1.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

public class CategoryHelper {

    /**
     * typeName values that both methods compare with equals(); any other value, null included,
     * takes the url/style branch.
     */
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_RADIO = "radio";
    public static final String TYPE_TV = "tv";
    public static final String TYPE_RECOOMEND = "recommend";

    public static final String TYPE_MATRIX_RECOMMENT = "matrixRecommend";
    public static final String TYPE_MATRIX_FOLLOW = "matrixFollow";

    public static final String TYPE_VIDEO = "video";

    /**
     * Fully qualified class names for Fragment.instantiate. Several constants hold the same class:
     * radio, TV and H5 share one web fragment, and news, recommend and the theme case share one
     * list fragment.
     */
    public static final String NEWS_FRAGMENT = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsLisMoreFragment";

    public static final String LIVE_FRAGMENT = "com.pelbelio.news.mobile.live_xm.LiveListFragment";
    public static final String RADIO_FRAGMENT = "com.pelnelix.ventures.tm_discover.web.H5Fragment";
    public static final String TV_FRAGMENT = "com.pelnelix.ventures.tm_discover.web.H5Fragment";
    public static final String H5_FRAGMENT = "com.pelnelix.ventures.tm_discover.web.H5Fragment";
    public static final String VIDEO_FRAGMENT = "com.pelbelio.news.mobile.live_xm.video.VideoListFragment";

    public static final String NEW_RECOMMEND = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsLisMoreFragment";

    public static final String MATRIX_RECOMMEND = "com.ixnevex.matrixnum.ui.MatrixFragment";
    public static final String MATRIX_FOLLOW = "com.ixnevex.matrixnum.ui.AttentionFragment";

    public static final String POLITICAL_INFO = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsLisMoreFragment";

    public static String getFragmentName(PCategory.Category category) {
        // Any isOther other than 1 permanently rewrites typeName to news, so the special types
        // below are reachable only when isOther is 1. Example: isOther 0, typeName live, no url,
        // no style becomes news and returns NEWS_FRAGMENT. newInstance then sees news as well.
        if (category.isOther != 1){
            category.typeName = TYPE_NEWS;
        }
        if (TYPE_LIVE.equals(category.typeName)) {
            return LIVE_FRAGMENT;
        } else if (TYPE_RADIO.equals(category.typeName)) {
            return RADIO_FRAGMENT;
        } else if (TYPE_TV.equals(category.typeName)) {
            return TV_FRAGMENT;
        } else if (TYPE_RECOOMEND.equals(category.typeName)) {
            return NEW_RECOMMEND;
        } else if (TYPE_MATRIX_RECOMMENT.equals(category.typeName)) {
            return MATRIX_RECOMMEND;
        } else if (TYPE_MATRIX_FOLLOW.equals(category.typeName)) {
            return MATRIX_FOLLOW;
        } else if (TYPE_VIDEO.equals(category.typeName)) {
            return VIDEO_FRAGMENT;
        }

        String style = null;
        if (category.config != null) {
            style = category.config.style;
        }
        // Reached for news and unknown types. A non-empty url wins over style, then style "theme",
        // and otherwise the plain news list.
        if (!TextUtils.isEmpty(category.url)) {
            return H5_FRAGMENT;
        } else if (TextUtils.equals("theme", style)) {
           // 主题
            return POLITICAL_INFO;
        } else {
            return NEWS_FRAGMENT;
        }
    }

    public static Fragment newInstance(Context context, PCategory.Category category) {
        Fragment fragment = null;
        Bundle bundle = null;
        try {
            // An unloadable class name throws here and is caught below, so the method returns
            // null.
            fragment = Fragment.instantiate(context, category.fragmentName);
            if (TYPE_LIVE.equals(category.typeName)) {
                // live list takes no arguments
            } else if (TYPE_RADIO.equals(category.typeName)) {
                bundle = new Bundle();
                // Radio and TV load a fixed page under ServerConfig.VERSION_URL, and category.url
                // is ignored.
                bundle.putString("load_url", ServerConfig.VERSION_URL + "/application/tvradio/h5/gbList.html");
                fragment.setArguments(bundle);
            } else if (TYPE_TV.equals(category.typeName)) {
                bundle = new Bundle();
                bundle.putString("load_url", ServerConfig.VERSION_URL + "/application/tvradio/h5/tvList.html");
                fragment.setArguments(bundle);
            } else if (TYPE_VIDEO.equals(category.typeName)) {
                bundle = new Bundle();
                // Video reads otherPlateId, not plateId.
                bundle.putInt("plate_id", category.otherPlateId);
                fragment.setArguments(bundle);
            } else {
                // Every other typeName gets a web page marked EXTERNAL when url is set, and
                // otherwise the plate id.
                if (!TextUtils.isEmpty(category.url)) {
                    bundle = new Bundle();
                    bundle.putString("load_url", category.url);
                    bundle.putBoolean("EXTERNAL", true);
                    fragment.setArguments(bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("plate_id", category.plateId);
                    fragment.setArguments(bundle);
                }
            }
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

}
