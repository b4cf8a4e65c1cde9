/*
 * Screen that lists topics, with a login banner that shows while no member is logged in. onCreate
 * shows the loading dialog and builds a Presenter with this activity as its view. initView then
 * wires the views and starts the presenter, which hands back the adapter through setAdapter and
 * toggles the topic container through setVisible. The activity is registered with EventBus for its
 * whole life: a topic change reloads the list, and a login change also re-evaluates the banner.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.bus.LoginChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.TopicChangeBus;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加话题
 */
public class TopicAddActivity extends BaseActivity implements View.OnClickListener,
        Contract.ViewI {


    private RelativeLayout rlTopicLogin;
    private LinearLayout llTopicAdd;
    private RecyclerView rvTopicAdd;
    private Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_topic_add_activity);
        // Registered before the presenter starts, so events posted during loading reach it;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        LoadingFirstDialog.showLoading(this);
        setMyTitle("话题");

        // Must exist before initView, because initView ends by calling presenter.start().
        presenter = new Presenter(this);

        initView();

    }

    private void initView() {
        rlTopicLogin = findViewById(R.id.rl_topic_login);
        llTopicAdd = findViewById(R.id.ll_topic_add);
        rvTopicAdd = findViewById(R.id.rv_topic_add);

        getIvTitleLeft().setOnClickListener(this);
        rlTopicLogin.setOnClickListener(this);

        // Runs after rlTopicLogin has been looked up; called earlier it would hit a null view.
        setLoginout();
        presenter.start();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            this.finish();
        } else if (v.getId() == R.id.rl_topic_login) {
            // Opens whatever activity declares the package-prefixed ".usercenter.login" action.
            Intent intent = new Intent(getPackageName() + ".usercenter.login");
            this.startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 刷新话题
     *
     * @param bus bus
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(TopicChangeBus bus) {
        // POSTING runs this on whichever thread posted the event.
        presenter.setBusRefresh();
    }

    /**
     * 刷新话题
     *
     * @param bus bus
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(LoginChangeBus bus) {
        // The banner is updated first, then the list is reloaded for the new login state.
        setLoginout();
        presenter.setBusRefresh();
    }


    /**
     * 显示登录，ui
     */
    private void setLoginout() {
        // A member id of 0 counts as logged out and shows the login banner.
        if (MainFragment.tmUser.getMember_id() == 0) {
            rlTopicLogin.setVisibility(View.VISIBLE);
        } else {
            rlTopicLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAdapter(RecyAdapter adapter) {
        // A new LinearLayoutManager is set on every call.
        rvTopicAdd.setLayoutManager(new LinearLayoutManager(this));
        rvTopicAdd.setAdapter(adapter);
    }


    /*
     * 显示状态设置
     * */
    @Override
    public void setVisible(int type) {
        // type goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
        llTopicAdd.setVisibility(type);
    }
}
