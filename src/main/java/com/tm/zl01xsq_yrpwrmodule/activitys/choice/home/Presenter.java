/*
 * Drives the post list: it owns the adapter and paging state, turns scroll, refresh, like and
 * nickname taps into Model requests, and applies keyed results to the adapter, refresh layout and
 * view. Like and unlike share one stored position and busy flag, so only one such request runs at
 * a time. start must run before any result arrives, because both result handlers use the refresh
 * layout it stores.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.choice.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicRecyBean;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

class Presenter implements Contract.PresenterI, RequestCallBack {

    private Contract.ViewI viewI;
    private Context context;
    private RecyAdapter adapter;
    private Model model;
    /**
     * Current page number, starting at 1. A refresh, a login change or a reload of an empty list
     * resets it to 1.
     */
    private int load;
    private SmartRefreshLayout refresh;
    private int pos;//点赞、取消点赞的位置
    private boolean loading;//点赞、取消点赞是否有网络请求在进行中

    Presenter(Contract.ViewI viewI, Context context) {
        this.viewI = viewI;
        this.context = context;
        this.model = new Model(this);
        adapter = new RecyAdapter(context);
        load = 1;
    }


    @Override
    public void start() {
        viewI.setAdapter(adapter);
        adapter.setOnClickListener(new RecyAdapter.OnClickListener() {
            @Override
            public void onClick(int pos, String hitsNoteId, boolean isUnZan) {
                // Taps while a like or unlike is pending are dropped, so pos still names the row
                // the pending response belongs to.
                if (!loading){
                    Presenter.this.pos = pos;
                    loading = true;
                    if (isUnZan){
                        model.setTopicCancleZan(MainFragment.tmUser.getMember_id(), hitsNoteId);
                    }else{
                        model.setTopicZan(MainFragment.tmUser.getMember_id(), hitsNoteId);
                    }
                }
            }
        });
        adapter.setOnClickListener1(new RecyAdapter.OnClickListener1() {
            @Override
            public void onClick(String name) {
                model.getUserId(name);
            }
        });
        refresh = viewI.getRefresh();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back in requestError if the
                // request fails, so the next attempt asks for the same page again.
                model.getChoiceRecy(MainFragment.tmUser.getMember_id(), ++load);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh turns load more back on and hides the no-more label, since an earlier
                // short page may have turned them off.
                refresh.setEnableLoadMore(true);
                viewI.setNoMore(false);
                load = 1;
                model.getChoiceRecy(MainFragment.tmUser.getMember_id(), load);
            }
        });
    }

    @Override
    public void sendNotify() {
        // Reloads page 1 only while the adapter holds no rows, so returning to a filled list keeps
        // its rows.
        if (adapter.getList().size() == 0){
            load = 1;
            model.getChoiceRecy(MainFragment.tmUser.getMember_id(), load);
        }
    }

    @Override
    public void sendRefreshIndex(int pos, int ping, int zan) {
        // ping is added to the comment count as a change; for example, a count of 4 and a ping of
        // 1 gives 5.
        adapter.getList().get(pos).setComment_num(ping + adapter.getList().get(pos).getComment_num());
        if (zan != 0){//zan>0, 点赞  zan<0 取消点赞
            adapter.getList().get(pos).setHits(adapter.getList().get(pos).getHits() + zan);
            if (zan < 0){
                adapter.getList().get(pos).setSelf_hit(0);
            }else {
                adapter.getList().get(pos).setSelf_hit(1);
            }
            // Payload 1 is sent when likes changed, payload 2 when only comments did.
            adapter.notifyItemChanged(pos, 1);
        }else{
            adapter.notifyItemChanged(pos, 2);
        }
    }

    @Override
    public void sendDeleteIndex(int pos) {
        adapter.getList().remove(pos);
        adapter.notifyItemRemoved(pos);
        // Rows after the removed one shift up, so their positions are rebound. With 5 rows and pos
        // 1, 4 rows remain and rows 1 to 3 are refreshed.
        adapter.notifyItemRangeChanged(pos, adapter.getList().size() - pos);
    }

    @Override
    public void loginOutChange() {
        // refresh is set in start, so a login change that arrives earlier is ignored.
        if (refresh == null){
            return;
        }
        refresh.setEnableLoadMore(true);
        viewI.setNoMore(false);
        load = 1;
        model.getChoiceRecy(MainFragment.tmUser.getMember_id(), load);
    }

    @Override
    public void requestSuccess(int key, Object object) {
        switch (key){
            case 3: //根据昵称获取用户id 成功
                Intent intent = new Intent(context, PersonalActivity.class);
                // The lookup returns the id as text, which is parsed to int here; a non-numeric
                // value would throw.
                intent.putExtra("noteuserid", Integer.parseInt(object.toString()));
                context.startActivity(intent);
                break;
            case 1:
                List<TopicRecyBean> list = (List<TopicRecyBean>) object;
                // A page shorter than the fixed size of 10 is the last one. For example, 7 rows
                // turn off load more and show the no-more label.
                if (list.size() < 10){
                    refresh.setEnableLoadMore(false);
                    viewI.setNoMore(true);
                }
                // Page 1 replaces the list; later pages are appended.
                if (load == 1){
                    adapter.setList(list);
                }else{
                    adapter.addList(list);
                }
                break;
            case -2://取消点赞 成功
                adapter.getList().get(pos).setSelf_hit(0);
                adapter.getList().get(pos).setHits(adapter.getList().get(pos).getHits() - 1);
                adapter.notifyItemChanged(pos, 1);
                if (loading){
                    loading = false;
                }
                break;
            case 2: //点赞 成功
                adapter.getList().get(pos).setSelf_hit(1);
                adapter.getList().get(pos).setHits(adapter.getList().get(pos).getHits() + 1);
                adapter.notifyItemChanged(pos, 1);
                if (loading){
                    loading = false;
                }
                break;
            case -1:
                // An empty first page clears the list; an empty later page keeps the rows already
                // shown.
                if (load == 1){
                    adapter.setList(new ArrayList<TopicRecyBean>());
                }
                refresh.setEnableLoadMore(false);
                viewI.setNoMore(true);
                break;
        }
        // These run for every key, so like and lookup results also end any refresh or load-more
        // animation and hide the overlay.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        viewI.toDismissProgress();
    }

    @Override
    public void requestError(int key, int errCode, String errMsg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        viewI.toDismissProgress();
        if (key == 2 || key == -2){
            loading = false;
        }
        // Only a failed list page rolls back. For example, load goes from 2 to 3 in onLoadMore,
        // and a failure sets it back to 2 for the retry.
        if (key == 1 && load > 1){
            load--;
        }
        // Any error from a like request releases the like lock. Only codes 0, 200 and 500 show a
        // message.
        switch (errCode) {
            case 0:
            case 200:
            case 500:
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
