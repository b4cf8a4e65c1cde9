/*
 * Stand-in for the VR library's 360° player screen (com.xw.vrlibrary, not served): shows which video
 * it would play; no panorama rendering.
 */
package com.xw.vrlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class VR360Activity extends Activity {

    public static final String FILE_PATH = "vr360_file_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("VR 360: " + getIntent().getStringExtra(FILE_PATH));
        setContentView(text);
    }
}
