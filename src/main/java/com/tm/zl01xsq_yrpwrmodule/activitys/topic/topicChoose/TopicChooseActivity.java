/*
 * Screen for choosing the topic of a post. onCreate shows the loading dialog and builds a
 * Presenter with this activity as its view. initView starts the presenter, which supplies its
 * adapter through setAdapter; the presenter closes the dialog once loading succeeds or fails.
 * While the screen is alive it listens on EventBus, and a PostSuccessBus event closes it.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicChoose;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.bus.PostSuccessBus;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题选择
 */
public class TopicChooseActivity extends BaseActivity implements Contract.ViewI,
        View.OnClickListener {


    private RecyclerView rvTopicChoose;

    private Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_topic_choose_activity);
        // Registered for the activity's whole life and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        LoadingFirstDialog.showLoading(this);
        setMyTitle("选择一个话题");
        // Created before initView, which calls presenter.start().
        presenter = new Presenter(this);
        initView();
    }

    private void initView() {
        rvTopicChoose = findViewById(R.id.rv_topic_choose);
        getIvTitleLeft().setOnClickListener(this);
        // Started after rvTopicChoose is found, because start calls setAdapter, which uses that
        // view.
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            this.finish();
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 关闭页面，发布完毕
     *
     * @param bus bus
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(PostSuccessBus bus) {
        // Runs on the thread that posted the event.
        this.finish();
    }

    @Override
    public void setAdapter(RecyAdapter adapter) {
        // A new LinearLayoutManager is set on every call.
        rvTopicChoose.setLayoutManager(new LinearLayoutManager(this));
        rvTopicChoose.setAdapter(adapter);
    }
}
