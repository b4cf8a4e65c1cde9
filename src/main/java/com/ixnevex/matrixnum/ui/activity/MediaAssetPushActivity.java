/*
 * Collects a claim form for a media account, uploads three images, then submits everything to the
 * server. The three images are the ID card front, the ID card back and a logo, each taken by
 * camera or chosen from the album. direction records which slot the current pick fills, and each
 * result is saved to the gallery, with the saved path kept for upload. The identity type comes
 * from HotClassActivity, the card number from ScanActivity's JSON and the category from a dialog
 * filled by getTypeList. addIdentity validates the fields and uploads the images; once all three
 * signed URLs are in fileMap, PostMsg sends the form, and the success screen's result closes this
 * activity with code 100.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ScanActivity;
import com.google.gson.Gson;
import com.idcard.CardResp;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MediaTypeResp;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.dialog.AlbumDialog;
import com.ixnevex.matrixnum.utils.BitMapUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GetUploaderConfig;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.devkit.oss.OnUploadListener;
import com.pelnelix.ventures.devkit.oss.Uploader;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 认领媒体号
 */
public class MediaAssetPushActivity extends TMActivity {

    private ImageView ivAsset;//所需认领身份类型图片
    private TextView tvType;//所需认领身份类型
    private EditText etCard;//认领身份类型获取的证件号
    private ImageView ivCamera;//手动输入或者拍照获取证件号
    private EditText etName;//认领人真实姓名
    private EditText etPhone, etPass;//联系电话和密码
    private EditText etDipict, etCaption;//口令、标签描述
    private ImageView ivCard1, ivCard2;//证件正面、反面
    private Button btnAsset;//提交认证
    private EditText mediaName;//媒体号名称
    private TextView tvClass;//媒体号分类名称
    private GetUploaderConfig uploaderConfig;
    private Uploader mUploader;
    /**
     * Maps each upload key (logo, card_front, card_back) to its local image path; it is refilled
     * on every submit.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Same keys, mapped first to the remote file key handed to the uploader and then, when that
     * upload completes, to its signed URL.
     */
    private Map<String, String> fileMap = new HashMap<>();
    /**
     * Uploads completed in the current submit; set back to 0 at the start of each submit and after
     * posting.
     */
    int isAllUpload = 0;
    private CircleImageView imageLogo;//媒体号logo缩略图
    private LinearLayout linearLogo;//拍摄或选照片设置logo
    private File logoFile;
    private File cardFile1;
    private File cardFile2;
    private MDProgressDialog mdProgressDialog;
    private String cardFile1Path;
    private String cardFile2Path;
    private String logoFilePath;

    private Disposables disposables = new Disposables();
    /**
     * 1 means card front, 2 means card back and any other value means logo. It is set before the
     * picker opens and read again in setFile and onActivityResult.
     */
    private int direction;//证件正反面或logo的判断
    private LinearLayout linearClass;
    private List<MediaTypeResp.TypeData> typeRespList = new ArrayList<>();
    /**
     * typeId of the category chosen in showDiaLoge, sent as the type field; -1 until one is
     * chosen.
     */
    private int typePosition = -1;
    /**
     * Id returned with the identity type from HotClassActivity; 0 when the reply carries none.
     */
    private int clsId;
    /**
     * A value of 2 shows the category row and the agency image; any other value hides the row.
     */
    private int asset_type;
    /**
     * Names camera files to the second, giving names of the form
     * year_month_day_hour_minute_second.jpg.
     */
    private SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINESE);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_media_type_activity);
        if (this instanceof TitleChange)
            ((TitleChange) this).hideTitle();
        UITools.initTitleBar(this,findViewById(R.id.frame_head_media_type));
        findId();
        asset_type = getIntent().getIntExtra("asset_type", 0);
        if (asset_type == 2) {
            ivAsset.setImageResource(R.mipmap.matrix_asset_agency);
            linearClass.setVisibility(View.VISIBLE);
        } else {
            linearClass.setVisibility(View.GONE);
        }
        // Categories load in the background for every asset_type, and showDiaLoge lists whatever
        // has arrived by the time it opens.
        getTypeList();
    }

    private void findId() {
        ImageView media_back = findViewById(R.id.image_media_back);
        TextView media_title = findViewById(R.id.image_media_title);
        UITools.setImageColor(media_back);
        UITools.setTitleColor(media_title);
        ivAsset = findViewById(R.id.image_asset_type);
        tvType = findViewById(R.id.tv_type);
        etCard = findViewById(R.id.edit_card);
        ivCamera = findViewById(R.id.image_camera);
        etName = findViewById(R.id.edit_name);
        etPhone = findViewById(R.id.edit_phone);
        etPass = findViewById(R.id.edit_pass);
        etDipict = findViewById(R.id.edit_dipict);
        etCaption = findViewById(R.id.edit_caption);
        ivCard1 = findViewById(R.id.iv_card1);
        ivCard2 = findViewById(R.id.iv_card2);
        btnAsset = findViewById(R.id.btn_name_asset);
        mediaName = findViewById(R.id.media_name);
        linearLogo = findViewById(R.id.linear_logo);
        imageLogo = findViewById(R.id.image_logo);
        tvClass = findViewById(R.id.media_num_class);
        linearClass = findViewById(R.id.linear_class);
        UITools.setEditTextInhibitInputSpace(etPass);
        uploaderConfig = new GetUploaderConfig(this);
        mdProgressDialog = new MDProgressDialog(this);
        media_back.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivCard1.setOnClickListener(this);
        ivCard2.setOnClickListener(this);
        btnAsset.setOnClickListener(this);
        linearLogo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.image_media_back) {
            finish();
        } else if (id == R.id.tv_type) {//选择身份类型
            Intent intent = new Intent(this, HotClassActivity.class);
            intent.putExtra("type", "media_num");
            // Request code 10016; onActivityResult reads title and cls_id from the reply.
            startActivityForResult(intent, 10016);
        } else if (id == R.id.image_camera) {//选择证件号
            Intent intent = new Intent(this, ScanActivity.class);
            // Request code 10018; the reply carries the scanned card as a JSON string.
            startActivityForResult(intent, 10018);
        } else if (id == R.id.iv_card1) { //身份证正面
            // direction must be set before getPermission, because setFile uses it to pick the
            // target file and onActivityResult uses it to choose the slot.
            direction = 1;
            getPermission();
        } else if (id == R.id.iv_card2) { //身份证反面
            direction = 2;
            getPermission();
        } else if (id == R.id.btn_name_asset) {   //提交认证
            addIdentity();
        }else if (id == R.id.linear_logo){
            direction = 3;
            getPermission();
        }else if (id == R.id.media_num_class){
            showDiaLoge();
        }
    }

    /**
     * 实名认证
     */
    private void addIdentity() {
        //身份类型
        String typeName = tvType.getText().toString();
        //证件号
        String number = etCard.getText().toString().trim();
        //姓名
        String name = etName.getText().toString().trim();
        //联系电话
        String phone = etPhone.getText().toString().trim();
        //媒体号密码
        String password = etPass.getText().toString().trim();
        //媒体号名称
        String status = mediaName.getText().toString().trim();
        //媒体号分类
        String className = tvClass.getText().toString();
        //口令
        String identify_notes = etDipict.getText().toString().trim();
        //标签描述
        String identify_intro = etCaption.getText().toString().trim();

        String message = "";

        // Checks run in order and only the first failure is reported; for example, a one-character
        // name shows the name message even if the phone number is also wrong.
        if (name.length() < 2 || name.length() > 15){
            message = "名字长度位2-15个字";
        }else if (phone.length() != 11){
            message = "手机号码格式不正确";
        }else if (password.length() < 8 || password.length() > 16){
            message = "密码长度位8-16个字";
        }else if (!UITools.isLetterDigitSpecil(password)){
            message = "密码格式不正确";
        }else if (status.length() < 2 || status.length() > 15){
            message = "媒体号名称长度位2-15个字";
        }else if (number.length() < 18){
            message = "身份证格式不正确";
        }else if (TextUtils.isEmpty(typeName) || TextUtils.isEmpty(number) || TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(className) ||
                TextUtils.isEmpty(cardFile1Path) || TextUtils.isEmpty(cardFile2Path) || TextUtils.isEmpty(logoFilePath)){
            message = "请补全信息";
        }else {
            // A null uploader falls through to the generic failure toast at the end of the method.
            mUploader = uploaderConfig.getUploader();
            if (mUploader != null){
                // These are the camera target files from setFile; the uploads read the gallery
                // copies held in the *Path fields instead.
                if (logoFile != null && logoFile.exists()) {
                    logoFile.delete();
                }
                if (cardFile1 != null && cardFile1.exists()) {
                    cardFile1.delete();
                }
                if (cardFile2 != null && cardFile2.exists()) {
                    cardFile2.delete();
                }
                // The spinner stays up until PostMsg gets a response or an upload fails.
                mdProgressDialog.show();
                isAllUpload = 0;
                map.put("logo",logoFilePath);
                map.put("card_front",cardFile1Path);
                map.put("card_back",cardFile2Path);
                // All three uploads start at once, so their completion order is not fixed.
                for (Map.Entry<String,String> f : map.entrySet()){
                    // 附加文件类型，保证同一毫秒内的多个文件名不重复
                    String fileKey = ""+System.currentTimeMillis()+ServerConfig.getUserId(this)+f.getKey();
                    // Stored before the upload starts so that the completion callback can find
                    // this entry by its key.
                    fileMap.put(f.getKey(),fileKey);
                    mUploader.upload(fileKey, f.getValue(), new OnUploadListener() {
                        @Override
                        public void uploadComplete(String signedUrl) {
                            // Each signed URL is matched to its entry by checking that it contains
                            // the file key. For example, a URL containing <millis><userId>logo
                            // updates the logo entry and adds one to the count.
                            for (Map.Entry<String,String> file : fileMap.entrySet()){
                                if (signedUrl.contains(file.getValue())){
                                    file.setValue(signedUrl);
                                    isAllUpload += 1;
                                }
                            }
                            // Fires once all three uploads complete. Each submission counts from
                            // 0, so uploads finished in a failed one don't count in the next.
                            if (isAllUpload == 3){
                                PostMsg(number, name, phone, password, status, identify_notes, identify_intro);
                                isAllUpload = 0;
                            }
                        }

                        @Override
                        public void updateProgress(int progress) {

                        }

                        @Override
                        public void uploadFail(String failMsg) {
                            // Only logs, dismisses the spinner and shows a toast; the other
                            // uploads started by this submit are not cancelled here.
                            Log.e("Create",failMsg);
                            mdProgressDialog.dismiss();
                            UITools.toastShowLong(MediaAssetPushActivity.this, "上传失败");
                        }
                    });
                }
                return;
            }else {
                message = "上传失败";
            }
        }
        // Reached only when validation failed or no uploader was available; a started upload
        // returns above.
        UITools.toastShowLong(this,message);

    }


    private void PostMsg(String number, String name, String phone, String password, String status, String identify_notes, String identify_intro) {
        // Sends the form with typePosition as the category type and the signed URLs from fileMap.
        // On success it shows the server message and opens MediaAssetSuccActivity with request
        // code 10011. On error it shows the exception message. Either way the spinner is
        // dismissed.
        Disposable d = Api.getInstance().service.addIdentity(ServerConfig.getUserId(this),
                typePosition,
                status,
                password,
                fileMap.get("logo"),
                clsId,
                phone,
                name,
                number,
                fileMap.get("card_front"),
                fileMap.get("card_back"),
                identify_notes,
                identify_intro
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(MediaAssetPushActivity.this,baseResult.message);
                    startActivityForResult(new Intent(MediaAssetPushActivity.this,MediaAssetSuccActivity.class),10011);
                },throwable -> {
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(MediaAssetPushActivity.this, throwable.getMessage());
                    throwable.printStackTrace();
                });
        disposables.add(d);
    }

    private void getPermission() {
        AlbumDialog dialog = null;
        // From API 23 these permissions are granted at run time; on older versions they are
        // granted at install, so the dialog opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int j = ContextCompat.checkSelfPermission(MediaAssetPushActivity.this, Manifest.permission.CAMERA);
            int readPermission = ContextCompat.checkSelfPermission(MediaAssetPushActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int record = ContextCompat.checkSelfPermission(MediaAssetPushActivity.this, Manifest.permission.RECORD_AUDIO);
            // 0 is PERMISSION_GRANTED. If any of the three checks fails, camera and storage
            // permission are requested and the method returns; the dialog is then opened from
            // onRequestPermissionsResult.
            if (j != 0 || readPermission != 0 || record != 0) {
                ActivityCompat.requestPermissions(MediaAssetPushActivity.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1024);
                return;
            } else {
                dialog = new AlbumDialog(MediaAssetPushActivity.this, 1);

            }
        } else {
            dialog = new AlbumDialog(MediaAssetPushActivity.this, 1);
        }
        // The album dialog receives the target file from setFile and request code 100; its results
        // come back through onActivityResult.
        dialog.createAlbumDialog(this, null, setFile(direction), 100).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            // Indexes 0 and 1 follow the order of the array requested in getPermission: camera
            // first, then read storage.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new AlbumDialog(MediaAssetPushActivity.this, 1).createAlbumDialog(this, null, setFile(direction), 100).show();
            } else {
                UITools.toastShowLong(this, "需要获取相关权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            // Request code 10000 reads the picture from the file setFile created for the current
            // direction; 100 reads the first path in select_result instead.
            if (requestCode == 10000) {
                if (direction == 1) {
                    bitmap = BitMapUtils.getimage(cardFile1.getAbsolutePath());
                    ivCard1.setImageBitmap(bitmap);
                    // The path of the gallery copy is what addIdentity checks and uploads.
                    cardFile1Path = UITools.saveImageToGallery(this, bitmap, "card1");
                } else if (direction == 2) {
                    bitmap = BitMapUtils.getimage(cardFile2.getAbsolutePath());
                    ivCard2.setImageBitmap(bitmap);
                    cardFile2Path = UITools.saveImageToGallery(this, bitmap, "card2");
                } else {
                    bitmap = BitMapUtils.getimage(logoFile.getAbsolutePath());
                    imageLogo.setImageBitmap(bitmap);
                    logoFilePath = UITools.saveImageToGallery(this, bitmap, "logo");
                }
            } else if (requestCode == 100) {
                List<String> photos = data.getStringArrayListExtra("select_result");
                bitmap = BitMapUtils.getimage(photos.get(0));
                if (direction == 1) {
                    ivCard1.setImageBitmap(bitmap);
                    cardFile1Path = UITools.saveImageToGallery(this, bitmap, "card1");
                } else if (direction == 2) {
                    ivCard2.setImageBitmap(bitmap);
                    cardFile2Path = UITools.saveImageToGallery(this, bitmap, "card2");
                } else {
                    imageLogo.setImageBitmap(bitmap);
                    logoFilePath = UITools.saveImageToGallery(this, bitmap, "logo");
                }
            } else if (requestCode == 10011){
                // The success screen returned OK, so this screen closes and reports code 100 to
                // its own caller.
                setResult(100);
                finish();
            }else if (requestCode == 10016){//选择身份类型
                String title = data.getStringExtra("title");
                // Defaults to 0 if the reply has no cls_id.
                clsId = data.getIntExtra("cls_id",0);
                tvType.setText(title);
            } else if (requestCode == 10018) {//手动输入或选择扫码得到的证件号码
                String idcard = data.getStringExtra("idcard");
                if (!TextUtils.isEmpty(idcard)) {
                    Gson gson = new Gson();
                    // The idcard extra is JSON for a CardResp; only its card number is used.
                    CardResp cardResp = gson.fromJson(idcard, CardResp.class);
                    if (cardResp != null) {
                        etCard.setText(cardResp.getCardNumber());
                    }
                }
            }

        }
    }

    //设置证件照名称
    private File setFile(int direction) {
        // Each call creates a new File for the given slot and stores it in the matching field, so
        // that onActivityResult can read the captured image back from it.
        String fileName = timeStampFormat.format(new Date());
        if (direction == 1) {
            cardFile1 = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
            return cardFile1;
        } else if (direction == 2) {
            cardFile2 = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
            return cardFile2;
        }else {
            logoFile = new File(Environment.getExternalStorageDirectory(),fileName + ".jpg");
            return logoFile;
        }
    }

    private void getTypeList(){
        Disposable d = Api.getInstance().service.getTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    // Appends rather than replaces. A failed request leaves the list empty, so the
                    // category dialog then shows no items.
                    typeRespList.addAll(rsp.typeDataList);
                },throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(d);
    }

    private void showDiaLoge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Names are copied in list order, so the tapped index which maps back to the matching
        // TypeData.
        String list[] = new String[typeRespList.size()];
        for (int i = 0; i < typeRespList.size(); i++) {
            list[i] = typeRespList.get(i).typeName;
        }
        builder.setItems(list, (dialog, which) -> {
            typePosition = typeRespList.get(which).typeId;
            tvClass.setText(list[which]);
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Clears the subscriptions collected from getTypeList and PostMsg so their callbacks don't
        // run against this destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
