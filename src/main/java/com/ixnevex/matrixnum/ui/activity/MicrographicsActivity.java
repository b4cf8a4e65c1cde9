/*
 * Composes and publishes a short image-and-text post. The user types text and can pick a topic, a
 * circle and a location in other activities; images are added through Matisse. Each pick comes
 * back through onActivityResult and is stored in fields. Publishing first uploads every image
 * through the Uploader from GetUploaderConfig, keyed by the file's MD5 in an ordered map. Once
 * every upload has reported a URL, post sends the text, the joined URLs, the ids and the
 * coordinates to addMicinfo. The request's subscription is kept in disposables and cleared in
 * onDestroy.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.bean.TopicResp;
import com.ixnevex.matrixnum.binder.adapter.CheckImageAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.FileUtils;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MicrographicsActivity extends TMActivity {
    private RecyclerView mRecycler;
    private EditText etComment;
    private TextView tvTopic, tvLocation, tvCircle;
    private Button btnPush;

    private GroupResp groupResp;
    /**
     * These hold coordinates from MapAddressActivity; they stay 0 when no location is picked, and
     * post still sends them.
     */
    private double lat, lng;
    private String address, comment;
    /**
     * Holds the local paths of picked images in pick order; this is the list given to
     * CheckImageAdapter.
     */
    private List<String> imageStrings = new ArrayList<>();
    private Disposables disposables = new Disposables();
    private TMUser tmUser;
    private TopicResp topicResp;
    private Uploader mUploader;
    private GetUploaderConfig uploaderConfig;
    private MDProgressDialog mdProgressDialog;
    /**
     * Maps each image index to its MD5 file name before upload, and to the returned URL after
     * upload. Insertion order is kept, so post joins the URLs in image order.
     */
    private LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
    private CheckImageAdapter checkImageAdapter;
    /**
     * Counts upload callbacks whose URL matched a map entry; post runs when the count reaches
     * imageStrings.size().
     */
    private int uploadImageNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micrographics);
        if (this instanceof TitleChange) { ((TitleChange) this).hideTitle(); }
        UITools.initTitleBar(this, findViewById(R.id.push_short_frame));
        findId();
        uploaderConfig = new GetUploaderConfig(this);
        mdProgressDialog = new MDProgressDialog(this);
        tmUser = TMSharedPUtil.getTMUser(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void findId() {
        ImageView imageBack = findViewById(R.id.image_media_back);
        TextView textTitle = findViewById(R.id.image_media_title);
        UITools.setImageColor(imageBack);
        UITools.setTitleColor(textTitle);
        textTitle.setText("发布微图文");

        imageBack.setOnClickListener(v -> finish());

        etComment = findViewById(R.id.et_comment);
        tvTopic = findViewById(R.id.tv_topic);
        tvLocation = findViewById(R.id.tv_location);
        tvCircle = findViewById(R.id.tv_circle);
        btnPush = findViewById(R.id.btn_push);
        mRecycler = findViewById(R.id.recycler_image);

        // Picked images are shown in a three-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecycler.setLayoutManager(gridLayoutManager);
        checkImageAdapter = new CheckImageAdapter(imageStrings);
        mRecycler.setAdapter(checkImageAdapter);

        tvTopic.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        btnPush.setOnClickListener(this);
        checkImageAdapter.setOnCheckImageListener(index -> {
            // Only the add slot opens the picker: the slot at index equal to the list size, or any
            // tap when the list is empty. With 2 images, index 2 opens Matisse with maxSelectable
            // 7; taps on existing images do nothing here.
            if (imageStrings.size() == 0 || index == imageStrings.size()) {// 添加
                Matisse
                        .from(this)
                        .choose(MimeType.ofImage())
                        .theme(R.style.Matisse_Dracula_ixnevex)
                        .showSingleMediaType(true)// 单类型选择
                        .countable(false)
                        .maxSelectable(9 - imageStrings.size())
                        .imageEngine(new GlideEngine())
                        .forResult(10020);
            }
        });
    }

    /**
     * All four views arrive here because the activity itself was set as their listener. The three
     * picker branches share the single startActivityForResult at the end, and their codes (10019
     * topic, 10017 location, 10018 circle) are matched in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        int requestCode = 0;
        int id = v.getId();
        if (id == R.id.tv_topic) {
            intent = new Intent(this, CirleOrTopicActivity.class);
            intent.putExtra("type", "topic");
            requestCode = 10019;
        } else if (id == R.id.tv_location) {
            intent = new Intent(this, MapAddressActivity.class);
            requestCode = 10017;
        } else if (id == R.id.tv_circle) {
            intent = new Intent(this, CirleOrTopicActivity.class);
            intent.putExtra("type", "circle");
            requestCode = 10018;
        } else if (id == R.id.btn_push) {
            comment = etComment.getText().toString().trim();
            // Text that is empty after trimming stops publishing with a toast.
            if (TextUtils.isEmpty(comment)) {
                UITools.toastShowLong(this, "标题不能为空");
                return;
            }
            // Without a stored user, the tap ends silently after the text check.
            if (tmUser != null) { postImage(); }
            return;
        } else {
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    private void postImage() {
        // With no images, uploading is skipped and the post goes out right away.
        if (imageStrings.size() < 1) { post(); }
        else {
            mUploader = uploaderConfig.getUploader();
            // If no uploader is available, a toast is shown and nothing is sent; the dialog is not
            // shown.
            if (mUploader == null) {
                UITools.toastShowLong(this, "上传失败");
                return;
            }
            mdProgressDialog.show();
            // Resets the counter so that a repeated publish tap counts from zero.
            uploadImageNum = 0;
            for (int i = 0; i < imageStrings.size(); i++) {
                // The content MD5 is both the upload name and the placeholder value that is later
                // searched for inside the returned URL.
                String fileName = FileUtils.getFileMD5(new File(imageStrings.get(i)));
                map.put(i, fileName);
                mUploader.upload(fileName, imageStrings.get(i), new OnUploadListener() {
                    @Override
                    public void uploadComplete(String url) {
                        // The callback carries only a URL, so the matching image is found as the
                        // first entry whose MD5 name appears inside it. That entry's value becomes
                        // the URL and counts as done.
                        for (Map.Entry<Integer, String> entry : map.entrySet()) {
                            if (url.contains(entry.getValue())) {
                                entry.setValue(url);
                                uploadImageNum++;
                                break;
                            }
                        }
                        // With three images, the third matching callback brings the count to 3 and
                        // calls post; the counter is then set back to 0.
                        if (uploadImageNum == imageStrings.size()) {
                            post();
                            uploadImageNum = 0;
                        }
                    }

                    @Override
                    public void uploadFail(String errorMsg) {
                        String tag = "Create";
                        Log.e(tag, errorMsg);
                        mdProgressDialog.dismiss();
                    }

                    @Override
                    public void updateProgress(int i) {}
                });
            }
        }
    }

    private void post() {
        // Appends a comma after every value, so two images give "url0,url1,", and an empty map
        // gives an empty string.
        String fileIds = "";
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            fileIds += entry.getValue() + ",";
        }
        // A circle or topic that was not picked is sent as id 0.
        int group_id = groupResp != null ? groupResp.id : 0;
        int topic_id = topicResp != null ? topicResp.id : 0;
        Disposable disposable = Api
                .getInstance()
                .service
                .addMicinfo(tmUser.getMember_id(), comment, fileIds, group_id, topic_id, address, lng, lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // On success, the server message is toasted and the screen closes.
                    mdProgressDialog.dismiss();
                    UITools.toastShowLong(this, baseResult.message);
                    finish();
                }, throwable -> {
                    // On error, only the stack trace is printed and the dialog hidden, so the form
                    // stays filled in for another try.
                    throwable.printStackTrace();
                    mdProgressDialog.dismiss();
                });
        // Tracked so that onDestroy can clear a request that is still pending.
        disposables.add(disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field as it was.
        if (resultCode != RESULT_OK) { return; }
        switch (requestCode) {
            case 10017:// 添加定位
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                address = data.getStringExtra("addr");
                tvLocation.setText(address);
                break;
            case 10018:// 选择圈子
                // The circle and topic come back as Serializable extras under the keys circle and
                // topic.
                groupResp = (GroupResp) data.getSerializableExtra("circle");
                tvCircle.setText(groupResp.name);
                break;
            case 10019:// 添加话题
                topicResp = (TopicResp) data.getSerializableExtra("topic");
                tvTopic.setText(topicResp.name);
                break;
            case 10020:// 添加图片
                List<String> images = Matisse.obtainPathResult(data);
                // An empty pick changes nothing; otherwise the new paths are appended after the
                // existing ones and the grid is refreshed.
                if (images == null || images.isEmpty()) { return; }
                imageStrings.addAll(images);
                checkImageAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // The tracked publish subscription is cleared before the activity is torn down.
        disposables.clear();
        super.onDestroy();
    }
}
