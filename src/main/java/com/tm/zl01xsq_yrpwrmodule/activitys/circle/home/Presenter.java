/*
 * Drives the circle feed. It owns the adapter, pages the feed through Model, and applies both
 * results and event-driven edits to the adapter's list. It also tells the view to update its
 * refresh layout, its no-more text and its progress overlay. start() stores the view's refresh
 * layout and installs the refresh and load-more listeners, and later calls use that stored
 * reference. Model replies arrive in requestSuccess and requestError, which tell requests apart by
 * the type code. Both methods end any pending refresh or load-more animation. The field load holds
 * the last requested page, and pos and loading track a single like request.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.circle.home;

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

class Presenter implements Contract.PresenterI,RequestCallBack {
    private Contract.ViewI viewI;
    private Context context;
    private Model model;
    private RecyAdapter recyAdapter;
    private SmartRefreshLayout refresh;
    /**
     * This is the page number of the last feed request, starting at 1. A successful page replaces
     * the list when load is 1 and is appended when load is above 1.
     */
    private int load;
    /**
     * This is the adapter position of the row whose like or unlike reply is awaited.
     */
    private int pos;
    /**
     * Allows one like request at a time; it is cleared on success or on any error of the like
     * request.
     */
    private boolean loading;//是否正在处理点赞请求

    Presenter(Contract.ViewI viewI, Context context) {
        this.viewI = viewI;
        this.context = context;
        model = new Model(this);
        recyAdapter = new RecyAdapter(context);
        load = 1;
    }

    @Override
    public void start() {
        viewI.setAdapter(recyAdapter);
        recyAdapter.setOnClickListener(new RecyAdapter.OnClickListener() {
            @Override
            public void onClick(int position, String note_id, boolean isCancle) {
                // The position is saved only when no request is running, so a quick second tap
                // does not move where the first reply lands.
                if(!loading){
                    pos = position;
                    loading = true;
                    if(isCancle){
                        model.setTopicCancleZan(MainFragment.tmUser.getMember_id(),note_id);
                    }else{
                        model.setTopicZan(MainFragment.tmUser.getMember_id(),note_id);
                    }
                }
            }
        });
        // Tapping a nickname first resolves it to a user id, and the personal page opens in
        // requestSuccess case 3.
        recyAdapter.setOnClickListener1(new RecyAdapter.OnClickListener1() {
            @Override
            public void onClick(String member_nickname) {
                model.getUserId(member_nickname);
            }
        });
        refresh = viewI.getRefresh();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request and rolled back in requestError if the
                // load-more fails.
                load++;
                model.getCircleRecy(MainFragment.tmUser.getMember_id(), load);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1 and re-enables load-more, which an earlier
                // short or empty page may have switched off.
                refresh.setEnableLoadMore(true);
                viewI.setNoMore(false);
                load = 1;
                model.getCircleRecy(MainFragment.tmUser.getMember_id(), load);
            }
        });
    }

    @Override
    public void sendNotify() {
        // When the user is logged out, both gestures are disabled. When the user is logged in, a
        // request is made only if the list is empty, so returning to the screen keeps the pages
        // already loaded.
        if(MainFragment.tmUser.getMember_id()==0){
            refresh.setEnableRefresh(false);
            refresh.setEnableLoadMore(false);
            viewI.toDismissProgress();
        }else{
            if(recyAdapter.getList().size()==0){
                refresh.setEnableRefresh(true);
                refresh.setEnableLoadMore(true);
                load = 1;
                model.getCircleRecy(MainFragment.tmUser.getMember_id(), load);
            }
        }
    }

    @Override
    public void sendRefreshIndex(int index, int ping, int zan) {
        // A positive zan sets the user's own like flag and a negative one clears it. For example,
        // zan = -1 on a row with 5 hits leaves 4 hits and self_hit 0. The payload passed to
        // notifyItemChanged is 1 when likes changed and 2 when only comments did.
        recyAdapter.getList().get(index).setComment_num(recyAdapter.getList().get(index).getComment_num() + ping);
        if(zan!=0){
            recyAdapter.getList().get(index).setHits(recyAdapter.getList().get(index).getHits() + zan);
            if(zan<0){
                recyAdapter.getList().get(index).setSelf_hit(0);
            }else{
                recyAdapter.getList().get(index).setSelf_hit(1);
            }
        }
        recyAdapter.notifyItemChanged(index,zan!=0?1:2);
    }

    @Override
    public void sendDeleteIndex(int index) {
        // After a removal, the rows from index onward shift up and are rebound. For example, with
        // 5 rows and index 1, 4 rows remain and positions 1 to 3 are refreshed.
        recyAdapter.getList().remove(index);
        recyAdapter.notifyItemRemoved(index);
        recyAdapter.notifyItemRangeChanged(index,recyAdapter.getList().size() - index);
    }

    @Override
    public void loginOutChange() {
        // This is the same reset as a pull-to-refresh, used after a login.
        refresh.setEnableLoadMore(true);
        viewI.setNoMore(false);
        load = 1;
        model.getCircleRecy(MainFragment.tmUser.getMember_id(), load);
    }

    @Override
    public void requestSuccess(int type, Object object) {
        switch (type){
            case 1:
                List<TopicRecyBean> homePageBeans = (List<TopicRecyBean>) object;
                // Model asks for 10 notes per page, so a shorter page is the last one. For
                // example, if page 2 returns 7 notes, they are appended and load-more is turned
                // off.
                if(homePageBeans.size()<10){
                    refresh.setEnableLoadMore(false);
                    viewI.setNoMore(true);
                }
                if(load == 1){
                    recyAdapter.setList(homePageBeans);
                }else{
                    recyAdapter.addList(homePageBeans);
                }
                break;
            case -1:
                // An empty first page clears the list, while an empty later page keeps the rows
                // already shown.
                if(load == 1){
                    recyAdapter.setList(new ArrayList<TopicRecyBean>());
                }
                refresh.setEnableLoadMore(false);
                viewI.setNoMore(true);
                break;
            case 2:
                // The reply only confirms success, so the row at pos is updated locally: its like
                // flag is set and its hit count goes up by 1.
                recyAdapter.getList().get(pos).setSelf_hit(1);
                recyAdapter.getList().get(pos).setHits(recyAdapter.getList().get(pos).getHits() + 1);
                recyAdapter.notifyItemChanged(pos,1);
                if(loading){
                    loading = false;
                }
                break;
            case -2:
                recyAdapter.getList().get(pos).setSelf_hit(0);
                recyAdapter.getList().get(pos).setHits(recyAdapter.getList().get(pos).getHits() - 1);
                recyAdapter.notifyItemChanged(pos,1);
                if(loading){
                    loading = false;
                }
                break;
            case 3:
                Intent intent = new Intent(context, PersonalActivity.class);
                // The id arrives as a string and must be numeric for parseInt to succeed.
                intent.putExtra("noteuserid",Integer.parseInt(object.toString()));
                context.startActivity(intent);
                break;
        }
        // These calls run for every type, including like and user-id replies, so any running
        // refresh or load-more animation stops.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        viewI.toDismissProgress();
    }

    @Override
    public void requestError(int type, int code, String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        viewI.toDismissProgress();
        // A failed request for page 3 sets load back to 2, so the next load-more asks for page 3
        // again. A failed first page leaves load at 1.
        if(type==1&&load>1){
            load--;
        }
        if(type==2||type==-2){
            if(loading){
                loading = false;
            }
        }
        // Only codes 0, 200 and 500 show a toast; any other code fails silently.
        switch (code){
            case 0:
            case 200:
            case 500:
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
