/*
 * Screen that lists a user's fans. It owns the views and hands them to a Presenter, which drives
 * loading, paging and follow toggling. The loading dialog shown in onCreate is closed by the
 * Presenter when the first request answers. Follow changes posted on EventBus are forwarded to the
 * Presenter as a row index.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.bus.FocusChangeBus;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFansActivity extends BaseActivity implements View.OnClickListener, Contract.ViewI {

    private RelativeLayout rlPersonalState;
    private SmartRefreshLayout refresh;
    private RecyclerView rvPersonalState;
    private TextView tvPersonalState;
    private Presenter presenter;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_personal_state_activity);
        // Shown before any request starts; the Presenter stops it on the first success or error.
        LoadingFirstDialog.showLoading(this);
        EventBus.getDefault().register(this);
        setMyTitle("粉丝");
        presenter = new Presenter(this);
        initView();
    }

    private void initView() {
        refresh = findViewById(R.id.refresh);
        rvPersonalState = findViewById(R.id.rv_personal_state);
        tvPersonalState = findViewById(R.id.tv_personal_state);
        rlPersonalState = findViewById(R.id.rl_personal_state);
        getIvTitleLeft().setOnClickListener(this);
        // Must run after the findViewById calls, since start() sets the adapter on the
        // RecyclerView and reads the refresh layout through getRefresh().
        presenter.start();
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        }
    }


    @Override protected void onDestroy() {
        // Matches the register in onCreate, so the bus stops delivering to this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING delivers on whatever thread posted the event, and the handler updates the adapter
     * right away.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(FocusChangeBus bus) {
        presenter.sendRefreshIndex(bus.getIndex());
    }

    @Override public void setAdapter(RecyAdapter adapter) {
        rvPersonalState.setLayoutManager(new LinearLayoutManager(this));
        rvPersonalState.setAdapter(adapter);
    }

    @Override public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override public void setNoMore(boolean b) {
        tvPersonalState.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override public void showNoData() {
        rlPersonalState.setVisibility(View.VISIBLE);
    }

    @Override public int getNoteuserid() {
        // Returns 0 if the launching intent carries no noteuserid extra.
        return getIntent().getIntExtra("noteuserid", 0);
    }
}
