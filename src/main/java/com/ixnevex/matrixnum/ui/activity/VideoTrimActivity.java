package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.pelnelix.ventures.base.TMActivity;

import java.io.File;

/**
 * The recorded or picked video before it is published: its plainest form shows the file and goes
 * on to the publish screen.
 */
public class VideoTrimActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_video_trim);
        String path = getIntent().getStringExtra("extra_result_video_uri");
        TextView name = findViewById(R.id.tv_video_name);
        // Without a path, the name shows empty.
        name.setText(path == null ? "" : new File(path).getName());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            // The path goes on unchanged as "filePath", even when null. This screen finishes, so
            // back from publishing skips it.
            startActivity(new Intent(this, PushShortActivity.class).putExtra("filePath", path));
            finish();
        });
    }
}
