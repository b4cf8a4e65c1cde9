/*
 * Builds the topic home screen, made of a banner, a topic grid, a note list and a refresh layout,
 * and leaves the data work to the package's Presenter. The fragment finds its views, wires clicks
 * and forwards bus events. It hands its banner, refresh layout and adapters to the presenter
 * through the view interface, and the presenter calls back to hide the loading overlay or to
 * switch the empty-topic and no-more views. Bus subscription lasts from onCreateView to
 * onDestroyView, and each event becomes one presenter call. Login state is read from
 * MainFragment.tmUser, where a member id of 0 leads to the login screen.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crystal.loopbanner.LoopBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicChoose.TopicChooseActivity;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseFragment;
import com.tm.zl01xsq_yrpwrmodule.bus.LoginChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteDeleteBus;
import com.tm.zl01xsq_yrpwrmodule.bus.PostSuccessBus;
import com.tm.zl01xsq_yrpwrmodule.bus.TopicAddBus;
import com.tm.zl01xsq_yrpwrmodule.bus.TopicChangeBus;
import com.tm.zl01xsq_yrpwrmodule.views.LineItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment implements View.OnClickListener, Contract.ViewI {


    private Presenter presenter;
    private SmartRefreshLayout refresh;
    private RelativeLayout rlTopicDialog;
    private LoopBanner cbTopic;
    private TextView tvTopicHint;
    private LinearLayout llTopicHua;
    private RecyclerView rvTopicGrid;
    private RecyclerView rvTopic;
    private ImageView ivTopic;
    private TextView tvTopicNomore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zl01xsq_yrpwr_topic_fragment, container, false);
        // The presenter is created before the bus registration below, so no event handler can
        // reach a null presenter.
        presenter = new com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.Presenter(this, getActivity());
        // Balanced by the unregister in onDestroyView; EventBus refuses to register the same
        // subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        initView(rootView);
        return rootView;
    }

    /**
     * Only looks up views; listeners are attached in onFragmentFirstVisible and adapters in
     * setAdapter.
     */
    private void initView(View rootView) {

        refresh = rootView.findViewById(R.id.refresh);
        rlTopicDialog = rootView.findViewById(R.id.rl_topic_dialog);
        cbTopic = rootView.findViewById(R.id.cb_topic);
        tvTopicHint = rootView.findViewById(R.id.tv_topic_hint);
        llTopicHua = rootView.findViewById(R.id.ll_topic_hua);
        // The grid field is bound to the rv_topic_hua id.
        rvTopicGrid = rootView.findViewById(R.id.rv_topic_hua);
        rvTopic = rootView.findViewById(R.id.rv_topic);
        ivTopic = rootView.findViewById(R.id.iv_topic);
        tvTopicNomore = rootView.findViewById(R.id.tv_topic_nomore);
    }

    /**
     * Sets focus, scrolling and the hint, attaches both click listeners, and only then calls
     * presenter.start().
     */
    @Override
    protected void onFragmentFirstVisible() {
        // Gives the banner focus in both normal and touch mode.
        cbTopic.setFocusable(true);
        cbTopic.setFocusableInTouchMode(true);
        cbTopic.requestFocus();
        // Turns off nested scrolling for the note list, so it does not scroll on its own inside
        // its parent.
        rvTopic.setNestedScrollingEnabled(false);
        // A member id of 0 shows the recommended-hot-topics hint; any other id shows the
        // followed-topics hint. The login event handler below repeats the same choice.
        if (MainFragment.tmUser.getMember_id() == 0) {
            tvTopicHint.setText("热门话题推荐");
        } else {
            tvTopicHint.setText("我关注的");
        }

        ivTopic.setOnClickListener(this);
        llTopicHua.setOnClickListener(this);
        presenter.start();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Becoming visible asks the presenter to notify; becoming hidden hides the loading overlay
        // so it is not left on screen.
        if (isVisible) {
            presenter.sendNotify();
        } else {
            toDismissProgress();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_topic) {
            // When logged out, starts an implicit intent whose action is the package name plus
            // ".usercenter.login", so package "a.b" gives the action "a.b.usercenter.login"; when
            // logged in, opens the topic chooser.
            if (MainFragment.tmUser.getMember_id() == 0) {
                startActivity(new Intent(getActivity().getPackageName() + ".usercenter.login"));
            } else {
                startActivity(new Intent(getActivity(), TopicChooseActivity.class));
            }
        } else if (v.getId() == R.id.ll_topic_hua) {
            // Adding a topic opens TopicAddActivity without checking login.
            startActivity(new Intent(getActivity(), TopicAddActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs each handler on the thread that posted the event, so the presenter is
     * called on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(TopicAddBus bus) {
        presenter.sendTopicGridRefresh();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(TopicChangeBus bus) {
        presenter.sendTopicGridRefresh();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteChangeBus bus) {
        // Acts only on type 1 events that carry a real position; an index of -1 is ignored.
        if (bus.getType() == 1 && bus.getIndex() != -1) {
            presenter.sendRefreshIndex(bus.getIndex(), bus.getPing(), bus.getZan());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteDeleteBus bus) {
        // Same filter as the change event: type 1 with an index other than -1.
        if (bus.getType() == 1 && bus.getIndex() != -1) {
            presenter.sendDeleteIndex(bus.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(PostSuccessBus bus) {
        presenter.sendNewNote(bus.getNoteid());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(LoginChangeBus bus) {
        // Re-picks the hint for the new login state before the presenter reloads.
        if (MainFragment.tmUser.getMember_id() == 0) {
            tvTopicHint.setText("热门话题推荐");
        } else {
            tvTopicHint.setText("我关注的");
        }
        presenter.loginOutChange();
    }

    @Override
    public void setAdapter(RecyAdapter adapter, RecyAdapter1 adapter1) {

        // The topic grid has four columns and 1-unit divider lines; the note list is a plain
        // vertical list.
        rvTopicGrid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvTopicGrid.addItemDecoration(new LineItemDecoration(1, ContextCompat.getColor(getActivity(), R.color.zl01xsq_yrpwr_e8)));
        rvTopicGrid.setAdapter(adapter);
        rvTopic.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTopic.setAdapter(adapter1);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public LoopBanner getLoopBanner() {
        return cbTopic;
    }

    @Override
    public void toDismissProgress() {
        rlTopicDialog.setVisibility(View.GONE);
    }

    @Override
    public void setNoMore(boolean isMore) {
        // True shows the no-more label and false hides it.
        tvTopicNomore.setVisibility(isMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoHua(boolean isNoHua) {
        // Shows exactly one of the two: the add-topic entry when there are no topics, otherwise
        // the grid.
        if (isNoHua) {
            llTopicHua.setVisibility(View.VISIBLE);
            rvTopicGrid.setVisibility(View.GONE);
        } else {
            llTopicHua.setVisibility(View.GONE);
            rvTopicGrid.setVisibility(View.VISIBLE);
        }
    }
}
