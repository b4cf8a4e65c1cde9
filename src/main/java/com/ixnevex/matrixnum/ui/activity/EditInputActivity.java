/*
 * A screen for writing one comment on a micro post. It reads the post, or just its id, and an
 * optional reply target from the intent extras. Send trims the text and rejects it when empty. It
 * then calls commentMic off the main thread and handles the answer on the main thread, where a
 * non-200 code keeps the screen open. On success it sets a result and finishes. onDestroy clears
 * the pending request.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes a comment on a micro post, or a reply to one of its comments (pid). Opened from a list
 * with the post ("data"), it hands back the post with the new comment (10102); opened from the
 * post's detail ("mic_id"), it tells the detail to reload (10104).
 */
public class EditInputActivity extends TMActivity {
    /**
     * Holds the comment request from each tap on send, so onDestroy can cancel any that are still
     * running.
     */
    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_edit_input);
        MicInfos micInfos = getIntent().getParcelableExtra("data");
        // A parcelled post wins over "mic_id"; with neither extra, the id is 0.
        long micId = micInfos != null ? micInfos.id : getIntent().getLongExtra("mic_id", 0);
        // pid is 0 when the caller passes no comment to reply to.
        long pid = getIntent().getLongExtra("pid", 0);
        String name = getIntent().getStringExtra("name");
        EditText editInput = findViewById(R.id.edit_comment);
        if (!TextUtils.isEmpty(name)) {
            editInput.setHint("回复@" + name);
        }
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Trimming first means text made only of spaces counts as empty and is refused.
            String content = editInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                UITools.toastShowLong(this, "评论内容不能为空");
                return;
            }
            // The member is read when send is tapped; only its nickname is used, for the comment
            // built locally after success.
            TMUser user = TMSharedPUtil.getTMUser(this);
            Track.senComment((int) micId);
            disposables.add(Api.getInstance().service.commentMic(micId, ServerConfig.getUserId(this), content, pid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Any code other than 200 shows the server's message and leaves the screen
                        // open, so the text can be sent again.
                        if (result.code != 200) {
                            UITools.toastShowLong(this, result.message);
                            return;
                        }
                        UITools.toastShowLong(this, "评论成功");
                        if (micInfos != null) {
                            // The new comment is added to the parcelled post on this side, so the
                            // list can show it without fetching the post again.
                            MicInfos.Comments comment = new MicInfos.Comments();
                            comment.memberName = user.getMember_nickname();
                            comment.objectName = name;
                            comment.content = content;
                            if (micInfos.commentsList == null) {
                                micInfos.commentsList = new ArrayList<>();
                            }
                            micInfos.commentsList.add(comment);
                            Intent intent = new Intent();
                            intent.putExtra("datas", micInfos);
                            // The list position the caller passed in is sent back, so the caller
                            // knows which item the returned post belongs to.
                            intent.putExtra("position", getIntent().getIntExtra("position", 0));
                            setResult(10102, intent);
                        } else {
                            setResult(10104);
                        }
                        finish();
                    }, error -> UITools.toastShowLong(this, "评论失败")));
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
