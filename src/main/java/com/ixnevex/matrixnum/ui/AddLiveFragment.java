/*
 * Collects a live-stream title and a cover image, then uploads them to create a stream and opens
 * the camera streaming screen with the returned push address and id. Tapping the cover starts the
 * flow. On API 23 and above, the album dialog opens only once permissions are granted, either
 * directly or through onRequestPermissionsResult. onActivityResult stores the chosen image in
 * filePath and previews it. Tapping next validates the input and sends a multipart request whose
 * success leads to gotoLive. Request subscriptions are kept in disposables and cleared in
 * onDestroyView.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api2;
import com.pelbelio.news.mobile.live_xm.SWCameraStreamingActivity;
import com.ixnevex.matrixnum.ui.dialog.AlbumDialog;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 添加直播fragment
 */
public class AddLiveFragment extends TMFragment {
    private EditText etTitle;
    private ImageView imageUrl,imageAdd;
    private Button btnNext;
    private MDProgressDialog mdProgressDialog;
    private Disposables disposables = new Disposables();
    private File imageCover;
    private String filePath;
    private int matrixId;

    /**
     * Stores the id under "matrix_id" in the fragment arguments, which onViewCreated reads back
     * into matrixId.
     */
    public static AddLiveFragment newInstance(int matrixId){
        AddLiveFragment fragment = new AddLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("matrix_id",matrixId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_layout_add_live, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etTitle = view.findViewById(R.id.live_title);
        imageUrl = view.findViewById(R.id.image_url);
        imageAdd = view.findViewById(R.id.image_add);
        btnNext = view.findViewById(R.id.btn_next);
        mdProgressDialog = new MDProgressDialog(getActivity());
        Bundle bundle = getArguments();
        // Without arguments, matrixId keeps its default of 0 and that value is sent with the
        // create request.
        if (bundle != null){
           matrixId = bundle.getInt("matrix_id");
        }
        // Initialises the streaming SDK with the application context so the streaming activity
        // launched later can use it.
        StreamingEnv.init(getActivity().getApplicationContext());
        imageUrl.setOnClickListener(v-> getPermission());
        btnNext.setOnClickListener(v->checkMsg());
    }

    /**
     * Checks run in this order and the first failure shows its toast and stops. A title of 4
     * characters is rejected, 5 to 20 pass, and 21 is rejected. Length counts Java chars, not
     * bytes. A cover must have been picked and its file must still exist on disk.
     */
    private void checkMsg(){
       String title = etTitle.getText().toString();
       if (TextUtils.isEmpty(title)){
           UITools.toastShowLong(getActivity(),"直播标题不能为空");
           return;
       }
       if (title.length() < 5 || title.length() > 20){
           UITools.toastShowLong(getActivity(),"标题长度为5-20个字");
           return;
       }
       if (TextUtils.isEmpty(filePath)){
           UITools.toastShowLong(getActivity(),"封面不能为空");
           return;
       }
       File file = new File(filePath);
       if (!file.exists()){
           UITools.toastShowLong(getActivity(),"封面地址不存在");
           return;
       }
       // The cover is sent as form field "fm_img" with a fixed file name, so the server sees the
       // same name whatever the picked file is called.
       MultipartBody.Part fleIcon = MultipartBody.Part.createFormData("fm_img", "temg.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file));
       mdProgressDialog.show();
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"),title);
       // The request runs on the io scheduler and its result arrives on the main thread, so the
       // views can be touched. The progress dialog is dismissed on both paths. A reply with ret
       // false or no data only closes the dialog and shows nothing else.
       Disposable disposable = Api2.getService().createQiniuLiveV2(ServerConfig.VERSION_URL,
               requestBody,
               matrixId,fleIcon).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(rep->{
                   //跳转
                   mdProgressDialog.dismiss();
                   if (rep.isRet() && rep.getData() != null){
                       gotoLive(rep.getData().getPush_url(),rep.getData().getId());
                   }
               },e->{
                   mdProgressDialog.dismiss();
                   UITools.toastShowLong(getActivity(),e.getMessage());
                   e.printStackTrace();
               });
        disposables.add(disposable);
    }

    /**
     * Passes the push address and live id as extras, then finishes the host activity so that going
     * back from streaming does not return to this form. Any exception while starting is only
     * printed.
     */
    private void gotoLive(String liveUrl,int liveId){
        try {
            Intent intent = new Intent(getActivity(), SWCameraStreamingActivity.class);
            //推流地址
            intent.putExtra("stream_publish_url", liveUrl);
            intent.putExtra("live_id",liveId);
            startActivity(intent);
            getActivity().finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getPermission() {
        // The timestamp format has one-second resolution, so each second gives a distinct cover
        // file name.
        String save_path = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINESE).format(new Date());
        // Below API 23 permissions are granted at install time, so the dialog opens at once.
        if (Build.VERSION.SDK_INT < 23) {
            imageCover = new File(Environment.getExternalStorageDirectory(), save_path + ".jpg");
            AlbumDialog dialog = new AlbumDialog(getActivity(), 2);
            // The dialog gets imageCover as its target file and request code 100, which
            // onActivityResult handles.
            dialog.createAlbumDialog(getActivity(), AddLiveFragment.this, imageCover, 100).show();
            return;
        }
        int storePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        int cardPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE );
        int microPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        // If any of the three checked permissions is missing, camera and read-storage are
        // requested under code 1024 and the dialog waits for the result callback.
        if (storePermission != PackageManager.PERMISSION_GRANTED || cardPermission != PackageManager.PERMISSION_GRANTED
                || microPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1024);
            return;
        } else {
            imageCover = new File(Environment.getExternalStorageDirectory(), save_path + ".jpg");
            AlbumDialog dialog = new AlbumDialog(getActivity(), 2);
            dialog.createAlbumDialog(getActivity(), AddLiveFragment.this, imageCover, 100).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1024 is the request made in getPermission.
        if (requestCode == 1024) {
            // Indexes 0 and 1 match the order of the request array; an empty result from a
            // cancelled request is treated as not granted.
            if (grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "需要获取相关权限", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Builds a fresh timestamped target file, as getPermission does, before opening
                // the same dialog.
                String save_path = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINESE).format(new Date());
                imageCover = new File(Environment.getExternalStorageDirectory(), save_path +
                        ".jpg");
                AlbumDialog dialog = new AlbumDialog(getActivity(), 2);
                dialog.createAlbumDialog(getActivity(), AddLiveFragment.this, imageCover, 100).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so any cover chosen earlier stays in filePath.
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode){
            // This case reads the image written to the imageCover file that was handed to the
            // dialog.
            case 10000:
                filePath = imageCover.getAbsolutePath();
                Bitmap bitmap = BitmapFactory.decodeFile(imageCover.getAbsolutePath());
                imageUrl.setImageBitmap(bitmap);
                imageAdd.setVisibility(View.GONE);
                break;
            case 100:
                // This case takes the first path in the "select_result" list returned with the
                // result.
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                filePath = paths.get(0);
                Bitmap bitmap2 = BitmapFactory.decodeFile(paths.get(0));
                imageUrl.setImageBitmap(bitmap2);
                imageAdd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing pending requests stops their callbacks from touching views that no longer
        // exist.
        disposables.clear();
        super.onDestroyView();
    }
}
