/*
 * Standalone screen hosting one plate's news list. It reads the title, plate id, style and
 * jx_banner settings from its intent, shows the title with a back button, and places a
 * TMNewsLisMoreNoLazyFragment carrying those values as arguments.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;

public class TMNewsListMoreActivity extends TMActivity {

    /**
     * These key values match those in TMNewsLisMoreFragment, but the fragment arguments below are
     * written with the fragment's own keys.
     */
    public static final String TITLE = "title";
    public static final String PLATE_ID = "plate_id";
    public static final String PLATE_STYLE = "plate_style";
    public static final String JX_ROW = "jx_banner_row";
    public static final String JX_WH = "jx_banner_wh";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_list_more);

        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));

        String title = getIntent().getStringExtra(TITLE);
        int plateId = getIntent().getIntExtra(PLATE_ID, 0);
        String plateStyle = getIntent().getStringExtra(PLATE_STYLE);
        String row = getIntent().getStringExtra(JX_ROW);
        String wh = getIntent().getStringExtra(JX_WH);

        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(title);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // On recreation the fragment manager may already hold a restored copy under this tag;
        // removing it before adding a fresh one keeps a single list on screen.
        Fragment fragment = fm.findFragmentByTag(TMNewsLisMoreNoLazyFragment.class.getName());
        if (fragment != null) {
            ft.remove(fragment);
        }
        fragment = new TMNewsLisMoreNoLazyFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt(TMNewsLisMoreFragment.PLATE_ID, plateId);
        bundle.putString(TMNewsLisMoreFragment.PLATE_STYLE, plateStyle);
        bundle.putString(TMNewsLisMoreFragment.JX_ROW, row);
        bundle.putString(TMNewsLisMoreFragment.JX_WH, wh);
        fragment.setArguments(bundle);
        ft.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        // Allows the commit even after state has been saved, in which case the transaction can be
        // lost.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
