/*
 * Lets the user answer a question. It shows the question text and thumbnail passed in the intent,
 * fills the editor with any existing answer, and on push sends the trimmed content with the
 * question id. postAnswer records a tracking call, then posts the reply on the io scheduler. On
 * success it posts an EventRefresh to the default EventBus and closes; on failure it only hides
 * the progress dialog. Subscriptions are held in disposables and cleared in onDestroy.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class ReplyQuestionActivity extends TMActivity {

    private TextView tvQuestion, tvPush;
    private EditText editAnswer;
    private ImageView imageThumbnail;
    private String question, thumbnail, answer;
    private int qaId;
    private Disposables disposables = new Disposables();
    private MDProgressDialog mdProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_question);
        if (this instanceof TitleChange) {
            ((TitleChange) this).hideTitle();
        }
        UITools.initTitleBar(this, findViewById(R.id.title_container));
        TextView tvTitle = (TextView) findViewById(R.id.text_title_qa);
        ImageView imageBack = (ImageView) findViewById(R.id.iv_back);
        tvPush = (TextView) findViewById(R.id.tv_push);

        UITools.setImageColor(imageBack);
        UITools.setTitleColor(tvTitle);
        UITools.setTitleColor(tvPush);

        imageBack.setOnClickListener(v -> finish());
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        editAnswer = (EditText) findViewById(R.id.edit_answer);
        imageThumbnail = (ImageView) findViewById(R.id.image_thumbnail);

        question = getIntent().getStringExtra("question");
        // qa_id defaults to 0 when the extra is missing, and that id is passed unchanged to both
        // tracking and the reply call.
        qaId = getIntent().getIntExtra("qa_id", 0);
        thumbnail = getIntent().getStringExtra("thumbnail");
        answer = getIntent().getStringExtra("answer");
        mdProgressDialog = new MDProgressDialog(this);
        tvQuestion.setText(question);
        // The editor starts with the passed answer text, so an existing answer can be edited
        // before it is sent again.
        editAnswer.setText(answer);
        GlideUtils.loadCornerImage(this, thumbnail, imageThumbnail);

        // Blank or whitespace-only content is rejected before the dialog shows, so the dialog is
        // up only while a request runs.
        tvPush.setOnClickListener(v -> {
            String content = editAnswer.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                UITools.toastShowLong(this, "内容不能为空");
                return;
            }
            mdProgressDialog.show();
            postAnswer(content);
        });
    }

    /**
     * 回复答案
     */
    private void postAnswer(String content) {
        // Tracking runs before the request is made, so it is recorded whether or not the reply
        // succeeds.
        Track.senComment(qaId);
        Disposable disposable = Api.getInstance().service.replyAnswer(qaId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    UITools.toastShowLong(this, "上传成功");
                    mdProgressDialog.dismiss();
                    // The refresh event goes to subscribers of the default bus before the activity
                    // finishes.
                    EventBus.getDefault().post(new EventRefresh());
                    finish();
                }, error -> {
                    mdProgressDialog.dismiss();
                    error.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Disposes of any reply still in flight so that its callbacks do not run after the
        // activity is destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
