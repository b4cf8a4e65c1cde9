/*
 * Stand-in for RxPermissions 1 (com.tbruyelle.rxpermissions, not served): the screen without a
 * view that asks the system for the permissions of one request and closes with the answer.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {
    static final String EXTRA_REQUEST = "request";
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), getIntent().getIntExtra(EXTRA_REQUEST, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RxPermissions.onResult(requestCode, grantResults);
        finish();
    }
}
