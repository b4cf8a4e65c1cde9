/*
 * Hosts one of four publishing screens (article, video editing, question or live setup) under a
 * shared title bar, picking the fragment from the "class_type" intent extra. onCreate styles the
 * header, wires Cancel to finish and Post to postMedia, then commits at most one fragment into the
 * fragment_media container. postMedia uses the same classType to call the article or question
 * fragment, while the video and live screens hide the Post button. progressBarShow is a public
 * toggle for the shared progress dialog.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.ui.AddLiveFragment;
import com.ixnevex.matrixnum.ui.MediaArticleFragment;
import com.ixnevex.matrixnum.ui.MediaVideoFragment;
import com.ixnevex.matrixnum.ui.QAPushFragment;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.view.MDProgressDialog;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

public class PostMediaActivity extends TMActivity {

    /**
     * These four values are compared against the class_type extra with equals, so callers must
     * pass one of these exact strings; any other value commits no fragment.
     */
    public static final String ARTICLE_TYPE = "article_type";
    public static final String LIVE_TYPE = "live_type";
    public static final String VIDEO_TYPE = "video_type";
    public static final String QA_TYPE = "QA_type";
    /**
     * Only the fragment that matches classType is created, so the other fragment fields stay null
     * for the activity's life.
     */
    private MediaArticleFragment articleFragment;
    private MediaVideoFragment videoFragment;
    private AddLiveFragment addLiveFragment;
    private FragmentManager mManager;
    private String classType;
    /**
     * Begun in onCreate and committed once, for the chosen fragment only.
     */
    private FragmentTransaction mTransation;
    private MDProgressDialog mdProgressDialog;
    private QAPushFragment qaPushFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_post_media);
        // The base title is hidden only when the activity implements TitleChange, so the layout's
        // own header frame stands in for it.
        if (this instanceof TitleChange) {
            ((TitleChange) this).hideTitle();
        }
        UITools.initTitleBar(this, findViewById(R.id.frame_head_media));
        ImageView imageBack = (ImageView) findViewById(R.id.image_back);
        TextView tvCancle = (TextView) findViewById(R.id.tv_cancle);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        TextView tvPost = (TextView) findViewById(R.id.tv_post);

        UITools.setImageColor(imageBack);
        UITools.setTitleColor(tvTitle);
        UITools.setTitleColor(tvPost);
        UITools.setTitleColor(tvCancle);

        tvCancle.setOnClickListener(view -> finish());

        // Post is wired for every type but only does something for article and question; the video
        // and live branches below hide it.
        tvPost.setOnClickListener(v -> postMedia());

        mdProgressDialog = new MDProgressDialog(this);

        mManager = this.getSupportFragmentManager();
        mTransation = mManager.beginTransaction();

        // Read once and kept, so postMedia later calls the same fragment that was committed here.
        classType = getIntent().getStringExtra("class_type");
        if (classType.equals(ARTICLE_TYPE)) {
            articleFragment = new MediaArticleFragment();
            mTransation.replace(R.id.fragment_media, articleFragment).commit();
        } else if (classType.equals(VIDEO_TYPE)) { //进入编辑视频界面
            tvTitle.setText("编辑信息");
            tvPost.setVisibility(View.GONE);
            videoFragment = MediaVideoFragment.newInstance(getIntent().getStringExtra
                    ("extra_result_video_uri"));
            mTransation.replace(R.id.fragment_media, videoFragment).commit();
        } else if (classType.equals(QA_TYPE)) { //提问
            tvTitle.setText("提问");
            // matrix_id falls back to 0 when the extra is absent; the same default applies to the
            // live branch.
            qaPushFragment = QAPushFragment.newInstance(getIntent().getIntExtra("matrix_id", 0),
                    getIntent().getStringExtra("matrix_name"));
            mTransation.replace(R.id.fragment_media, qaPushFragment).commit();
        } else if (classType.equals(LIVE_TYPE)) {
            tvTitle.setText("发起直播");
            tvPost.setVisibility(View.GONE);
            addLiveFragment = AddLiveFragment.newInstance(getIntent().getIntExtra("matrix_id", 0));
            mTransation.replace(R.id.fragment_media, addLiveFragment).commit();
        }
    }

    private void postMedia() {
        // Each branch calls only the fragment created for that same type in onCreate, so the field
        // it uses was set there.
        if (classType.equals(ARTICLE_TYPE)) {
            articleFragment.sendMediaMsg();
        } else if (classType.equals(QA_TYPE)) {
            qaPushFragment.pushQuestion();
        }
    }

    /**
     * The dialog is created lazily if it is missing, then shown for true and dismissed for false.
     */
    public void progressBarShow(boolean isSHOW) {
        if (mdProgressDialog == null) {
            mdProgressDialog = new MDProgressDialog(this);
        }
        if (isSHOW) {
            mdProgressDialog.show();
        } else {
            mdProgressDialog.dismiss();
        }
    }
}
