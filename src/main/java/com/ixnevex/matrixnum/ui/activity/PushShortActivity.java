/*
 * Publishes a recorded short video. It finds a local video file, saves a frame of it as a cover
 * image, and lets the user pick a topic, location and circle through activities that return
 * results. Pressing push checks the comment, then pustToALY uploads each non-empty file and stores
 * a generated key per entry in fileMap, replacing that key with the returned path when the upload
 * completes. Once the video and any cover hold http paths, post sends them with the chosen ids and
 * location, then deletes the local video unless the save box is ticked.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.TopicResp;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Config;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GetUploaderConfig;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.oss.OnUploadListener;
import com.pelnelix.ventures.devkit.oss.Uploader;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PushShortActivity extends TMActivity {

    private ImageView imageCover;
    private EditText etComment;
    private TextView tvTopic;
    private TextView tvLocation;
    private TextView tvCircle;
    private Button btnPush;
    private CheckBox checkSave;
    /**
     * Comes from the intent, or else from UITools.getNewsShort over the video storage directory;
     * an empty result closes the screen.
     */
    private String filePath = "";
    /**
     * Path of the saved cover bitmap; when it is empty the upload loop skips it and only the video
     * is sent.
     */
    private String imageFilePath;
    private boolean isSaveToFile; //是否保存到本地
    /**
     * Set only from the location picker result, so both stay 0 and address stays null when no
     * place is chosen.
     */
    private double lat, lng;
    private String address;
    /**
     * Stays null until a topic is picked; post then sends 0 as the topic id, and groupResp works
     * the same way for the circle.
     */
    private TopicResp topicResp;
    private MDProgressDialog mdProgressDialog;
    private String comment;
    private Uploader mUploader;
    private GroupResp groupResp;
    private GetUploaderConfig uploaderConfig;
    private TMUser tmUser;
    /**
     * Maps each entry name ("video", "img") first to its upload key, then to the returned remote
     * path once that upload finishes; post reads the final paths from here.
     */
    private Map<String, String> fileMap = new HashMap<>();
    /**
     * Maps each entry name to its local file path and is the source list for the upload loop.
     */
    private Map<String, String> map = new HashMap<>();
    private Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_short);
        if (this instanceof TitleChange) {
            ((TitleChange) this).hideTitle();
        }
        UITools.initTitleBar(this, findViewById(R.id.push_short_frame));
        findId();
        filePath = getIntent().getStringExtra("filePath");
        // Falls back when no path was passed or when the passed file no longer exists on disk.
        if (filePath == null || !new File(filePath).exists()) {
            filePath = UITools.getNewsShort(Config.VIDEO_STORAGE_DIR);
        }
        if (!TextUtils.isEmpty(filePath)) {
            // A thumbnail frame of the video becomes the cover preview and is saved so it can be
            // uploaded as the "img" entry.
            Bitmap bitmap = UITools.getVideoThumbnail(filePath, 2);
            imageCover.setImageBitmap(bitmap);
            imageFilePath = UITools.saveImageToGallery(this, bitmap,"short");
        } else {
            UITools.toastShowLong(this, "没有获取到视频地址信息");
            finish();
        }
        uploaderConfig = new GetUploaderConfig(this);
        mdProgressDialog = new MDProgressDialog(this);
        // With no stored user, pressing push does nothing, because the upload key and the post
        // both need the member id.
        tmUser = TMSharedPUtil.getTMUser(this);
    }

    private void findId() {
        ImageView imageBack = (ImageView) findViewById(R.id.image_media_back);
        TextView tvTitle = (TextView) findViewById(R.id.image_media_title);

        UITools.setImageColor(imageBack);
        UITools.setTitleColor(tvTitle);

        tvTitle.setText("发布拍客");
        imageBack.setOnClickListener(v -> finish());
        imageCover = (ImageView) findViewById(R.id.short_cover);
        etComment = (EditText) findViewById(R.id.et_comment);
        tvTopic = (TextView) findViewById(R.id.tv_topic);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvCircle = (TextView) findViewById(R.id.tv_circle);
        btnPush = (Button) findViewById(R.id.btn_push);
        checkSave = (CheckBox) findViewById(R.id.check_save);

        imageCover.setOnClickListener(this);
        tvTopic.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        btnPush.setOnClickListener(this);
        // Ticking the box keeps the local video after a successful post; unticked, it is deleted.
        checkSave.setOnCheckedChangeListener((compoundButton, b) -> isSaveToFile = b);

    }


    /**
     * Each picker opens with its own request code, which onActivityResult matches: 10019 for
     * topic, 10017 for location and 10018 for circle.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        int id = view.getId();
        if (id == R.id.tv_topic) {
            intent = new Intent(this, CirleOrTopicActivity.class);
            intent.putExtra("type", "topic");
            startActivityForResult(intent, 10019);
        } else if (id == R.id.tv_location) {
            intent = new Intent(this, MapAddressActivity.class);
            startActivityForResult(intent, 10017);
        } else if (id == R.id.tv_circle) {
            intent = new Intent(this, CirleOrTopicActivity.class);
            intent.putExtra("type", "circle");
            startActivityForResult(intent, 10018);
        } else if (id == R.id.btn_push) {
            // The trimmed comment must not be empty; it is kept in a field because post sends it
            // later, after the uploads finish.
            comment = etComment.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                UITools.toastShowLong(this, "标题不能为空");
                return;
            }
            if (tmUser != null) {
                pustToALY();
            }
        }
    }

    private void pustToALY() {
        // A null uploader aborts with a toast before the progress dialog is shown.
        mUploader = uploaderConfig.getUploader();
        if (mUploader == null) {
            UITools.toastShowLong(this, "上传失败");
            return;
        }
        // Both entries are put on every press; an empty cover path is skipped by the loop below.
        map.put("video", filePath);
        map.put("img", imageFilePath);
        // The dialog stays up until post finishes or an upload fails.
        mdProgressDialog.show();
        for (Map.Entry<String, String> str : map.entrySet()) {
            if (!TextUtils.isEmpty(str.getValue())) {
                // The key is the current milliseconds followed by the member id and the entry
                // name, so uploads started in the same millisecond still get distinct keys.
                String fileKey = "" + System.currentTimeMillis() + tmUser.getMember_id() + str.getKey();
                fileMap.put(str.getKey(), fileKey);
                mUploader.upload(fileKey, str.getValue(), new OnUploadListener() {
                    @Override
                    public void updateProgress(int i) {
                    }

                    @Override
                    public void uploadComplete(String path) {
                        //获取阿里网络地址
                        for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                            // The completed upload is matched to its entry by checking that the
                            // returned path contains the generated key, and that entry's key is
                            // then overwritten with the path.
                            if (path.contains(entry.getValue())) {
                                entry.setValue(path);
                                break;
                            }
                        }
                        // Posting waits until the video and any added cover entry hold URLs,
                        // detected by "http". A cover that was never added is not waited for.
                        if (fileMap.containsKey("video") && fileMap.get("video").contains("http")
                                && (!fileMap.containsKey("img") || fileMap.get("img").contains("http"))) {
                            post();
                        }
                    }

                    @Override
                    public void uploadFail(String fail) {
                        // A failure only logs and hides the dialog; fileMap keeps the keys and
                        // paths it already holds.
                        Log.e("Create", fail);
                        mdProgressDialog.dismiss();
                    }
                });
            }
        }
    }

    private void post() {
        // A circle or topic that was not picked is sent as id 0.
        int circleId = groupResp == null ? 0 : groupResp.id;
        int topicId = topicResp == null ? 0 : topicResp.id;
        // The comment fills two argument positions in addShortVideo, and the cover and video
        // values are the remote paths now held in fileMap.
        Disposable disposable = Api.getInstance().service.addShortVideo(tmUser.getMember_id(), comment, fileMap.get("img"), fileMap.get("video"),
                comment, circleId, topicId, address, lng, lat)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res -> {
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(this, res.message);
                    // The local video is removed only after a successful response, and only when
                    // saving was not requested.
                    if (!isSaveToFile) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    finish();
                }, error -> {
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(this, error.getMessage());
                    error.printStackTrace();
                });
        // Kept so that onDestroy can dispose of the request if the screen closes before it
        // finishes.
        disposables.add(disposable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so earlier selections stay unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 10017) {
            // Missing coordinates default to 0.
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            address = data.getStringExtra("addr");
            tvLocation.setText(address);
        } else if (requestCode == 10019) {
            topicResp = (TopicResp) data.getSerializableExtra("topic");
            tvTopic.setText(topicResp.name);
        } else if (requestCode == 10018) {
            groupResp = (GroupResp) data.getSerializableExtra("circle");
            tvCircle.setText(groupResp.name);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
