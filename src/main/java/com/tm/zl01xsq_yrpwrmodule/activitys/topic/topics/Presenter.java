/*
 * Drives the topic post list screen. It owns the Model and the RecyAdapter, turns list clicks,
 * pull-to-refresh, load-more and sort or follow taps into Model requests, and applies the results
 * back to the adapter and the view. The Model calls requestSuccess or requestError on the main
 * thread with an integer request code, and both paths finish the refresh and load-more animations
 * and close the progress and loading dialogs. Shared fields tie requests to replies: load is the
 * page being fetched, type is the sort order, and loading with pos tracks the one like or unlike
 * allowed at a time. start must run before setClick, since start assigns refresh.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicRecyBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddBean;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bus.TopicChangeBus;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class Presenter implements Contract.PresenterI, RequestCallBack {

    private Contract.ViewI viewI;
    private Model model;
    private RecyAdapter adapter;
    private SmartRefreshLayout refresh;
    /**
     * load is the page index last requested, starting at 1. type is the sort order sent with every
     * list request; it is 0 until a sort tap changes it.
     */
    private int load, type;
    /**
     * True while a like or unlike request is pending; further like taps are ignored until a reply
     * clears it.
     */
    private boolean loading;
    private int pos;// 点赞index

    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        model = new Model(this);
        // The casts to Context here and below require the view implementation to be a Context,
        // such as an Activity.
        adapter = new RecyAdapter((Context) viewI);
        load = 1;
    }

    @Override
    public void start() {
        viewI.setAdapter(adapter);
        adapter.setOnClickListener(new RecyAdapter.OnClickListener() {
            @Override
            public void onClick(int pos0, String note_id, boolean iszan) {
                // A member id of 0 means no user is logged in, so the tap opens the login screen
                // through an implicit intent built from the package name, and no like is sent.
                if (MainFragment.tmUser.getMember_id() == 0) {
                    Intent intent = new Intent(((Context) viewI).getPackageName() + ".usercenter.login");
                    ((Context) viewI).startActivity(intent);
                }
                else {
                    // pos is stored only when no request is in flight, and the reply handler
                    // updates whichever row pos points to when the reply arrives.
                    if (!loading) {
                        pos = pos0;
                        loading = true;
                        // iszan is the row's current liked state, so a liked row sends an unlike
                        // and an unliked row sends a like.
                        if (iszan) {// 取消点赞
                            model.setTopicCancleZan(MainFragment.tmUser.getMember_id(), note_id);
                        } else {// 点赞
                            model.setTopicZan(MainFragment.tmUser.getMember_id(), note_id);
                        }


                    }
                }
            }
        });
        adapter.setOnClickListener1(new RecyAdapter.OnClickListener1() {
            @Override
            public void onClick(String nickname) {
                // Only the nickname is known here; the id arrives later as code 5 and opens the
                // personal page.
                model.getUserId(nickname);
            }
        });
        refresh = viewI.getRefresh();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and re-enables load-more, which an earlier short
                // page may have turned off.
                refresh.setEnableLoadMore(true);
                viewI.setNoMore(false);
                load = 1;
                model.getCateList(MainFragment.tmUser.getMember_id(), viewI.getCateid(), load, type);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page index is advanced before the request is sent. It is rolled back on
                // error.
                load += 1;
                model.getCateList(MainFragment.tmUser.getMember_id(), viewI.getCateid(), load, type);
            }
        });
        // The topic details request (code 3) and the first page request (code 1) run together, and
        // their replies may arrive in either order.
        model.getTopicAdds(MainFragment.tmUser.getMember_id());// 获取话题详情
        model.getCateList(MainFragment.tmUser.getMember_id(), viewI.getCateid(), load, type);
    }

    @Override
    public void setClick(final int index) {// 排序 或 关注
        LoadingDialog.showLoading(((Context) viewI));
        // Index 3 and 4 are follow actions; any other value is a sort choice mapped to type =
        // index - 1, so index 1 sorts by type 0 and index 2 by type 1. The loading dialog shown
        // above is closed by whichever callback answers.
        if (index == 3) {// 取消关注
            model.setCancleTopic(MainFragment.tmUser.getMember_id(), viewI.getCateid());
        } else if (index == 4) {// 关注
            model.setFocusTopic(MainFragment.tmUser.getMember_id(), viewI.getCateid());
        } else {
            // The list is emptied before the request so rows from the previous order don't stay
            // visible while the new page loads.
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            refresh.setEnableLoadMore(true);
            viewI.setNoMore(false);
            load = 1;
            type = index - 1;
            model.getCateList(MainFragment.tmUser.getMember_id(), viewI.getCateid(), load, type);
        }
    }

    @Override
    public void sendRefreshIndex(int index, int commentnum, int hits) {// index 修改第几项
        // Deltas from another screen are applied in place. commentnum is added to the comment
        // count, and a non-zero hits is added to the like count and sets self_hit to 0 when
        // negative or 1 when positive. For example, hits = -1 on a row with 5 likes leaves 4
        // likes, not liked, redrawn with payload 1. With hits = 0, only the comment payload 2 is
        // sent.
        adapter.getList().get(index).setComment_num(commentnum + adapter.getList().get(index).getComment_num());// 增加评论数量
        if (hits != 0) {// 点赞数updata
            adapter.getList().get(index).setHits(adapter.getList().get(index).getHits() + hits);
            if (hits < 0) {
                adapter.getList().get(index).setSelf_hit(0);
            } else {
                adapter.getList().get(index).setSelf_hit(1);
            }
            adapter.notifyItemChanged(index, 1);// 点赞
        } else {
            adapter.notifyItemChanged(index, 2);// 评论
        }
    }

    @Override
    public void sendDeleteIndex(int index) {// 删除第index个
        // After the removal, rows from index to the end are rebound so their positions shift up.
        // For example, deleting index 2 of 5 rows leaves 4 rows and rebinds indexes 2 and 3.
        adapter.getList().remove(index);
        adapter.notifyItemRemoved(index);
        adapter.notifyItemRangeChanged(index, adapter.getList().size() - index);
    }

    @Override
    public void requestSuccess(int type, Object object) {
        switch (type) {
            case 1:
                List<TopicRecyBean> list = (List<TopicRecyBean>) object;
                // A page shorter than the fixed size of 10 is taken as the last one. With 7 posts,
                // load-more is turned off and the no-more state is shown.
                if (list.size() < 10) {
                    refresh.setEnableLoadMore(false);
                    viewI.setNoMore(true);
                }
                // load == 1 means a refresh or a new sort, so the list is replaced; later pages
                // are appended.
                if (load == 1) {// 新数据
                    adapter.setList(list);
                } else {
                    adapter.addList(list);
                }
                break;
            case 2:// 点赞成功
                // The like count is adjusted by one locally instead of reloading the page.
                adapter.getList().get(pos).setSelf_hit(1);// 当前用户是否已经点赞
                adapter.getList().get(pos).setHits(adapter.getList().get(pos).getHits() + 1);
                adapter.notifyItemChanged(pos, 1);
                if (loading) {
                    loading = false;
                }
                break;
            // An empty page only stops paging; the rows already shown stay.
            case -1:// 无数据
                refresh.setEnableLoadMore(false);
                viewI.setNoMore(true);
                break;
            case -2:// 取消点赞成功
                adapter.getList().get(pos).setSelf_hit(0);// 当前用户是否已经点赞
                adapter.getList().get(pos).setHits(adapter.getList().get(pos).getHits() - 1);
                adapter.notifyItemChanged(pos, 1);
                if (loading) {
                    loading = false;
                }
                break;
            case 3:// 话题详情
                boolean isFocus = false;
                List<TopicAddBean.AlFollowBean> al_follow = ((TopicAddBean) object).getAl_follow();
                // The topic counts as followed if any entry in the user's follow list has this
                // screen's cate_id; TextUtils.equals treats two nulls as equal.
                for (int i = 0; i < al_follow.size(); i++) {
                    if (TextUtils.equals(al_follow.get(i).getCate_id(), viewI.getCateid())) {// 是关注话题
                        isFocus = true;
                    }
                }
                viewI.setFocus(isFocus);
                break;
            case 4:// 关注成功
                // Other screens subscribed on the default EventBus receive TopicChangeBus and can
                // reload their topic lists.
                EventBus.getDefault().post(new TopicChangeBus());// 通知话题列表刷新
                viewI.setFocus(true);
                break;
            case -4:// 取消关注成功
                EventBus.getDefault().post(new TopicChangeBus());// 通知话题列表刷新
                viewI.setFocus(false);
                break;
            case 5://个人中心
                Intent intent = new Intent((Context) viewI, PersonalActivity.class);
                // The id string from Model is parsed to an int for the personal page; a
                // non-numeric id throws NumberFormatException here.
                intent.putExtra("noteuserid", Integer.parseInt(object.toString()));
                ((Context) viewI).startActivity(intent);
                break;
        }
        // These run after every case, so each reply, whichever request sent it, ends any running
        // refresh, load-more and dialog.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        viewI.toDismissProgress();// 进度条
        LoadingDialog.stopLoading();
    }

    @Override
    public void requestError(int type0, int code, String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        viewI.toDismissProgress();// 进度条
        LoadingDialog.stopLoading();
        // A failed list page undoes the increment from onLoadMore. If page 3 fails, load returns
        // to 2 and the next load-more asks for 3 again. A failure while load is 1 leaves it
        // unchanged.
        if (type0 == 1 && load > 1) {
            load -= 1;
        }

        // Only codes 0, 200 and 500 show the message as a toast and clear the like guard; other
        // codes show nothing.
        switch (code) {
            case 0:// 网络异常
            case 200:
            case 500:
                if ((type0 == 2 || type0 == -2) && loading) {// 取消点赞 点赞
                    loading = false;
                }
                Toast.makeText((Context) viewI, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
