/*
 * Collects a question title, an optional body, an optional image and a target media account, then
 * uploads the image and posts the question. Tapping the image checks runtime permissions and opens
 * an AlbumDialog. The picked image, or the media account chosen in SubscriptionActivity, comes
 * back through onActivityResult and is stored in filePath or matrixId. pushQuestion validates the
 * input, uploads the image when there is one, and then calls postQA. postQA sends addQa off the
 * main thread and, on success, deletes the dialog's file and finishes the host activity. Its
 * subscriptions are kept in disposables and cleared in onDestroyView.
 */
package com.ixnevex.matrixnum.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.SubscriptionActivity;
import com.ixnevex.matrixnum.ui.dialog.AlbumDialog;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GetUploaderConfig;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.devkit.oss.OnUploadListener;
import com.pelnelix.ventures.devkit.oss.Uploader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 提问fragment
 */
public class QAPushFragment extends TMFragment {
    /**问题标题**/
    private EditText qaTitle;
    /**问题内容**/
    private EditText qaComtent;
    /**选择图片**/
    private ImageView imageUrl;
    /**媒体号**/
    private TextView tvMediaNum;
    /**添加图片图标**/
    private ImageView imageAdd;
    /**获取上传配置**/
    private GetUploaderConfig uploaderConfig;
    /**上传**/
    private Uploader mUploader;
    /**加载框**/
    private MDProgressDialog mdProgressDialog;
    /**订阅管理**/
    private Disposables disposables = new Disposables();

    /**
     * Id of the target media account; 0 means none chosen, which pushQuestion rejects. It is set
     * from the arguments or from the request 10101 result.
     */
    private int matrixId;
    /**
     * File handed to the AlbumDialog, named from a timestamp to the second, so two openings within
     * the same second reuse one name.
     */
    private File imageCover;
    private Switch switchView;
    /**
     * Mirrors the anonymous switch; when true, postQA sends member id 0 instead of the user's id.
     */
    private boolean isAnonymous=false;
    /**
     * Empty means no image is attached; only request codes 100 and 10000 set it, and pushQuestion
     * skips the upload while it is empty.
     */
    private String filePath = "";
    /**
     * Stores the id and display name under the keys that onViewCreated reads back.
     */
    public static QAPushFragment newInstance(int matrixId, String name) {
        QAPushFragment fragment = new QAPushFragment();
        Bundle args = new Bundle();
        args.putInt("matrix_id", matrixId);
        args.putString("matrix_name",name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_qa_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        qaTitle=view.findViewById(R.id.qa_title);
        qaComtent=view.findViewById(R.id.edit_qa_comtent);
        imageUrl= view.findViewById(R.id.image_url);
        imageAdd=view.findViewById(R.id.image_add);
        tvMediaNum=view.findViewById(R.id.tv_check_media);
        switchView=view.findViewById(R.id.switchView);
        // Without arguments, matrixId stays 0 and the label is left as inflated, so the user must
        // pick an account before posting.
        Bundle bundle = getArguments();
        if (bundle != null) {
            matrixId = bundle.getInt("matrix_id");
            String matrixName=bundle.getString("matrix_name");
            tvMediaNum.setText(matrixName);
        }
        uploaderConfig = new GetUploaderConfig(getActivity());
        mdProgressDialog = new MDProgressDialog(getActivity());
        /**选择照片**/
        imageUrl.setOnClickListener(v -> getPermission());
        /**匿名**/
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAnonymous=isChecked;
        });
        /**选择其它号**/
        tvMediaNum.setOnClickListener(v -> {
            // Type 4 asks SubscriptionActivity for the account list; the choice returns as request
            // 10101 carrying "title" and "matrix_id".
            Intent intent=new Intent(getActivity(), SubscriptionActivity.class);
            intent.putExtra("type",4);
            intent.putExtra("title","媒体号列表");
            startActivityForResult(intent,10101);
        });
    }
    /**
     * On API 23+, if any of camera, storage-read or audio is missing, it requests permissions and
     * returns; that path continues in onRequestPermissionsResult under code 1024. Otherwise it
     * builds the target file and shows the dialog with request code 100.
     */
    private void getPermission(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINESE);
        String filename=simpleDateFormat.format(new Date());
        AlbumDialog albumDialog;
        if (Build.VERSION.SDK_INT>=23){
            int cameraPermission= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            int externalPermission=ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
            int audioPermission=ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.RECORD_AUDIO);
            if (cameraPermission!= PackageManager.PERMISSION_GRANTED||externalPermission!=PackageManager.PERMISSION_GRANTED||audioPermission!=PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },1024);
                return;
            }else {
                imageCover = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
                albumDialog=new AlbumDialog(getActivity(),2);
                albumDialog.createAlbumDialog(getActivity(),this,imageCover,100).show();
            }

        }else {
            imageCover = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            albumDialog=new AlbumDialog(getActivity(),2);
            albumDialog.createAlbumDialog(getActivity(),this,imageCover,100).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the first two results in the order requested (camera, then storage). When both are
        // granted it repeats the file creation and the dialog, so the user does not need to tap
        // again.
        if (requestCode==1024){
            if (grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                String  fileName=simpleDateFormat.format(new Date());
                imageCover = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
                AlbumDialog albumDialog=new AlbumDialog(getActivity(),2);
                albumDialog.createAlbumDialog(getActivity(),this,imageCover,100).show();
            }else {
                Toast.makeText(getActivity(),"需要获取相关权限",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled pick keeps the earlier filePath and
        // preview.
        if (resultCode!= Activity.RESULT_OK)return;
        if (requestCode== 100){
            // Only the first selected path is used; a question carries a single image.
            ArrayList<String>listPath=data.getStringArrayListExtra("select_result");
            filePath=listPath.get(0);
            Bitmap bitmap = BitmapFactory.decodeFile(listPath.get(0));
            imageUrl.setImageBitmap(bitmap);
            imageAdd.setVisibility(View.GONE);

        }else if (requestCode==10000){
            // Request 10000 reads the image from imageCover, the file given to the dialog, rather
            // than from the Intent.
            filePath=imageCover.getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(imageCover.getAbsolutePath());
            imageUrl.setImageBitmap(bitmap);
            imageAdd.setVisibility(View.GONE);
        }else if (requestCode==10101){
            String title=data.getStringExtra("title");
            // Falls back to 0 if the extra is missing, which pushQuestion then rejects.
            matrixId=data.getIntExtra("matrix_id",0);
            tvMediaNum.setText(title);
        }

    }

    /**
     * 发表提问
     */
    public void pushQuestion(){
        String title=qaTitle.getText().toString().trim();
        String comment=qaComtent.getText().toString().trim();

        // Checks run in order: empty title, title under 5 characters after trim (so "abcd" is
        // rejected), then no account. The body may be empty.
        if (TextUtils.isEmpty(title)){
            UITools.toastShowLong(getActivity(),"标题不能为空");
            return;
        }
        if (title.length()<5){
            UITools.toastShowLong(getActivity(),"标题不能少于5个字");
            return;
        }
        if (matrixId==0){
            UITools.toastShowLong(getActivity(),"请选择提问的媒体号");
            return;
        }

        // The uploader is fetched at submit time. If it is null, only the failure toast shows and
        // nothing is posted, even when there is no image.
        mUploader = uploaderConfig.getUploader();
        if (mUploader != null){
            // With no image, the post goes straight out with an empty url and the progress dialog
            // is not shown.
            if (TextUtils.isEmpty(filePath)){
                postQA("",title,comment);
                return;
            }
            mdProgressDialog.show();
            // Object name is the current milliseconds followed by the user id; for example, 1234
            // ms and user 42 give "123442".
            String fileName = "" + System.currentTimeMillis() + ServerConfig.getUserId(getActivity());
            mUploader.upload(fileName, filePath, new OnUploadListener() {
                @Override
                public void uploadComplete(String url) {
                    // The progress dialog stays open through postQA, whose callbacks dismiss it.
                    postQA(url,title,comment);
                }

                @Override
                public void uploadFail(String message) {
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(getContext(),"图片上传异常");
                }

                @Override
                public void updateProgress(int progress) {
                }
            });
        }else {
            UITools.toastShowLong(getActivity(),"上传失败");
        }


    }

    /**
     * 调用接口
     */
    private void postQA(String image_url,String title,String question){
        int member_id;
        if (isAnonymous){
            member_id=0;
        }else {
            member_id=ServerConfig.getUserId(getActivity());
        }
        // The request runs on the IO scheduler and its results arrive on the main thread, because
        // both handlers touch views and the activity.
        Disposable disposable=Api.getInstance().service.addQa(member_id,matrixId,title,question,image_url)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(getActivity(),baseResult.message);
                    /**删除临时图片源**/
                    if (!TextUtils.isEmpty(filePath)) {
                        if (imageCover.exists()) {
                            imageCover.delete();
                        }
                    }
                    getActivity().finish();

                },throwable -> {
                    // On error the screen stays open with the input intact, so the user can submit
                    // again.
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(getActivity(),throwable.getMessage());
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Clears the subscriptions that postQA added before the view goes away.
        disposables.clear();
        super.onDestroyView();
    }
}
