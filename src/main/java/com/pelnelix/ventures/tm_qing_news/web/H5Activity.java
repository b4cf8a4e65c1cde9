/*
 * Shows a web page in an H5Fragment below a title bar with back, star and share buttons, and can
 * share the page as a link. The URL and the external flag come either from a JSON string extra or
 * from the Bundle written by the two start methods, and onCreate passes them to the fragment. As
 * the H5Callback, the activity receives page info through updateJsInfo, which sets button
 * visibility and replaces the title and description that share later sends. Star clicks and share
 * results are passed back to the same fragment.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.JsonUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.Star;
import com.pelnelix.ventures.tm_discover.web.H5Callback;
import com.pelnelix.ventures.tm_discover.web.H5Fragment;
import com.pelnelix.ventures.tm_discover.web.JSInfo;

import java.util.HashMap;

import me.bravanex.android.devkit.fm.FragmentBackHelper;

public class H5Activity extends TMActivity implements H5Callback {
    /**
     * These extra keys are shared by the start methods and onCreate, and renaming one breaks the
     * Bundle launch path.
     */
    private static final String TITLE = "TITLE";
    private static final String LOAD_URL = "LOAD_URL";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String THUMBNAIL = "THUMBNAIL";
    private static final String EXTERNAL = "EXTERNAL";
    private ImageView imvStar, imvShare;
    private H5Fragment h5Fragment;
    private String title;
    private String description;
    private String thumbnail;
    private boolean isExternal;

    /**
     * 开启H5Activity
     *
     * @param context      上下文
     * @param title        标题
     * @param loadUrl      加载地址
     * @param description  描述
     * @param thumbnailUrl 略缩图地址
     */
    public static void startH5(Context context, String title, String loadUrl, String description, String thumbnailUrl) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LOAD_URL, loadUrl);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(THUMBNAIL, thumbnailUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 开启外部链接H5Activity
     *
     * @param context      上下文
     * @param title        标题
     * @param loadUrl      加载地址
     * @param description  描述
     * @param thumbnailUrl 略缩图地址
     */
    public static void startExternalH5(Context context, String title, String loadUrl, String description, String thumbnailUrl) {
        Intent intent = new Intent(context, H5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(LOAD_URL, loadUrl);
        bundle.putString(DESCRIPTION, description);
        bundle.putString(THUMBNAIL, thumbnailUrl);
        // Only external launches set this flag. startH5 leaves it out, so onCreate reads the
        // default false.
        bundle.putBoolean(EXTERNAL, true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_h5);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));

        imvStar = findViewById(R.id.star);
        findViewById(R.id.back).setOnClickListener(this);
        imvShare = findViewById(R.id.share);
        imvShare.setOnClickListener(this);
        imvStar.setOnClickListener(this);

        String loadUrl = null;
        // A JSON parameter string takes priority over the Bundle extras, and the multi-window key
        // is tried only when the direct one is empty.
        String paramStr = getIntent().getStringExtra("paramStr");//直接跳转
        if (TextUtils.isEmpty(paramStr))
            paramStr = getIntent().getStringExtra("multi_window_arguments");//多窗口跳转
        if (!TextUtils.isEmpty(paramStr)) {
            Star star = JsonUtils.fromJson(paramStr, Star.class);
            // A string that fails to parse or has no h5url closes the activity with an error toast
            // before any fragment is added.
            if (star == null || TextUtils.isEmpty(star.h5url)) {
                ToastUtils.showToast(this, "参数错误");
                finish();
                return;
            }
            loadUrl = star.h5url;
            // On this path title, description and thumbnail stay null until the page reports them
            // through updateJsInfo. An extUrl of 1 is the only value treated as external.
            isExternal = star.extUrl == 1;
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                ToastUtils.showToast(this, "参数错误");
                finish();
                return;
            }
            title = bundle.getString(TITLE);
            loadUrl = bundle.getString(LOAD_URL);
            description = bundle.getString(DESCRIPTION);
            thumbnail = bundle.getString(THUMBNAIL);
            isExternal = bundle.getBoolean(EXTERNAL, false);
            // On the Bundle path, only launches marked external make the share button visible
            // here, and otherwise visibility waits for updateJsInfo.
            if (isExternal) {
                imvShare.setVisibility(View.VISIBLE);
            }
        }
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        // The fragment reads the URL under "load_url", not under the activity's LOAD_URL key.
        args.putString("load_url", loadUrl);
        args.putBoolean("EXTERNAL", isExternal);
        h5Fragment = H5Fragment.newInstance(args);
        ft.add(R.id.common_content_ll, h5Fragment, H5Fragment.class.getName());
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        // Back returns early so no other button branch runs. The star toggle itself is handled
        // entirely by the fragment.
        if (i == R.id.back) {
            onBackPressed();
            return;
        }
        if (i == R.id.share) {
            share();
        } else if (i == R.id.star) {
            if (h5Fragment != null)
                h5Fragment.handleStar();
        }
    }

    @Override
    public void updateJsInfo(@Nullable JSInfo info) {
        // No info, or an informationId of 0, hides both buttons and leaves title and description
        // as they were.
        if (info == null || info.informationId == 0) {
            imvStar.setVisibility(View.GONE);
            imvShare.setVisibility(View.GONE);
            return;
        }
        if (info.isShowShare == 0)
            imvShare.setVisibility(View.GONE);
        else
            imvShare.setVisibility(View.VISIBLE);
        if (info.isShowStar == 0)
            imvStar.setVisibility(View.GONE);
        else
            imvStar.setVisibility(View.VISIBLE);
        // A nonzero starId shows the yellow icon for a starred page. Title and description are
        // then overwritten, even with null, and these are the values share sends.
        imvStar.setImageResource(info.starId != 0 ? R.mipmap.tm_qing_news_star_yellow : R.mipmap.tm_qing_news_star_white);
        title = info.title;
        description = info.description;
    }

    @Override
    public void onBackPressed() {
        // Fragments get the first chance at the back press, and the activity handles it by default
        // only when the helper reports it unhandled.
        if (!FragmentBackHelper.handleBackPress(this))
            super.onBackPressed();
    }

    private void share() {
        // External pages can always be shared, while other pages need the fragment to allow
        // reprinting; otherwise a toast stops the share.
        if (!isExternal && (h5Fragment == null || !h5Fragment.canReprint())) {
            ToastUtils.showToast(this, "不允许分享");
            return;
        }
        // An empty description falls back to the title.
        String description = TextUtils.isEmpty(this.description) ? title : this.description;
        String title = this.title;

        TMLinkShare tmLinkShare = new TMLinkShare();
        tmLinkShare.setDescription(" " + description);
        tmLinkShare.setTitle(" " + title);
        // The link URL comes from the fragment rather than from the URL passed at launch.
        tmLinkShare.setUrl(h5Fragment.getLoadUrl());
        String thumb = null;
        if (!TextUtils.isEmpty(thumbnail)) {
            // Only the first of several comma-separated thumbnail URLs is used, and an empty or
            // null value gives no thumbnail.
            String[] imgs = thumbnail.split(",");
            if (imgs.length >= 1) {
                thumb = imgs[0];
            }
        }
        tmLinkShare.setThumb(thumb);
        TMShareUtil.getInstance(this).shareLink(tmLinkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A completed share shows a toast and lets the fragment react through
                // handleShareCallback.
                ToastUtils.showToast(H5Activity.this, "分享成功");
                if (h5Fragment != null)
                    h5Fragment.handleShareCallback();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }
}
