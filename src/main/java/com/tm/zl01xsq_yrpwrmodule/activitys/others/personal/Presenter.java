/*
 * Drives a profile screen: it loads the profile, then pages of that profile's activity into a
 * RecyAdapter behind a SmartRefreshLayout, and it handles follow, unfollow and privacy toggles.
 * Model sends each request and reports back through requestSuccess and requestError with a type
 * code, so every response is routed by that code. start must run before any response arrives,
 * because the handlers use the refresh layout that start fetches. The load, guan, change and index
 * fields carry page and follow state from one callback to the next.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bus.FocusChangeBus;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class Presenter implements Contract.PresenterI, RequestCallBack {

    private Contract.ViewI viewI;
    private Model model;
    //适配器
    private RecyAdapter adapter;
    private SmartRefreshLayout refresh;

    /**
     * Page last requested for the list; 1 means the next list response replaces the rows, and any
     * higher page appends to them.
     */
    private int load; //请求数据加载
    /**
     * Net count of follows minus unfollows made on this screen; sendBus posts only when it is not
     * zero, so a follow followed by an unfollow posts nothing.
     */
    private int index; //关注数
    /**
     * Passed to showGuan along with a follow-check result; it stays 0 until a follow succeeds,
     * then becomes 1.
     */
    private int change; //改变标记
    /**
     * Last follow-check result as text; setClick follows only when it equals "0", so a click while
     * it is still null takes the cancel path.
     */
    private String guan; //是否关注

    /**
     * False until an info response has started page 1; onRefresh clears it so that a refresh
     * reloads the list from page 1.
     */
    private boolean noFirst; //过滤重复调用

    /**
     * The view must also be a Context, since it is cast to one for the adapter, the toasts and the
     * loading dialog.
     */
    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        model = new Model(this);
        adapter = new RecyAdapter((Context) viewI);
    }

    @Override
    public void start() {
        viewI.setAdapter(adapter);
        refresh = viewI.getRefresh();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                noFirst = false;
                viewI.setNoMore(false);
                refreshLayout.setEnableLoadMore(true);
                model.getPersonalInfo(viewI.getNoteuserid(), viewI.getIsself());
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // load is raised before the call, so the request asks for the next page;
                // requestError lowers it again if that page fails.
                model.getPersonalTidings(viewI.getNoteuserid(), ++load);
            }
        });
        model.getPersonalInfo(viewI.getNoteuserid(), viewI.getIsself());
        if (MainFragment.tmUser.getMember_id() != 0 && viewI.getIsself() == 0) { //有userid且是第三个人主页
            model.getCheakFollow(viewI.getNoteuserid(), MainFragment.tmUser.getMember_id()); //获取是否关注
        }
    }

    @Override
    public void setClick() {
        LoadingDialog.showLoading((Context) viewI);
        if (TextUtils.equals("0", guan)) {
            model.setFollow(viewI.getNoteuserid(), MainFragment.tmUser.getMember_id());
        } else {
            model.cancelFollow(viewI.getNoteuserid(), MainFragment.tmUser.getMember_id());
        }
    }

    @Override
    public void setClick(boolean isopen) {
        // An open switch sends 0 and a closed one sends 1; the result comes back as type 3.
        model.getPrivateStatus(MainFragment.tmUser.getMember_id(), isopen ? 0 : 1);
    }

    @Override
    public void sendBus() {
        if (index != 0) {
            EventBus.getDefault().post(new FocusChangeBus(viewI.getIndex()));
        }
    }

    @Override
    public void requestSuccess(int type, Object data) {
        switch (type) {
            case 1:
                viewI.sendInfoBean((PersonalInfoBean) data);
                // The list area shows on one's own page, or when the profile's is_private is 0.
                viewI.sendVisible(viewI.getIsself() == 1 || ((PersonalInfoBean) data).getIs_private() == 0);
                if(!noFirst){
                    noFirst = true;
                    load = 1;
                    model.getPersonalTidings(viewI.getNoteuserid(), load); //获取动态列表
                }
                break;
            case 2:
                List<personalDongBean> beans = (List<personalDongBean>) data;
                // A page of fewer than 10 rows is taken as the last one, so load more is switched
                // off.
                if (beans.size() < 10) {
                    refresh.setEnableLoadMore(false);
                    viewI.setNoMore(true);
                }
                if (load == 1) {
                    adapter.setList(beans);
                } else {
                    adapter.addList(beans);
                }
                viewI.toDismissProgress();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                break;
            case 3:
                viewI.setState(true);
                Toast.makeText((Context) viewI, "设置成功", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                guan = data.toString();
                viewI.showGuan(guan, change);
                break;
            case 5:
                // After a follow, the follow status is fetched again and comes back as type 4, now
                // shown with change set to 1.
                change = 1;
                index++;
                model.getCheakFollow(viewI.getNoteuserid(), MainFragment.tmUser.getMember_id());
                break;
            case -5:
                guan = "0";
                index--;
                viewI.showGuan(guan, -1);
                break;
            case -2:
                refresh.setEnableLoadMore(false);
                viewI.setNoMore(true);
                viewI.toDismissProgress();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                break;
        }
        // Closes the loading dialog that setClick opened, whatever the type.
        LoadingDialog.stopLoading();
    }

    @Override
    public void requestError(int type, int code, String error) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        LoadingDialog.stopLoading();
        viewI.toDismissProgress();
        // Undoes the page bump from onLoadMore: if page 3 fails, load drops to 2, so the next load
        // more asks for page 3 again.
        if (type == 2 && load > 1) {
            load--;
        }
        // Only codes 0, 500 and 200 show the error text; a failed privacy change (type 3) also
        // puts the switch back.
        switch (code) {
            case 0:
            case 500:
            case 200:
                if (type == 3) {
                    viewI.setState(false);
                }
                Toast.makeText((Context) viewI, error, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
