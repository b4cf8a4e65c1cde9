package com.pelnelix.ventures.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the modules' activities; subclasses hand themselves to views as click listener.
 */
public class TMActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
