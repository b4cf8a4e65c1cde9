/*
 * Builds a bottom-anchored picker dialog that offers two ways to get an image: pick one from the
 * gallery through MultiImageSelector, or take a photo with the system camera. The type field is
 * fixed at construction and decides whether the activity or the fragment argument starts each
 * request, so that object receives the result; the other argument is not read on that path.
 * Gallery picks come back under the caller's request code. Camera shots always come back under
 * 10000, with the photo written to the given file or to a MediaStore entry for that file's path.
 */
package com.ixnevex.matrixnum.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.matrixnum.R;
import com.pelnelix.ventures.plugins.multi_image_selector.MultiImageSelector;

import java.io.File;

public class AlbumDialog {
    private Context mContext;
    private int type;//1=activity;其他=Fragment;
    public AlbumDialog(Context context,int type) {
        this.mContext = context;
        this.type = type;
    }

    /**
     * Returns the configured dialog without showing it, so the caller must call show(). file is
     * used only as the camera output target, and RequesCode is used only for gallery picks.
     */
    public Dialog createAlbumDialog(Activity activity, Fragment fragment,File file ,int RequesCode) {

        Dialog dialog = new Dialog(mContext, R.style.matrix_base_dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.matrix_image_selector, null);
        TextView camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView pictrue = (TextView) view.findViewById(R.id.tv_photo_album);
        pictrue.setOnClickListener(v -> {
            if (type==1){
                // Single-selection mode with the picker's own camera tile turned off, so camera
                // capture happens only through the other button.
                MultiImageSelector.create(mContext)
                        .showCamera(false)
                        .single()
                        .start(activity, RequesCode);
            }else{
                MultiImageSelector.create(mContext)
                        .showCamera(false)
                        .single()
                        .start(fragment, RequesCode);
            }

            dialog.dismiss();
        });
        camera.setOnClickListener(v -> {
            //先判断是否有权限。
            if (checkPermissions(new String[]{Manifest.permission.CAMERA})) {
                // Up to API 23 the camera gets a plain file URI directly. Newer versions go
                // through take_photo, which uses a MediaStore content URI from API 24.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    // Results go to the Activity or the Fragment, as type selects.
                    if (type==1){
                        activity.startActivityForResult(intent, 10000);
                    }else{
                        fragment.startActivityForResult(intent, 10000);
                    }
                } else {
                    take_photo(activity, fragment, file);
                }
                dialog.dismiss();
            }else{
                // When CAMERA is missing, the dialog closes and only a toast is shown; no
                // permission request is made here.
                dialog.dismiss();
                Toast.makeText(activity, "需要获取相机权限", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.setContentView(view);
        //拿到Dialog的Window，修改Window的属性
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The transparent window background lets the layout's own background show. MATCH_PARENT
        // width with WRAP_CONTENT height makes the dialog a full-width sheet at the bottom of the
        // screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * 跳转系统相机
     *
     * @param activity 传值
     */
    public void take_photo(Activity activity, Fragment fragment, File imageFile) {
        // Starts the system camera with the same request code, 10000, as the older path in
        // createAlbumDialog. When external storage is not mounted, no output location is put on
        // the intent.
        int mAndroidSDKVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        //检查内存卡
        if (hasSdcard()) {
            if (mAndroidSDKVersion < 24) {
                imageUri = Uri.fromFile(imageFile);
            } else {
                //兼容7.0以上，拍照的时候保存图片路径。
                ContentValues contentValues = new ContentValues(1);
                // From API 24 a file URI is not handed out; instead a MediaStore row is inserted
                // whose DATA column holds the file's absolute path, and the content URI of that
                // row becomes the output.
                contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        //如果调用startActivityForResult是在Framgent中的话，加上非Fragment中startActivityforresult方法有所区分。
        if (type==1){
            activity.startActivityForResult(intent, 10000);//系统返回的方法（可查看fragment的方法）
        }else{
            fragment.startActivityForResult(intent, 10000);//系统返回的方法（可查看fragment的方法）
        }

    }

    /**
     * Check if the SD card is mounted
     *
     * @return True if mounted, otherwise false.
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED; a read-only mount or any other state gives false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    //先判断是否有权限。
    public boolean checkPermissions(String[] permissions) {
        // Below API 23 the loop is skipped and true is returned, because permissions are granted
        // at install. An empty array also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
