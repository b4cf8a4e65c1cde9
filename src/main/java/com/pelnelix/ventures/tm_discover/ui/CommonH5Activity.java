/*
 * Opens the page named by the "load_url" extra in an H5Fragment, with the "title" extra in the
 * title bar and a share button. The fragment is kept in h5Fragment, and share() sends the
 * fragment's current URL, the title and the "thumbnail" extra through TMShareUtil. On a completed
 * share the fragment is told through handleShareCallback. With no extras no fragment is created,
 * so the page stays empty and sharing only shows a toast.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.web.H5Fragment;

import me.bravanex.android.devkit.fm.FragmentBackHelper;

import java.util.HashMap;

/**
 * 通用的H5浏览的Activity，跳转的时候需要加载网页，否则会失败
 * <p>
 * 如果要使用此Activity，外部只需采用下面的方式:
 * <p>
 * Intent intent = new Intent(getActivity(), CommonH5Activity.class);
 * intent.putExtra("load_url", "https://github.com/");
 * startActivity(intent);
 */
public class CommonH5Activity extends TMActivity {

    /**
     * Null when the intent carried no extras; share() and the share callback both check for that.
     */
    private H5Fragment h5Fragment;
    private String title;
    private String thumbnail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_discover_activity_common_h5);

        TextView tvBack = findViewById(R.id.discover_tv_back);
        TextView tvH5Title = findViewById(R.id.dc_title_tv);
        ImageView imageShare = findViewById(R.id.image_share);
        CommonUtils.setDrawableLeftColor(tvBack);
        CommonUtils.setTitleColor(tvH5Title);
        CommonUtils.setImageColor(imageShare);
        View headerRL = findViewById(R.id.dc_base_header_rl);
        CommonUtils.initTitleBar(this,headerRL);
        findViewById(R.id.discover_tv_back).setOnClickListener(view -> onBackPressed());

        // The icon is tinted and wired even when no page loads, so share() must cope with a
        // missing fragment.
        imageShare.setOnClickListener(view -> {
            share();
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Kept in fields because share() reads them later, long after onCreate.
            title = bundle.getString("title");
            thumbnail = bundle.getString("thumbnail");
            ((TextView) findViewById(R.id.dc_title_tv)).setText(title);
            // After recreation the restored fragment already sits in common_content_ll; reusing it
            // avoids stacking a second page and keeps share() pointing at the visible one.
            if (getSupportFragmentManager().findFragmentById(R.id.common_content_ll) instanceof H5Fragment) {
                h5Fragment = (H5Fragment) getSupportFragmentManager().findFragmentById(R.id.common_content_ll);
            } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle arguments = new Bundle();
            // Only the URL is forwarded to the fragment; title and thumbnail stay with the
            // activity.
            arguments.putString("load_url", bundle.getString("load_url"));
            h5Fragment = H5Fragment.newInstance(arguments);
            transaction.add(R.id.common_content_ll, h5Fragment);
            transaction.commit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!FragmentBackHelper.handleBackPress(this)) {
            // 如果fragment不处理回退事件,则activity自己处理.
            super.onBackPressed();
        }
    }



    private void share() {
        // Shows a "sharing not allowed" toast when there is no page to share.
        if (h5Fragment == null) {
            Toast.makeText(this, "不允许分享", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the fragment for its URL instead of re-reading the extra.
        String webUrl = h5Fragment.getLoadUrl();
        String shareTitle = title;
        TMLinkShare linkShare = new TMLinkShare();
        // The title serves as both description and title, each with a leading space.
        linkShare.setDescription(" " + shareTitle);
        linkShare.setTitle(" " + shareTitle);
        linkShare.setUrl(webUrl);
        linkShare.setThumb(thumbnail);
        TMShareUtil.getInstance(this).shareLink(linkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // A success toast is shown first, then the fragment is notified if it still
                // exists.
                Toast.makeText(CommonH5Activity.this, "分享成功", Toast.LENGTH_SHORT).show();
                if (h5Fragment != null) {
                    h5Fragment.handleShareCallback();
                }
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
