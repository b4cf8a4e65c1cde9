/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, not served): a small working
 * replacement with the members this project calls. A request answers true at once when the system
 * already grants every permission; else it asks the system through a headless fragment and answers
 * whether all were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Context context() {
        return activity != null ? activity : fragment.getContext();
    }

    private FragmentManager fragmentManager() {
        return activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With no permissions given, this answers true; RxPermissions throws IllegalArgumentException
     * for an empty request.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= isGranted(permission);
            }
            if (granted) {
                return Observable.just(true);
            }
            FragmentManager manager = fragmentManager();
            RxPermissionsFragment requester = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
            if (requester == null) {
                requester = new RxPermissionsFragment();
                manager.beginTransaction().add(requester, TAG).commitNow();
            }
            return requester.request(permissions);
        });
    }
}
