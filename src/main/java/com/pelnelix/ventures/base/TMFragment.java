package com.pelnelix.ventures.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the modules' fragments; subclasses hand themselves to views as click listener.
 */
public class TMFragment extends Fragment implements View.OnClickListener {

    /**
     * Does nothing; subclasses override it to handle their views' clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
