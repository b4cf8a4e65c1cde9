/*
 * Sits between the fans screen and Model. It loads pages into a RecyAdapter on pull-to-refresh and
 * load-more, and sends a follow or unfollow when a row's button is tapped. Model answers through
 * requestSuccess and requestError with a type code. The page counter load and the tapped row pos
 * are shared between the request sent and the callback that handles its answer.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import java.util.List;

class Presenter implements Contract.PresenterI, RequestCallBack {

    private Contract.ViewI viewI;
    private SmartRefreshLayout refresh;
    private Model model;
    private RecyAdapter adapter;
    /**
     * Page last requested; reset to 1 on refresh, incremented on load-more, and stepped back after
     * a failed load-more.
     */
    private int load;
    /**
     * Row of the most recent follow button tap; the follow and unfollow answers update this row.
     */
    private int pos;

    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        model = new Model(this);
        // The view must also be a Context. The follow button is shown only when the listed fans
        // belong to the signed-in member.
        adapter = new RecyAdapter(((Context) viewI), viewI.getNoteuserid() == MainFragment.tmUser.getMember_id());
    }

    @Override public void start() {
        viewI.setAdapter(adapter);
        adapter.setOnClickListener(new RecyAdapter.OnClickListener() {
            @Override public void onClick(int position) {
                pos = position;
                LoadingDialog.showLoading(((Context) viewI));
                // to_each 0 means not yet following back, so the tap follows; any other value
                // unfollows.
                if (adapter.getList().get(position).getTo_each() == 0) {
                    model.setFollow(adapter.getList().get(position).getFollower_id(), MainFragment.tmUser.getMember_id());
                } else {
                    model.cancelFollow(adapter.getList().get(position).getFollower_id(), MainFragment.tmUser.getMember_id());
                }
            }
        });
        refresh = viewI.getRefresh();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewI.setNoMore(false);
                refreshLayout.setEnableLoadMore(true);
                model.getFansList(viewI.getNoteuserid(), load = 1);
            }

            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                model.getFansList(viewI.getNoteuserid(), ++load);
            }
        });
        model.getFansList(viewI.getNoteuserid(), load = 1);
    }

    @Override
    public void sendRefreshIndex(int index) {
        // Flips to_each of the row at index between 1 and 0 and redraws only its button through
        // the payload.
        if (adapter.getList().get(index).getTo_each() == 1) {
            adapter.getList().get(index).setTo_each(0);
        } else {
            adapter.getList().get(index).setTo_each(1);
        }
        adapter.notifyItemChanged(index, 1);
    }

    @Override public void requestSuccess(int type, Object o) {
        switch (type) {
            case 1:
                List<PersonalFansBean> list = (List<PersonalFansBean>) o;
                // A page shorter than Model's page size of 10 is the last one; for example, 7 rows
                // shows the no-more label and turns off load-more.
                if (list.size() < 10) {
                    viewI.setNoMore(true);
                    refresh.setEnableLoadMore(false);
                }
                if (load == 1) {
                    adapter.setList(list);
                } else {
                    adapter.addList(list);
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
                break;
            case -1:
                // An empty first page shows the empty state; an empty later page only means paging
                // has ended.
                if (load == 1) {
                    viewI.showNoData();
                } else {
                    viewI.setNoMore(true);
                }
                refresh.setEnableLoadMore(false);
                refresh.finishRefresh();
                refresh.finishLoadMore();
                break;
            case 2:
                adapter.getList().get(pos).setTo_each(1);
                adapter.notifyItemChanged(pos, 1);
                break;
            case -2:
                adapter.getList().get(pos).setTo_each(0);
                adapter.notifyItemChanged(pos, 1);
                break;
        }
        LoadingDialog.stopLoading();
        LoadingFirstDialog.stopLoading();
    }

    @Override public void requestError(int type, int errCode, String errMsg) {
        // Undoes the ++load of a failed load-more so the next attempt asks for the same page: load
        // 3 fails, drops to 2, and the next load-more requests 3 again.
        if (type == 1 && load > 1) {
            load--;
        }
        refresh.finishRefresh();
        refresh.finishLoadMore();
        LoadingDialog.stopLoading();
        LoadingFirstDialog.stopLoading();
        // Only codes 0, 200 and 500 raise a toast; other server codes just close the dialogs.
        switch (errCode) {
            case 0:
            case 500:
            case 200:
                Toast.makeText((Context) viewI, errMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
