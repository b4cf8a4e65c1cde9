/*
 * Collects an article title, body, three comment/original flags and a column choice, then submits
 * them with one addArticle request. The three checkbox listeners keep 0/1 copies of their boxes'
 * states, and picking a column in AdvisoryPlatActivity (request code 10110) fills plateId and the
 * label. sendMediaMsg is the public entry point that validates the text and posts. The host
 * activity must be a PostMediaActivity, whose progress bar frames the request. Subscriptions go
 * into disposables and are cleared when the view is destroyed.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.AdvisoryPlatActivity;
import com.ixnevex.matrixnum.ui.activity.PostMediaActivity;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MediaArticleFragment extends TMFragment {
    private EditText etTitle, etComtent;
    private TextView tvAdvisory;
    private Disposables disposables = new Disposables();
    private PostMediaActivity activity;
    private CheckBox allowComm, commNeedCheck, original;
    /**
     * Stays 0 until a column is returned through onActivityResult, so an article can be sent with
     * plateId 0.
     */
    private long plateId;//专栏ID
    /**
     * Each flag is 1 when its checkbox is checked and 0 otherwise, kept in step by the listeners
     * in setListener.
     */
    private int isCheckComm = 0, isComment = 0, isOriginal = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.matrix_article_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etTitle = view.findViewById(R.id.media_title);
        etComtent = view.findViewById(R.id.edit_comtent);
        // The cast throws if the fragment is hosted elsewhere, and the field is needed later for
        // progressBarShow.
        activity = (PostMediaActivity) getActivity();
        tvAdvisory = view.findViewById(R.id.tv_advisory);
        allowComm = view.findViewById(R.id.allow_comm);
        commNeedCheck = view.findViewById(R.id.comm_need_check);
        original = view.findViewById(R.id.original);

        setListener();
    }

    private void setListener() {
        tvAdvisory.setOnClickListener(v1 -> {
            startActivityForResult(new Intent(getActivity(), AdvisoryPlatActivity.class), 10110);
        });
        allowComm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isComment = isChecked ? 1 : 0;
        });
        commNeedCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckComm = isChecked ? 1 : 0;
        });
        original.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isOriginal = isChecked ? 1 : 0;
        });
    }

    public void sendMediaMsg() {
        String title = etTitle.getText().toString().trim();
        String content = etComtent.getText().toString().trim();

        // The trimmed title must be 5 to 20 chars inclusive, so 4 is rejected and 20 is accepted;
        // length counts UTF-16 units.
        if (title.length() < 5 || title.length() > 20) {
            UITools.toastShowLong(getActivity(), "标题长度为5-20个字");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            UITools.toastShowLong(getActivity(), "文章内容不能为空");
            return;
        }
        activity.progressBarShow(true);
        // The request runs on the IO scheduler and its result comes back on the main thread, so
        // both callbacks can touch views and the activity.
        Disposable disposable = Api.getInstance().service
                .addArticle(ServerConfig.getUserId(getActivity()), title, content, "", isCheckComm, isComment, isOriginal, plateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // On success the progress bar is hidden, the server message is shown and the
                    // host activity is closed.
                    activity.progressBarShow(false);
                    UITools.toastShowLong(getActivity(), res.message);
                    getActivity().finish();
                }, throwable -> {
                    // On failure the page stays open with the input kept, so the user can retry.
                    activity.progressBarShow(false);
                    UITools.toastShowLong(getActivity(), throwable.getMessage());
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the picker is left without choosing, keeps the current plateId;
        // resultCode is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 10110://资讯专栏
                // Falls back to 0 when the extra is missing, and the int is widened into the long
                // field.
                plateId = data.getIntExtra("plate_id", 0);
                String name = data.getStringExtra("plate_name");
                tvAdvisory.setText(name);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the subscriptions added by sendMediaMsg, tying them to the view's lifetime rather
        // than the fragment's.
        disposables.clear();
        super.onDestroyView();
    }
}
