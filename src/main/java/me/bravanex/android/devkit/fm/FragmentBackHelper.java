/*
 * Lets an activity, or a parent fragment, ask the fragments in its own fragment manager to consume
 * a back press. It returns true as soon as one of them reports that it handled the key. It returns
 * false otherwise, so the caller can run its default back action.
 */
package me.bravanex.android.devkit.fm;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class FragmentBackHelper {

    public static boolean handleBackPress(@NonNull AppCompatActivity activity) {
        return back(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(@NonNull Fragment fragment) {
        return back(fragment.getChildFragmentManager());
    }

    //处理是否有activity栈内fragment消费返回键
    private static boolean back(FragmentManager fm) {
        // A null manager and an empty fragment list both mean that nothing consumed the key.
        List<Fragment> fragments = fm == null ? null : fm.getFragments();
        if (null == fragments || fragments.isEmpty()) {
            return false;
        }

        for (Fragment fragment : fragments) {
            if (isFragmentBackHandled(fragment)) {
                return true;
            }
        }

        return false;
    }

    //判断fragment是否是当前页面消费返回键
    private static boolean isFragmentBackHandled(@NonNull Fragment fragment) {
        // The checks run in order and stop at the first false one, so onKeyBack runs only on a
        // fragment that is visible, has the user-visible hint set, and implements
        // FragmentBackHandler.
        return fragment.isVisible() && fragment.getUserVisibleHint() &&
                (fragment instanceof FragmentBackHandler)
                && ((FragmentBackHandler) fragment).onKeyBack();
    }

}
