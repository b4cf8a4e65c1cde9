package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;

import com.ixnevex.matrixnum.R;
import com.pelnelix.ventures.base.TMActivity;

/**
 * The application for a media account was sent: it waits for review; "完成" goes back.
 */
public class MediaAssetSuccActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_asset_succ);
        findViewById(R.id.tv_done).setOnClickListener(v -> {
            // Only "完成" sets RESULT_OK; leaving by back keeps the default RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        });
    }
}
