/*
 * Shows the circle feed list inside a pull-to-refresh layout, or a login prompt when the shared
 * user's member id is 0, and passes view events to a Presenter through the Contract.ViewI
 * callbacks. The layout is inflated once and reused. Its views are looked up on first visibility,
 * and presenter.start() then binds the adapter and the refresh listeners. Event-bus messages about
 * note changes, note deletions and login changes reach the presenter as row updates, row removals
 * or a reload from page 1.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.circle.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseFragment;
import com.tm.zl01xsq_yrpwrmodule.bus.LoginChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteChangeBus;
import com.tm.zl01xsq_yrpwrmodule.bus.NoteDeleteBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Circle feed screen. The view and presenter are built once and kept across view recreation, so
 * the fragment is registered on the event bus from each onCreateView until onDestroyView.
 */
public class CircleFragment extends BaseFragment implements Contract.ViewI,View.OnClickListener{
    private View view;
    private RecyclerView rvCircle;
    private TextView tvCircle;
    private SmartRefreshLayout refresh;
    private LinearLayout llCircleLogin;
    private RelativeLayout rlCircleDialog;
    private Presenter presenter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation the cached view may still be attached to its old parent. It is detached
        // before being returned because a view can have only one parent.
        if(view!=null){
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
        }else{
            view = inflater.inflate(R.layout.zl01xsq_yrpwr_circle_fragment, container,false);
            // The presenter is created together with the view, so its adapter, list and page
            // counter survive view recreation.
            presenter = new Presenter(this,getActivity());
        }
        // Registration happens on every view creation, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Views are looked up here rather than in onCreateView, so the login handler below leaves the
     * login state to this call if an event arrives before it.
     */
    @Override
    protected void onFragmentFirstVisible() {
        rvCircle = view.findViewById(R.id.rv_circle);
        tvCircle = view.findViewById(R.id.tv_circle);
        refresh = view.findViewById(R.id.refresh);
        llCircleLogin = view.findViewById(R.id.ll_circle_login);
        rlCircleDialog = view.findViewById(R.id.rl_circle_dialog);
        rvCircle.setNestedScrollingEnabled(false);
        llCircleLogin.setOnClickListener(this);
        setLoginout();
        presenter.start();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        if(isVisibleToUser){
            // When the fragment becomes visible, the presenter loads page 1 only if the list is
            // empty. Hiding the fragment only hides the progress overlay.
            presenter.sendNotify();
        }else{
            toDismissProgress();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ll_circle_login){
            // The login screen is resolved through an implicit action made from the app's package
            // name plus a fixed suffix.
            startActivity(new Intent(getActivity().getPackageName() + ".usercenter.login"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteChangeBus bean){
        // Type 3 marks events for this list, and index -1 means there is no row position. The
        // comment delta (ping) and the like delta (zan) are applied to the row at that index.
        if(bean.getType()==3&&bean.getIndex()!=-1){
            presenter.sendRefreshIndex(bean.getIndex(),bean.getPing(),bean.getZan());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(NoteDeleteBus bean){
        // This uses the same filter as the change event: only type 3 events with a real index
        // remove a row.
        if(bean.getType()==3&&bean.getIndex()!=-1){
            presenter.sendDeleteIndex(bean.getIndex());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void event(LoginChangeBus bean){
        if(llCircleLogin==null){
            return;
        }
        setLoginout();
        // After a login (member id not 0) the feed reloads from page 1. After a logout,
        // setLoginout has already swapped the list for the login prompt.
        if(MainFragment.tmUser.getMember_id()!=0){
            presenter.loginOutChange();
        }
    }

    private void setLoginout(){
        // Member id 0 means no user is logged in. The login prompt replaces the refresh layout,
        // and the progress overlay is hidden.
        if(MainFragment.tmUser.getMember_id()==0){
            llCircleLogin.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
            toDismissProgress();
        }else{
            llCircleLogin.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        }
        onPause();
        onResume();
    }

    @Override
    public void setAdapter(RecyAdapter recyAdapter) {
        // presenter.start() calls this, and it runs only after onFragmentFirstVisible has looked
        // up rvCircle.
        rvCircle.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCircle.setAdapter(recyAdapter);
    }

    @Override
    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    @Override
    public void toDismissProgress() {
        rlCircleDialog.setVisibility(View.GONE);
    }

    @Override
    public void setNoMore(boolean isNoMore) {
        // The presenter shows this text after an empty page or a page shorter than the page size.
        tvCircle.setVisibility(isNoMore?View.VISIBLE:View.GONE);
    }
}
