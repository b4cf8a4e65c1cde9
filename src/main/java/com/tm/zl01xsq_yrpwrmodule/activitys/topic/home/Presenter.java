/*
 * Drives the topic home screen: it fills a banner, a topic grid and a paged note list, and turns
 * taps and pull gestures into `Model` requests. Every `Model` result comes back through
 * `requestSuccess` or `requestError`, keyed by request code. `start` must run before the other
 * calls, since it stores the refresh layout that later handlers use. A refresh sends three
 * requests, and `index` counts responses so the spinner and progress close after the third.
 * `lastid` is the paging cursor, and `pos` with `loading` ties a like or unlike tap to its
 * response.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.crystal.loopbanner.holder.CBViewHolderCreator;
import com.crystal.loopbanner.holder.Holder;
import com.crystal.loopbanner.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.GlideApp;
import com.tm.zl01xsq_yrpwrmodule.R;
import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personal.PersonalActivity;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

class Presenter implements Contract.PresenterI, RequestCallBack {
    private Contract.ViewI viewI;
    private Context context;
    private Model model;
    private SmartRefreshLayout refresh;
    private RecyAdapter adapter;
    private RecyAdapter1 adapter1;
    private List<TopicBannerBean> bannerList;
    private List<TopicGridBean> gridList;
    /**
     * Counts responses since the last reset; every success or error adds one, and on passing 2 the
     * refresh and progress dialog are finished.
     */
    private int index;
    /**
     * Paging cursor: the note id of the last loaded item, sent with each list request; "0" asks
     * for the first page and makes a code 3 response replace the list instead of appending.
     */
    private String lastid;
    /**
     * Guards against a second like or unlike request while one is in flight; cleared by a 4/-4
     * success or by any 4/-4 error.
     */
    private boolean loading;
    /**
     * Adapter position of the item whose like or unlike is in flight; codes 4 and -4 update this
     * row.
     */
    private int pos;

    /**
     * The model gets this presenter as its callback, so all its results land in `requestSuccess`
     * or `requestError`.
     */
    Presenter( Contract.ViewI viewI, Context context) {
        this.viewI = viewI;
        this.context = context;
        model = new Model(this);
        adapter = new RecyAdapter(context);
        adapter1 = new RecyAdapter1(context);
        bannerList = new ArrayList<>();
        gridList = new ArrayList<>();
        lastid = "0";
    }

    @Override
    public void start() {
        viewI.setAdapter(adapter, adapter1);

        adapter1.setOnClickListener(new RecyAdapter1.OnClickListener() {
            @Override
            public void onClick(int position, String id, boolean isTopicZanRecyclerView) {
                // pos is saved only when no request is in flight, so a quick second tap does not
                // redirect the pending result to another item.
                if (!loading) {
                    pos = position;
                    loading = true;
                    // A true flag means the tap came from an already-liked item, so an unlike is
                    // sent; its result returns as -4, a like as 4.
                    if (isTopicZanRecyclerView)
                        model.setTopicCancleZan(MainFragment.tmUser.getMember_id(), id);
                    else model.setTopicZan(MainFragment.tmUser.getMember_id(), id);
                }
            }
        });

        adapter1.setOnClickListener1(new RecyAdapter1.OnClickListener1() {
            @Override
            public void onClick(String noteuserid) {
                model.getUserId(noteuserid);
            }
        });

        // Kept in a field because `loginOutChange` and both response handlers call it, so they
        // fail if `start` has not run first.
        refresh = viewI.getRefresh();
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before the three requests below; their three responses bring `index` to 3
                // and close the refresh.
                index = 0;
                refresh.setEnableLoadMore(true);
                viewI.setNoMore(false);
                model.getTopicBanner();
                model.getTopicGrid(MainFragment.tmUser.getMember_id());
                // The assignment resets the cursor so the code 3 response replaces the list with
                // the first page.
                model.getTopicRecy(MainFragment.tmUser.getMember_id(), lastid = "0");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reuses the cursor left by the previous page, so the response is appended.
                model.getTopicRecy(MainFragment.tmUser.getMember_id(), lastid);
            }
        });
    }

    @Override
    public void sendNotify() {
        //必要时重新加载
        if (bannerList.size() == 0) model.getTopicBanner();
        // Each section is reloaded only when it holds nothing, so data already shown is not
        // fetched again.
        if (gridList.size() == 0) model.getTopicGrid(MainFragment.tmUser.getMember_id());
        if (adapter1.getList().size() == 0)
            model.getTopicRecy(MainFragment.tmUser.getMember_id(), lastid = "0");
    }

    @Override
    public void sendTopicGridRefresh() {
        model.getTopicGrid(MainFragment.tmUser.getMember_id());
    }

    @Override
    public void sendRefreshIndex(int index, int num, int read) {
        // `num` is always added to the comment count; with read = -1, hits drop by one, `self_hit`
        // becomes 0 and the row is rebound with payload 1, while read = 0 touches only comments
        // and uses payload 2.
        adapter1.getList().get(index).setComment_num(adapter1.getList().get(index).getComment_num() + num);
        if (read != 0) {
            adapter1.getList().get(index).setHits(adapter1.getList().get(index).getHits() + read);
            if (read < 0) adapter1.getList().get(index).setSelf_hit(0);
            else adapter1.getList().get(index).setSelf_hit(1);
            adapter1.notifyItemChanged(index, 1);
        } else {
            adapter1.notifyItemChanged(index, 2);
        }
    }

    @Override
    public void sendDeleteIndex(int position) {
        adapter1.getList().remove(position);
        adapter1.notifyItemRemoved(position);
        // Rows after the removed one are rebound so their positions match the list; removing
        // position 2 from 10 items leaves 9 and rebinds 7 rows from 2.
        adapter1.notifyItemRangeChanged(position, adapter1.getList().size() - position);
    }

    @Override
    public void sendNewNote(String noteid) {
        // The note detail returns as code 6 and is turned into a list item there.
        model.getDetailedInfo(MainFragment.tmUser.getMember_id(), noteid);
    }

    @Override
    public void loginOutChange() {
        // Repeats the pull-to-refresh sequence so all three sections reload for the member now
        // stored in `MainFragment.tmUser`.
        index = 0;
        refresh.setEnableLoadMore(true);
        viewI.setNoMore(false);
        model.getTopicBanner();
        model.getTopicGrid(MainFragment.tmUser.getMember_id());
        model.getTopicRecy(MainFragment.tmUser.getMember_id(), lastid = "0");
    }

    @Override
    public void requestSuccess(int REQ_CODE, Object res) {
        // Codes: 1 banner, 2 grid, -2 empty grid, 3 list page, -3 no more pages, 4 and -4 like and
        // unlike, 5 user id, 6 note detail.
        switch (REQ_CODE) {
            case 1:
                bannerList.clear();
                bannerList.addAll((List<TopicBannerBean>) res);
                viewI.getLoopBanner().setPages(new CBViewHolderCreator() {
                    @Override
                    public ImageHolder createHolder(View itemView) {
                        return new ImageHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.zl01xsq_yrpwr_topic_banner_item;
                    }
                }, bannerList).setPageIndicator(new int[]{R.drawable.zl01xsq_yrpwr_pic_topic_uncheck, R.drawable.zl01xsq_yrpwr_pic_topic_check}).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // A banner tap opens a web page with the banner's url and passes its image
                        // path as the share picture.
                        Intent intent = new Intent(context, WebActivity.class);//跳转到web界面
                        intent.putExtra("url", bannerList.get(i).getUrl());//链接地址
                        intent.putExtra("imgurl", bannerList.get(i).getBanner_path());//分享图片
                        context.startActivity(intent);
                    }
                }).startTurning();
                break;
            case 2:
                viewI.setNoHua(false);
                gridList.clear();
                gridList.addAll((List<TopicGridBean>) res);
                adapter.setList(gridList);
                break;
            case 3:
                List<TopicRecyBean> list = (List<TopicRecyBean>) res;
                // A page shorter than 10 items is taken as the last page, so load-more is turned
                // off and the no-more state shown.
                if (list.size() < 10) {
                    refresh.setEnableLoadMore(false);
                    viewI.setNoMore(true);
                }
                if (TextUtils.equals("0", lastid)) {
                    adapter1.setList(list);
                } else {
                    adapter1.addList(list);
                }
                // The cursor advances to the note id of the last item now in the adapter, e.g.
                // after two pages of 10 it is the id of item 19.
                lastid = adapter1.getList().get(adapter1.getList().size() - 1).getNote_id();
                refresh.finishLoadMore();
                break;
            case 4:
                // Uses `pos` saved at tap time, not a position from the response.
                adapter1.getList().get(pos).setSelf_hit(1);
                adapter1.getList().get(pos).setHits(adapter1.getList().get(pos).getHits() + 1);
                adapter1.notifyItemChanged(pos, 1);
                if (loading) loading = false;
                break;
            case -4:
                adapter1.getList().get(pos).setSelf_hit(0);
                adapter1.getList().get(pos).setHits(adapter1.getList().get(pos).getHits() - 1);
                adapter1.notifyItemChanged(pos, 1);
                if (loading) loading = false;
                break;
            case 5:
                Intent intent = new Intent(context, PersonalActivity.class);
                // The response text is parsed as an int, so a non-numeric value throws
                // `NumberFormatException` here.
                intent.putExtra("noteuserid", Integer.parseInt(res.toString()));
                context.startActivity(intent);
                break;
            case 6:
                //把详情数据转换为列表项
                DetailedBean.NoteDetailBean bean = ((DetailedBean) res).getNote_detail();
                TopicRecyBean bean1 = new TopicRecyBean();
                bean1.setNote_id(bean.getNote_id());
                bean1.setNote_user_id(bean.getNote_user_id());
                bean1.setCate_id(bean.getCate_id());
                bean1.setContent_words(bean.getContent_words());
                bean1.setContent_vedio_path(bean.getContent_vedio_path());
                // The thumbnail is copied only when present and its string form is non-empty;
                // otherwise the new item has none.
                if (bean.getVedio_thumb() != null && bean.getVedio_thumb().toString().length() > 0) {
                    TopicRecyBean.VedioThumbBean bean2 = new TopicRecyBean.VedioThumbBean();
                    bean2.setUrl(bean.getVedio_thumb().getUrl());
                    bean2.setHeight(bean.getVedio_thumb().getHeight());
                    bean2.setWidth(bean.getVedio_thumb().getWidth());
                    bean1.setVedio_thumb(bean2);
                }
                bean1.setIs_vedio(bean.getIs_vedio());
                // A just-posted note starts with zero reads, hits and comments and is not liked by
                // the current user.
                bean1.setRead(0);
                bean1.setHits(0);
                bean1.setComment_num(0);
                bean1.setNote_created(bean.getNote_created());
                bean1.setNote_status(bean.getNote_status());
                bean1.setMember_nickname(bean.getMember_nickname());
                bean1.setHead_pic(bean.getHead_pic());
                bean1.setCate_name(bean.getCate_name());
                bean1.setSelf_hit(0);
                // Picture info is copied field by field into the list item's own type; an absent
                // or empty list leaves it unset.
                if(bean.getContent_pic_info()!=null && bean.getContent_pic_info().size()>0){
                    List<TopicRecyBean.ContentPicInfoBean> list1 =new ArrayList<>();
                    for(int i=0;i<bean.getContent_pic_info().size();i++){
                        TopicRecyBean.ContentPicInfoBean bean3 = new TopicRecyBean.ContentPicInfoBean();
                        bean3.setUrl(bean.getContent_pic_info().get(i).getUrl());
                        bean3.setHeight(bean.getContent_pic_info().get(i).getHeight());
                        bean3.setWidth(bean.getContent_pic_info().get(i).getWidth());
                        list1.add(bean3);
                    }
                    bean1.setContent_pic_info(list1);
                }
                adapter1.addItem(bean1);
                break;
            case -2:
                // Marks the grid as empty; code 2 clears this mark again.
                viewI.setNoHua(true);
                break;
            case -3:
                //到此没有数据了
                refresh.setEnableLoadMore(false);
                viewI.setNoMore(true);
                refresh.finishLoadMore();
                break;
        }

        // Every response, including like, user and detail results, advances the counter, so the
        // refresh is finished at the third response after a reset.
        index++;
        if (index > 2) {
            refresh.finishRefresh();
            viewI.toDismissProgress();
        }
    }

    @Override
    public void requestError(int REQ_CODE, int err, String message) {
        // Errors count like successes so a failed request does not leave the refresh spinner or
        // progress dialog open.
        index++;
        if (index > 2) {
            refresh.finishRefresh();
            viewI.toDismissProgress();
        }
        // Load-more is finished on any error, whatever request failed.
        refresh.finishLoadMore();
        if (REQ_CODE == 4 || REQ_CODE == -4) {
            if (loading) loading = false;
        }
        // Only these error codes show a toast.
        switch (err) {
            case 0:
            case 200:
            case 500:
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Banner page holder: the banner binds it to each `TopicBannerBean` and loads the image into
     * `iv`.
     */
    private class ImageHolder extends Holder<TopicBannerBean> {
        private ImageView iv;

        private ImageHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            iv = itemView.findViewById(R.id.iv_topic_banner_item);
        }

        @Override
        public void updateUI(TopicBannerBean data) {
            // Loads the banner image with a 300 ms cross-fade.
            GlideApp.with(context)
                    .load(data.getBanner_path())
                    .transition(DrawableTransitionOptions.withCrossFade(300)).into(iv);
        }
    }

}
