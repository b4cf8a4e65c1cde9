package com.pelbelio.news.mobile.live_xm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Plain stand-in for the host's camera streamer (Qiniu streaming is not served): it names the
 * live, its push address and when it ends, and streams nothing.
 */
public class SWCameraStreamingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are live_id (0 when absent), stream_publish_url and an optional end_time in epoch
        // milliseconds, shown in the device's time zone. The end shows only when that extra
        // exists, so a missing one never appears as the epoch.
        TextView text = new TextView(this);
        // the media accounts' new live (AddLiveFragment) names no end
        text.setText("直播 " + getIntent().getIntExtra("live_id", 0) + "\n推流地址 " + getIntent().getStringExtra("stream_publish_url")
                + (getIntent().hasExtra("end_time") ? "\n结束时间 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(getIntent().getLongExtra("end_time", 0))) : ""));
        setContentView(text);
    }
}
