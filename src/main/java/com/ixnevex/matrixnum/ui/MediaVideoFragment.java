/*
 * Posts a picked video: the path comes from the fragment arguments, a thumbnail is saved locally
 * as the cover, and the title and synopsis are typed into one shared bottom dialog. On send, each
 * non-empty local file is uploaded through an Uploader under its own object key. Each upload
 * callback swaps that key in fileMap for the returned URL. Once the needed URLs are present,
 * addVideo is called. hintType is set by the two text-view listeners and tells the dialog which
 * view its input goes into.
 */
package com.ixnevex.matrixnum.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.PostMediaActivity;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GetUploaderConfig;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.oss.OnUploadListener;
import com.pelnelix.ventures.devkit.oss.Uploader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaVideoFragment extends TMFragment {
    private TextView tvTitle, tvSynopsis;
    private ImageView ivCover;
    private Dialog dialog;
    private EditText editInput;
    private Button btnPost;
    /**
     * 1 means the dialog edits the title, 2 the synopsis.
     */
    private int hintType = 1;
    /**
     * Both start empty; videoPath comes from the arguments and coverPath from saving the generated
     * thumbnail.
     */
    private String videoPath = "", coverPath = "";
    private Disposables disposables = new Disposables();
    /**
     * typeMap maps "video" and "img" to local paths. fileMap maps the same keys to upload object
     * keys, which are then replaced by the uploaded URLs.
     */
    private Map<String, String> fileMap = new HashMap<>(), typeMap = new HashMap<>();
    private GetUploaderConfig uploaderConfig;
    private Uploader mUploader;
    private PostMediaActivity activity;

    /**
     * Stores the path under "url_path", which onViewCreated reads back.
     */
    public static MediaVideoFragment newInstance(String videoPath) {
        MediaVideoFragment fragment = new MediaVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_path", videoPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_video_media, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivCover = view.findViewById(R.id.image_cover);
        tvTitle = view.findViewById(R.id.tv_video_title);
        tvSynopsis = view.findViewById(R.id.tv_video_synopsis);
        btnPost = view.findViewById(R.id.btn_post);

        // Without arguments videoPath stays empty, and sendMediaMsg will then refuse to post.
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoPath = bundle.getString("url_path");
            Glide.with(getActivity()).load(videoPath).into(ivCover);
            // A cover file is produced only for a non-empty path, so coverPath stays empty
            // otherwise and no image upload happens.
            if (!TextUtils.isEmpty(videoPath)) {
                Bitmap bitmap = UITools.getVideoThumbnail(videoPath, 2);//应该转为缩略图，再保存至本地
                coverPath = UITools.saveImageToGallery(getActivity(), bitmap, "video");
            }
        }
        // Built here but only asked for an Uploader at send time.
        uploaderConfig = new GetUploaderConfig(getActivity());
        activity = (PostMediaActivity) getActivity();

        // hintType must be set before showDialogs, because the confirm handler reads it to pick
        // the target view.
        tvTitle.setOnClickListener(v -> {
            String title = tvTitle.getText().toString();
            hintType = 1;
            showDialogs(title);
        });
        tvSynopsis.setOnClickListener(v -> {
            String synopsis = tvSynopsis.getText().toString();
            hintType = 2;
            showDialogs(synopsis);
        });
        btnPost.setOnClickListener(v -> sendMediaMsg());
    }

    private void showDialogs(String content) {
        // The dialog is built once and reused; the hint chosen here reflects hintType at the first
        // open.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.matrix_base_dialog);
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.matrix_media_dialog_input_video, null);
            editInput = inflate.findViewById(R.id.edit_input);
            TextView tvSure = inflate.findViewById(R.id.tv_sure);
            editInput.setHint(getString(hintType == 1 ? R.string.matrix_video_dialog_edit_title : R.string.matrix_video_dialog_edit_synopsis));
            tvSure.setOnClickListener(v -> {
                String input = editInput.getText().toString().trim();
                // Blank input is rejected so the title or synopsis never becomes empty through the
                // dialog.
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(getActivity(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((hintType == 1) ? tvTitle : tvSynopsis).setText(input);
                // The field is cleared after each confirm so the next opening starts from either
                // the prefilled text or the hint.
                editInput.setText(null);
                dialog.dismiss();
            });
            dialog.setContentView(inflate);
            // Anchors the dialog at the bottom, full width, with a transparent window background.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // On later openings the field is prefilled with the view's current text, or the hint
            // is reset when that text is empty.
            if (!TextUtils.isEmpty(content)) {
                (hintType == 1 ? editInput : editInput).setText(content);
            } else {
                editInput.setHint(getString(hintType == 1 ? R.string.matrix_video_dialog_edit_title : R.string.matrix_video_dialog_edit_synopsis));
            }
        }
        dialog.show();
    }


    public void sendMediaMsg() {
        TMUser user = TMSharedPUtil.getTMUser(getActivity());
        // Without a stored user nothing happens and no message is shown.
        if (user == null) {
            return;
        }
        String title = tvTitle.getText().toString().trim();
        String synopsis = tvSynopsis.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            UITools.toastShowLong(getActivity(), "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            UITools.toastShowLong(getActivity(), "请先选择视频");
            return;
        }
        // The uploader is fetched on each send, and a null result stops before any upload starts.
        mUploader = uploaderConfig.getUploader();
        if (mUploader == null) {
            UITools.toastShowLong(getActivity(), "上传失败");
            return;
        }
        // Both entries are always put, but an empty cover path is skipped in the loop, so only the
        // video is uploaded then.
        typeMap.put("video", videoPath);
        typeMap.put("img", coverPath);
        activity.progressBarShow(true);
        for (Map.Entry<String, String> entry : typeMap.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // object key: timestamp followed by the member id and the entry type
            String ob_Key = "" + System.currentTimeMillis() + user.getMember_id() + entry.getKey();
            fileMap.put(entry.getKey(), ob_Key);
            mUploader.upload(ob_Key, entry.getValue(), new OnUploadListener() {
                @Override
                public void updateProgress(int progress) {

                }

                @Override
                public void uploadComplete(String url) {
                    // The URL is matched to its entry by containing that entry's object key, which
                    // turns the key into the URL.
                    for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                        if (url.contains(entry.getValue())) {
                            entry.setValue(url);
                        }
                    }
                    // Runs after every finished upload, so with a cover it is called twice and
                    // postVideo decides when to post.
                    postVideo(title, synopsis);
                }

                @Override
                public void uploadFail(String msg) {
                    // A failed upload only logs and hides the progress bar; fileMap keeps the
                    // object key, so nothing is posted.
                    Log.e("Create", msg);
                    activity.progressBarShow(false);
                }
            });
        }
    }

    private void postVideo(String title, String synopsis) {
        String coverUrl = "";
        if (!TextUtils.isEmpty(coverPath)) {
            // With a cover, both values must already be URLs. For example, if the video finishes
            // first, "img" still holds its object key and this returns; the second completion
            // passes.
            if (TextUtils.isEmpty(fileMap.get("img")) || !fileMap.get("img").contains("http")) {
                return;
            }
            if (!fileMap.get("video").contains("http")) {
                return;
            }
            coverUrl = fileMap.get("img");
        }
        // Without a cover, this is reached after the single video upload, with an empty coverUrl.
        post(title, synopsis, coverUrl);
    }

    private void post(String title, String synopsis, String coverUrl) {
        // The video URL is read from fileMap, so this relies on the video upload having completed.
        Disposable disposable = Api.getInstance().service
                .addVideo(ServerConfig.getUserId(getActivity()), title, coverUrl, fileMap.get("video"), synopsis)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    activity.progressBarShow(false);
                    UITools.toastShowLong(getActivity(), res.message);
                    getActivity().finish();
                    // The locally saved thumbnail is deleted only after a successful post; on
                    // error the file remains. An empty coverPath gives a file that does not exist.
                    File file = new File(coverPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }, throwable -> {
                    activity.progressBarShow(false);
                    UITools.toastShowLong(getActivity(), throwable.getMessage());
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Clears the tracked post subscriptions when the view is torn down.
        disposables.clear();
        super.onDestroyView();
    }
}
