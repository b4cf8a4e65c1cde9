package com.pelbelio.news.mobile.live_xm.view;

import android.os.Bundle;

import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.config.TMConstant;

/**
 * An ad's outside page (extra "h5_url"), shown in the platform's web screen.
 */
public class ExternalH5Activity extends TMWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Copied into the platform's URL key before super.onCreate, which reads it to load the
        // page.
        getIntent().putExtra(TMConstant.BundleParams.LOAD_URL, getIntent().getStringExtra("h5_url"));
        super.onCreate(savedInstanceState);
    }
}
