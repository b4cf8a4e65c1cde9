/*
 * Fragment that hosts a post list: it inflates the list, refresh layout, loading overlay and
 * no-more label, and hands itself to a Presenter that fills them. BaseFragment's visibility
 * callbacks start and reload the list. EventBus events about post edits, deletions and login
 * changes are passed to the presenter, so the rows match changes made elsewhere.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.choice.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseFragment;
import com.tm.zl01xsq_yrpwrmodule.bus.LoginChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteDeleteBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceFragment extends BaseFragment implements Contract.ViewI {

    private SmartRefreshLayout refresh;
    private RelativeLayout rlChoiceDialog;
    private RecyclerView rvChoice;
    private TextView tvChoice;

    private Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zl01xsq_yrpwr_choice_fragment, container, false);
        // The presenter constructor uses no views, so it can be built before initView. Its start
        // method, which reads the views, is called from onFragmentFirstVisible.
        presenter = new Presenter(this, getActivity());
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        rlChoiceDialog = (RelativeLayout) view.findViewById(R.id.rl_choice_dialog);
        rvChoice = (RecyclerView) view.findViewById(R.id.rv_choice);
        tvChoice = (TextView) view.findViewById(R.id.tv_choice);
    }

    @Override
    protected void onFragmentFirstVisible() {
        rvChoice.setNestedScrollingEnabled(false);
        presenter.start();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Becoming visible reloads only when the list is empty; being hidden just removes the
        // loading overlay.
        if (isVisible){
            presenter.sendNotify();
        }else {
            toDismissProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteChangeBus bus){
        // Only type 2 events with a real position concern this list; -1 is rejected because it is
        // no valid adapter position.
        if (bus.getType() == 2 && bus.getIndex() != -1){

            presenter.sendRefreshIndex(bus.getIndex(), bus.getPing(), bus.getZan());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteDeleteBus bus){
        if (bus.getType() == 2 && bus.getIndex() != -1){
            presenter.sendDeleteIndex(bus.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(LoginChangeBus bus){
        // Any login change reloads page 1 with the current user id.
        presenter.loginOutChange();
    }

    @Override
    public void setAdapter(RecyAdapter adapter) {
        rvChoice.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChoice.setAdapter(adapter);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public void toDismissProgress() {
       rlChoiceDialog.setVisibility(View.GONE);
    }

    @Override
    public void setNoMore(boolean noMore) {
        // Shown when the presenter learns there are no more pages, and hidden again on refresh or
        // login change.
        tvChoice.setVisibility(noMore ? View.VISIBLE : View.GONE);
    }
}
