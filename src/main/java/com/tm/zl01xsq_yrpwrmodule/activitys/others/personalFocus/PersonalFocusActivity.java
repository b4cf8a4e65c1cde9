/*
 * Screen that lists the accounts one user follows, with pull-to-refresh and load-more. All list,
 * paging and follow logic lives in the Presenter; this class only supplies views and the viewed
 * user's id through Contract.ViewI. It also listens on the default EventBus for FocusChangeBus
 * events and hands their index to the Presenter, so a follow state changed elsewhere updates a row
 * here.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus;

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

public class PersonalFocusActivity extends BaseActivity implements Contract.ViewI, View.OnClickListener {

    private RelativeLayout rlPersonalState;
    private RecyclerView rvPersonalState;
    private TextView tvPersonalState;
    private SmartRefreshLayout refresh;

    private Presenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_personal_state_activity);

        // The first-load dialog opened here is closed by the Presenter once the first request
        // succeeds or fails.
        LoadingFirstDialog.showLoading(this);
        // Registration here is paired with unregister in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);
        setMyTitle("关注");
        presenter = new Presenter(this);
        initView();
    }

    private void initView() {
        refresh = findViewById(R.id.refresh);
        rvPersonalState = findViewById(R.id.rv_personal_state);
        tvPersonalState = findViewById(R.id.tv_personal_state);
        rlPersonalState = findViewById(R.id.rl_personal_state);

        getIvTitleLeft().setOnClickListener(this);

        // The views must be found before start, because start calls setAdapter and getRefresh
        // right away and then fires the first page request.
        presenter.start();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING runs this on whichever thread posts the event, and the Presenter then changes the
     * adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(FocusChangeBus bus) {
        presenter.sendRefreshIndex(bus.getIndex());
    }

    @Override
    public void setAdapter(RecyAdapter adapter) {
        rvPersonalState.setLayoutManager(new LinearLayoutManager(this));
        rvPersonalState.setAdapter(adapter);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public void setNoMore(boolean noMore) {
        tvPersonalState.setVisibility(noMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNoData() {
        rlPersonalState.setVisibility(View.VISIBLE);
    }

    @Override
    public int getNoteuserid() {
        // The id of the user whose follow list is shown; it is 0 when the launching intent has no
        // such extra.
        return getIntent().getIntExtra("noteuserid", 0);
    }
}
