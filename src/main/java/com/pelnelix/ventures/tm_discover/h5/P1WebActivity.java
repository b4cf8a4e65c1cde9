/*
 * Shows a fixed H5 page in an H5Fragment under the shared H5 title bar. onCreate styles the bar,
 * hides its share icon, sets the title from getWebTitle, then appends the server host to getH5Url
 * as a host query parameter and passes the result to the fragment as "load_url". Subclasses can
 * override both protected methods to show another page. Back presses go to the fragment first.
 */
package com.pelnelix.ventures.tm_discover.h5;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.web.H5Fragment;

import me.bravanex.android.devkit.fm.FragmentBackHelper;

public class P1WebActivity extends TMActivity {


    protected String getWebTitle() {
        return "";
    }

    protected String getH5Url() {
        return "http://h5.example/application/fcpublic/web/p1.html";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_discover_activity_common_h5);

        TextView tvBack = findViewById(R.id.discover_tv_back);
        TextView tvH5Title = findViewById(R.id.dc_title_tv);
        CommonUtils.setDrawableLeftColor(tvBack);
        CommonUtils.setTitleColor(tvH5Title);
        View headerRL = findViewById(R.id.dc_base_header_rl);
        CommonUtils.initTitleBar(this,headerRL);
        tvBack.setOnClickListener(view -> onBackPressed());
        // the layout's share icon is CommonH5Activity's; this page shares nothing
        findViewById(R.id.image_share).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dc_title_tv)).setText(getWebTitle());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // the page gets the server host without its scheme
        String host = TMServerConfig.BASE_URL.contains("https") ? TMServerConfig.BASE_URL.replace("https://", "") : TMServerConfig.BASE_URL.replace("http://", "");
        String loadUrl = getH5Url() + "?host=" + host;
        Bundle arguments = new Bundle();
        arguments.putString("load_url", loadUrl);
        H5Fragment fragment = H5Fragment.newInstance(arguments);
        // On recreation the fragment manager restores the earlier fragment into common_content_ll,
        // so a new one is added only on first creation.
        if (savedInstanceState == null) {
            transaction.add(R.id.common_content_ll, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // handleBackPress returns true when a fragment has consumed the press, in which case the
        // activity stays open.
        if (!FragmentBackHelper.handleBackPress(this)) {
            // 如果fragment不处理回退事件,则activity自己处理.
            super.onBackPressed();
        }
    }

}
