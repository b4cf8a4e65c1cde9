package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.pelnelix.ventures.base.TMActivity;

/**
 * Plain stand-in for the camera streamer of a live (Qiniu streaming is not served): shows the live
 * and its push address; pushes nothing.
 */
public class SWCameraStreamingActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_streaming);
        TextView url = findViewById(R.id.tv_push_url);
        url.setText("直播" + getIntent().getIntExtra("live_id", 0) + "：" + getIntent().getStringExtra("stream_publish_url"));
        findViewById(R.id.tv_stop).setOnClickListener(v -> finish());
    }
}
