package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;

/**
 * Shows another module's page from the news home: the media accounts, the services. The page is
 * looked up by name, as its module may not be in the app.
 */
public class TMNewsNavigateActivity extends TMActivity {

    private static final String FRAGMENT = "fragment";
    private static final String TITLE = "title";

    /**
     * The page is named by class, so a module the app lacks ends in onCreate's catch.
     */
    public static void navigate2Matrixa(Context context) {
        start(context, "com.ixnevex.matrixnum.ui.MatrixFragment", "矩阵号");
    }

    public static void navigate2Discover(Context context) {
        start(context, "com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain3Fragment", "发现");
    }

    private static void start(Context context, String fragment, String title) {
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(FRAGMENT, fragment);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_list_more);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(TITLE));
        findViewById(R.id.back).setOnClickListener(this);
        // After a restore, the fragment manager has already put the page back; adding it again
        // would show it twice.
        if (savedInstanceState != null) {
            return;
        }
        try {
            // Fragment.instantiate throws when the class cannot be found or made; the catch shows
            // a notice and closes.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT));
            // the page is the one shown, as a pager's current page is told (a lazy page loads only then)
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        } catch (Exception e) {
            ToastUtils.showToast(this, "该功能暂未开通");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
