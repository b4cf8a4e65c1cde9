/*
 * Connects the view, the Model and the RecyAdapter for the follow-list screen, and acts as the
 * Model's RequestCallBack. start wires the row-button and refresh listeners, then loads page 1.
 * requestSuccess switches on the type code to replace or append pages, toggle one row's follow
 * state, or show empty and no-more states. Every success or error ends any refresh or load-more
 * animation and closes both loading dialogs.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus;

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

    /**
     * The page number most recently requested. It is reset to 1 on refresh, raised by load-more,
     * and lowered again when a later page fails.
     */
    private int load;
    private Model model;
    private Contract.ViewI viewI;
    private RecyAdapter adapter;
    private SmartRefreshLayout refresh;
    /**
     * The row whose follow button was last tapped; a follow or unfollow response updates whichever
     * row this holds when it arrives.
     */
    private int pos;


    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        this.model = new Model(this);
        // The follow buttons are shown only when the viewed user's id equals the signed-in
        // member's id from MainFragment.tmUser.
        adapter = new RecyAdapter((Context) viewI, viewI.getNoteuserid() == MainFragment.tmUser.getMember_id());
    }

    @Override
    public void start() {
        viewI.setAdapter(adapter);
        adapter.setOnClickListener(new RecyAdapter.OnClickListener() {
            @Override
            public void onClick(int pos) {
                Presenter.this.pos = pos;
                LoadingDialog.showLoading((Context) viewI);
                // isCancle true means the row is currently shown as not followed, so a tap
                // follows. A success then sets it to false under type 2, and an unfollow sets it
                // back to true under type -2.
                if (adapter.getList().get(pos).isCancle()) {
                    model.setFollow(adapter.getList().get(pos).getFollow_id(), MainFragment.tmUser.getMember_id());
                } else {
                    model.cancelFollow(adapter.getList().get(pos).getFollow_id(), MainFragment.tmUser.getMember_id());
                }
            }
        });
        refresh = viewI.getRefresh();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load++;
                model.getFocusList(viewI.getNoteuserid(), load);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewI.setNoMore(false);
                refreshLayout.setEnableLoadMore(true);
                load = 1;
                model.getFocusList(viewI.getNoteuserid(), load);
            }
        });
        // The first page is requested only after both listeners are set, so its response can reach
        // the refresh layout.
        load = 1;
        model.getFocusList(viewI.getNoteuserid(), load);
    }

    @Override
    public void sendRefreshIndex(int index) {
        // Flips the follow state of the row at index and redraws only its button through the
        // payload path. An index outside the list makes List.get throw.
        adapter.getList().get(index).setCancle(!adapter.getList().get(index).isCancle());
        adapter.notifyItemChanged(index, 1);
    }

    @Override
    public void requestSuccess(int type, Object object) {
        switch (type) {
            case 1:
                List<PersonalFocusBean> list = (List<PersonalFocusBean>) object;
                // A page shorter than 10 is the last one. For example, 25 entries arrive as 10, 10
                // and 5, and the third page turns load-more off. With exactly 20 entries, page 3
                // comes back empty and ends paging through case -1.
                if (list.size() < 10) {
                    viewI.setNoMore(true);
                    refresh.setEnableLoadMore(false);
                }
                // Page 1 replaces the whole list, which covers both the first load and
                // pull-to-refresh; later pages are appended.
                if (load == 1) {
                    adapter.setList(list);
                } else {
                    adapter.addList(list);
                }
                refresh.finishRefresh();
                refresh.finishLoadMore();
                break;
            // A successful follow marks the row as followed; payload 1 makes the adapter swap only
            // the button image.
            case 2:
                adapter.getList().get(pos).setCancle(false);
                adapter.notifyItemChanged(pos, 1);
                break;
            case -2:
                adapter.getList().get(pos).setCancle(true);
                adapter.notifyItemChanged(pos, 1);
                break;
            // An empty first page shows the no-data view, while an empty later page shows the
            // no-more label; load-more is turned off either way.
            case -1:
                if (load == 1) {
                    viewI.showNoData();
                } else {
                    viewI.setNoMore(true);
                }
                refresh.setEnableLoadMore(false);
                refresh.finishRefresh();
                refresh.finishLoadMore();
                break;
        }
        LoadingDialog.stopLoading();
        LoadingFirstDialog.stopLoading();
    }

    @Override
    public void requestError(int type, int code, String msg) {
        // A failed later page is asked for again on the next load-more.
        if (type == 1 && load > 1) {
            load--;
        }
        refresh.finishRefresh();
        refresh.finishLoadMore();
        LoadingDialog.stopLoading();
        LoadingFirstDialog.stopLoading();
        // Only codes 200, 500 and 0 produce a toast; errors from a ResultException with any other
        // code are silent here.
        switch (code) {
            case 200:
            case 500:
            case 0:
                Toast.makeText((Context) viewI, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
