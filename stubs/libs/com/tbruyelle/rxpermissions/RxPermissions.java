/*
 * Stand-in for RxPermissions 1 (com.tbruyelle.rxpermissions, RxJava 1; not served): a small working
 * replacement with the members this project calls. A request answers true at once when the system
 * already grants every permission; else its screen asks the system and it answers whether all were
 * granted.
 */
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static final SparseArray<PublishSubject<Boolean>> PENDING = new SparseArray<>();
    private static int nextRequest;
    private final Context context;

    private RxPermissions(Context context) {
        this.context = context;
    }

    /**
     * Each call here makes a new RxPermissions, whereas getInstance in RxPermissions 1 hands back
     * one shared instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= isGranted(permission);
            }
            if (granted) {
                return Observable.just(true);
            }
            int request = ++nextRequest;
            PublishSubject<Boolean> answer = PublishSubject.create();
            PENDING.put(request, answer);
            context.startActivity(new Intent(context, PermissionRequestActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(PermissionRequestActivity.EXTRA_REQUEST, request)
                    .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, permissions));
            return answer;
        });
    }

    static void onResult(int request, int[] grantResults) {
        PublishSubject<Boolean> answer = PENDING.get(request);
        PENDING.remove(request);
        if (answer == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        answer.onNext(granted);
        answer.onCompleted();
    }
}
