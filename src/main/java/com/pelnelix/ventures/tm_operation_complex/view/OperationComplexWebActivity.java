/*
 * Shows one web page in a full-screen activity. It tints the header bar with the theme color and
 * shows or hides it according to an intent extra. It then places a TMWebFragment in the
 * fragment_web container, using the intent's page address resolved against the server base URL.
 * The header's back button closes the activity.
 */
package com.pelnelix.ventures.tm_operation_complex.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_operation_complex.R;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tools.TMThemeManager;

import org.apache.cordova.LOG;

public class OperationComplexWebActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_complex_web);
        TMStatusBarUtil.translucentStatusBar(OperationComplexWebActivity.this, true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        LinearLayout tmBaseHeaderHl = findViewById(R.id.base_header_rl);
        // The header is tinted with the theme color here even when it is hidden below.
        tmBaseHeaderHl.setBackgroundColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(OperationComplexWebActivity.this)));
        int showTitleBar = getIntent().getIntExtra("showTitleBar", 0);
        // Only the value 2 shows the header. A missing extra reads as 0 and hides it, as does any
        // other value. When the header is shown and the theme mode is anything but DAY, the fixed
        // color "#434343" replaces the theme color.
        if (showTitleBar == 2) {
            tmBaseHeaderHl.setVisibility(View.VISIBLE);
            int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(OperationComplexWebActivity.this));

            tmBaseHeaderHl.setBackgroundColor(TMThemeManager.getThemeMode() != TMThemeManager.ThemeMode.DAY ? Color.parseColor("#434343") : color);
        } else {
            tmBaseHeaderHl.setVisibility(View.GONE);
        }
        String url = getIntent().getStringExtra("url");
        LOG.i("QWER", url);
        // After a configuration change the fragment manager puts the existing fragment back in the
        // container. The fragment is therefore added only when the container is empty, so the page
        // is not stacked twice.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_web) == null) {
            init(url);
        }
        findViewById(R.id.back_rl).setOnClickListener(v -> {
            finish();
        });

    }

    private void init(String url) {
        Bundle launchParams = new Bundle();
        boolean isFullUrl = url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://");
        if (!isFullUrl) {
            url = TMServerConfig.BASE_URL + url;
        }
        launchParams.putString("load_url", url);
        Fragment fragment = TMWebFragment.newInstance(launchParams);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_web, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
        Log.i("登录", "onResume: 111");
    }

    /**
     * Called from every onResume; it only writes a log line.
     */
    public void refresh() {
        Log.i("登录", "onResume: 222");
    }
}
