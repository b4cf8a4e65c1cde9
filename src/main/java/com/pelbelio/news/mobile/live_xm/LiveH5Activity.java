package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;

import com.pelnelix.ventures.base.TMWebActivity;
import com.pelnelix.ventures.config.TMConstant;

/**
 * A live in its H5 page (extra "h5_url"), shown in the platform's web screen.
 */
public class LiveH5Activity extends TMWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LOAD_URL is filled before super.onCreate runs; a missing h5_url leaves null there.
        getIntent().putExtra(TMConstant.BundleParams.LOAD_URL, getIntent().getStringExtra("h5_url"));
        super.onCreate(savedInstanceState);
    }
}
