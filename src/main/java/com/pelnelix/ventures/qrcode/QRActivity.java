/*
 * Stand-in for the QR code scanner (a camera device): a plain screen that says no camera is there
 * to scan with. The news header opens it by name.
 */
package com.pelnelix.ventures.qrcode;

import android.os.Bundle;
import android.view.View;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;

/**
 * A screen with only a back button. Nothing is scanned and no result is set.
 */
public class QRActivity extends TMActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_qr);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
