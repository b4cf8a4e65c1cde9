package com.system.myproject.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the kit's fragments; start shows another fragment in place of this one (back returns).
 * Subclasses hand themselves to views as click listener.
 */
public class TMBaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    public void start(TMBaseFragment fragment) {
        View root = getView();
        // Nothing happens without a fragment, or when this fragment's view is not in a parent
        // view.
        if (fragment == null || root == null || !(root.getParent() instanceof View)) {
            return;
        }
        // The new fragment replaces this one in the parent container. The back stack lets back
        // return here.
        getFragmentManager().beginTransaction()
                .replace(((View) root.getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }
}
