/*
 * Shows a list for the category whose id and title arrive in the "cateid" and "catename" intent
 * extras, with a Presenter doing the loading and the activity acting only as its view. onCreate
 * sets the title, subscribes to EventBus and builds the Presenter, and initView then calls
 * presenter.start once the views are bound. From there the Presenter drives the screen through
 * setAdapter, getRefresh, getCateid, toDismissProgress, setNoMore and setFocus. Title-bar and
 * dialog taps become numeric codes passed to presenter.setClick, and note change or delete events
 * of type 4 are forwarded by list index.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.picture.PictureSelectorActivity;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseActivity;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteDeleteBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicsActivity extends BaseActivity implements Contract.ViewI, View.OnClickListener {

    private SmartRefreshLayout refresh;
    private RecyclerView rvTopics;
    private Presenter presenter;
    private TextView tvTopics;
    private RelativeLayout rlTopicsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zl01xsq_yrpwr_topics_activity);
        setMyTitle(getIntent().getStringExtra("catename"));
        EventBus.getDefault().register(this);

        // The Presenter must exist before initView runs, because initView ends by calling
        // presenter.start.
        presenter = new Presenter(this);
        initView();
    }

    private void initView() {
        refresh = findViewById(R.id.refresh);
        rvTopics = findViewById(R.id.rv_topics);
        ImageView ivTopics = findViewById(R.id.iv_topics);
        tvTopics = findViewById(R.id.tv_topics);
        rlTopicsDialog = findViewById(R.id.rl_topics_dialog);

        rvTopics.setNestedScrollingEnabled(false);

        // The share slot in the title bar is given an add icon, and a tap on it is handled as code
        // 4 below.
        GlideApp.with(this).load(R.drawable.zl01xsq_yrpwr_pic_topics_add_white).into(getIvTitleShare());
        getIvTitleLeft().setOnClickListener(this);
        getIvTitleShare().setOnClickListener(this);
        getIvTitleMore().setOnClickListener(this);
        ivTopics.setOnClickListener(this);

        // Started last, once every field that the view callbacks read has been assigned.
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        // Codes sent to presenter.setClick are 1 for sort, 2 for screen, 3 for cancel and 4 for
        // the add icon. Codes 1 to 3 are reachable only while setFocus(true) shows the more icon,
        // and code 4 only while setFocus(false) shows the add icon.
        if (v.getId() == R.id.iv_title_left) {
            finish();
        } else if (v.getId() == R.id.iv_title_more) {
            // A new Dialog is built on each tap, and each row dismisses it before passing its code
            // on.
            final Dialog myDialog = new Dialog(this, R.style.zl01xsq_yrpwr_dialog_load);
            myDialog.setContentView(R.layout.zl01xsq_yrpwr_topics_dialog);
            myDialog.findViewById(R.id.tv_topics_dialog_sort).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    presenter.setClick(1);
                }
            });
            myDialog.findViewById(R.id.tv_topics_dialog_screen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    presenter.setClick(2);
                }
            });
            myDialog.findViewById(R.id.tv_topics_dialog_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    presenter.setClick(3);
                }
            });
            myDialog.show();
        } else if (v.getId() == R.id.iv_topics) {
            Intent intent = new Intent(this, PictureSelectorActivity.class);
            intent.putExtra("cateid", getCateid());
            startActivity(intent);
        } else if (v.getId() == R.id.iv_title_share) {
            // A member id of 0 is treated as signed out, so the login screen opens through an
            // implicit action built from the package name, and setClick(4) is skipped.
            if (MainFragment.tmUser.getMember_id() == 0) {
                startActivity(new Intent(getPackageName() + ".usercenter.login"));
                return;
            }
            presenter.setClick(4);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep holding, and
        // delivering to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteChangeBus bus) {
        if (bus.getType() == 4 && bus.getIndex() != -1) {
            presenter.sendRefreshIndex(bus.getIndex(), bus.getPing(), bus.getZan());

        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteDeleteBus bus) {
        if (bus.getType() == 4 && bus.getIndex() != -1) {
            presenter.sendDeleteIndex(bus.getIndex());
        }
    }

    @Override
    public void setAdapter(RecyAdapter adapter) {
        // A fresh LinearLayoutManager is attached on every call, replacing any earlier one along
        // with the adapter.
        rvTopics.setLayoutManager(new LinearLayoutManager(this));
        rvTopics.setAdapter(adapter);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public String getCateid() {
        // Read from the intent on each call, so this returns null when the extra was not supplied.
        return getIntent().getStringExtra("cateid");
    }

    @Override
    public void toDismissProgress() {
        rlTopicsDialog.setVisibility(View.GONE);
    }

    @Override
    public void setNoMore(boolean noMore) {
        tvTopics.setVisibility(noMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFocus(boolean is) {
        if (is) {
            getIvTitleMore().setVisibility(View.VISIBLE);
            getIvTitleShare().setVisibility(View.GONE);
        } else {
            getIvTitleMore().setVisibility(View.GONE);
            getIvTitleShare().setVisibility(View.VISIBLE);
        }
    }
}
