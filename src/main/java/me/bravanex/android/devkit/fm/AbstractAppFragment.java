/*
 * Base fragment that inflates the layout a subclass names and passes the inflated root to the
 * subclass hook before returning it. When the view is torn down, it hides the soft keyboard if an
 * input method is active and some view in the activity holds focus.
 */
package me.bravanex.android.devkit.fm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public abstract class AbstractAppFragment extends Fragment {

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void onCreateViewProxy(View contentView, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutResId(), container, false);
        onCreateViewProxy(root, savedInstanceState);

        return root;
    }

    @Override
    public void onDestroyView() {
        Activity activity = this.getActivity();
        // The activity can be null once the fragment is detached; the keyboard step is then
        // skipped.
        Object obj = activity == null ? null : activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (obj instanceof InputMethodManager) {
            InputMethodManager imm = (InputMethodManager) obj;
            View currentFocusedView = activity.getCurrentFocus();
            if (imm.isActive() && null != currentFocusedView) {
                imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The keyboard is hidden while the window token is still valid, before the superclass
        // tears the view down.
        super.onDestroyView();
    }
}
