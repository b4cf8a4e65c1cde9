/*
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, not served): the headless fragment
 * that asks the system and reports whether every permission was granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private PublishSubject<Boolean> result;

    Observable<Boolean> request(String[] permissions) {
        // Only one request waits here: a second call before the answer replaces this subject, so
        // the first never emits; RxPermissions 2 keeps a subject per permission.
        result = PublishSubject.create();
        requestPermissions(permissions, REQUEST_CODE);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        PublishSubject<Boolean> answer = result;
        result = null;
        answer.onNext(granted);
        answer.onComplete();
    }
}
