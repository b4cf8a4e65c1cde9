/*
 * Static helpers that start the app's screens with explicit Intents. Each puts its arguments into
 * extras under string keys, which the target activity must read by the same names. Only the first
 * helper starts for a result; the others start the screen and return.
 */
package com.ixnevex.matrixnum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.matrixnum.ui.activity.CreateShortVideoActivity;
import com.ixnevex.matrixnum.ui.activity.HotClassActivity;
import com.ixnevex.matrixnum.ui.activity.MediaAttestActivity;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.ui.activity.PostMediaActivity;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;

public class StartClassUtils {

    /**
     * The result comes back to this activity's onActivityResult with MATRIX_CODE as the request
     * code, so the caller can tell it apart from other results.
     */
    public static void startMatrixClassActivity(Activity activity,String type,int MATRIX_CODE) {
        Intent intent = new Intent(activity, HotClassActivity.class);
        intent.putExtra("type,",type);
        activity.startActivityForResult(intent, MATRIX_CODE);
    }


    /**
     * Opens the same screen as startMediaActivity and differs from it only by the added matrix_id
     * extra.
     */
    public static void startLiveActivity(Context context, String hint,int matrix_id) {
        Intent intent = new Intent(context, PostMediaActivity.class);
        intent.putExtra("class_type", hint);
        intent.putExtra("matrix_id",matrix_id);
        context.startActivity(intent);
    }


    public static void startMediaActivity(Context context, String hint) {
        Intent intent = new Intent(context, PostMediaActivity.class);
        intent.putExtra("class_type", hint);
        context.startActivity(intent);
    }
    public static void startShortActivity(Context context) {
        context.startActivity(new Intent(context, CreateShortVideoActivity.class));
    }
    public static void startAssetActivity(Context context) {
        context.startActivity(new Intent(context, MediaAttestActivity.class));
    }

    public static void startPersonMatrix(Context context, int id) {
        Intent intent = new Intent(context, PersonalMatrixActivity.class);
        intent.putExtra("matrix_id", id);
        context.startActivity(intent);
    }

    /**
     * The type id goes under the key id, not matrix_id, together with the class_type and title
     * extras.
     */
    public static void startTopicActivity(Context context, String classType, int typeId, String title) {
        Intent intent = new Intent(context, ShortClassActivity.class);
        intent.putExtra("class_type", classType);
        intent.putExtra("id", typeId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
