/*
 * Shows a paged list of questions for one media account inside a SmartRefreshLayout, with like
 * toggling and an entry to the reply screen. The root view is kept across view recreations:
 * onCreateView inflates it only once, and needBuild tells onViewCreated whether to wire the list,
 * adapter and listeners. Pull-to-refresh resets mPage to 1 and replaces the list, while load-more
 * appends the next page. mPage advances after each successful page. Both loadLazyData and
 * EventRefresh events start a refresh through autoRefresh.
 */
package com.ixnevex.matrixnum.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.QuestionResp;
import com.ixnevex.matrixnum.binder.adapter.QaListAdapter;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.activity.ReplyQuestionActivity;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答列表
 */
public class QaListFragment extends LazyFragment {
    /**当前contex**/
    private Context mContext;
    /**当前RecyclerView**/
    private RecyclerView mRecyclerView;
    /**当前媒体号**/
    private int matrixId;
    /** Adapter**/
    private QaListAdapter qaListAdapter;
    /**
     * Passed with matrixId to the adapter through setUserSelf.
     */
    private int userSelf;
    /**当前页面**/
    private int mPage = 1;
    /**当前用户**/
    private TMUser tmUser;
    /**订阅管理**/
    private Disposables disposables = new Disposables();
    /** 数据**/
    private List<QuestionResp.QuestionData>questionDataList=new ArrayList<>();
    /**
     * True only when onCreateView had to inflate, which is the first time for this instance.
     */
    private boolean needBuild;
    /**
     * Kept after onDestroyView and returned again, so the adapter, list contents and listeners
     * survive view recreation.
     */
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Stores the account id and the userSelf flag under the keys read in onViewCreated.
     */
    public static QaListFragment newInstance(int matrixId, int userSelf) {
        QaListFragment fragment = new QaListFragment();
        Bundle args = new Bundle();
        args.putInt("matrix_id", matrixId);
        args.putInt("user_self", userSelf);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.matrix_water_full_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView unregistered the EventBus subscriber, so every new view registers it
        // again; on a reused root view the listeners and adapter from the first build are already
        // in place.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (!needBuild){
            return;
        }
        mContext = view.getContext();
        mRecyclerView = view.findViewById(R.id.water_recycler);
        // The layout's root view is itself the SmartRefreshLayout; this cast depends on that.
        refreshLayout=(SmartRefreshLayout)view;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle bundle = getArguments();
        if (bundle != null) {
            matrixId = bundle.getInt("matrix_id");
            userSelf = bundle.getInt("user_self");
        }
        // The adapter shares the same questionDataList instance, so loadData's in-place changes
        // plus notifyDataSetChanged update the display. The host activity must implement
        // BinderViewCallBack for this cast to succeed.
        qaListAdapter = new QaListAdapter(questionDataList, mContext,(BinderViewCallBack) getActivity());
        mRecyclerView.setAdapter(qaListAdapter);
        qaListAdapter.setUserSelf(userSelf,matrixId);
        initRefreshAndLoad(view.getContext());
        // The user is read once, when the view is built.
        tmUser = TMSharedPUtil.getTMUser(mContext);
        qaListAdapter.setOnItemLikeListener(new QaListAdapter.OnItemLikeListener() {
            @Override
            public void lickLstener(int position,TextView textView) {
               // Likes are silently ignored when there is no user or the member id is not
               // positive.
               if (tmUser!=null&&tmUser.getMember_id()>0){
                   like(position,textView);
               }
            }

            @Override
            public void answerQa(int position) {
                /**当前媒体号的用户回答**/
                Intent intent=new Intent(getActivity(),ReplyQuestionActivity.class);
                // The position indexes questionDataList directly, the same list the adapter draws.
                intent.putExtra("qa_id",questionDataList.get(position).getQa_id());
                intent.putExtra("question",questionDataList.get(position).getQuestion());
                intent.putExtra("answer",questionDataList.get(position).getAnswer());
                intent.putExtra("thumbnail",questionDataList.get(position).getQa_img());
                startActivity(intent);
            }
        });

    }
    /**
     * After a code-200 reply, toggles from the local state: is_like 0 becomes 1 and the count goes
     * up (3 becomes 4); otherwise it becomes 0 and the count goes down. Then it redraws the
     * TextView it was given. Other codes change nothing, and errors are only printed.
     */
    private void like(int position,TextView textView){
        QuestionResp.QuestionData questionData=questionDataList.get(position);
        Disposable disposable=Api.getInstance().service.likeQa(questionData.getQa_id(),tmUser.getMember_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    if (baseResult.code==200){
                        UITools.toastShowLong(getActivity(),baseResult.message);
                        //接口调用成功
                        if (questionData.getIs_like()==0){
                            //local 更新
                            questionData.setIs_like(1);
                            questionData.setLike_num(questionData.getLike_num()+1);
                            // Tracking fires only after the server confirms the change.
                            Track.like(questionData.getQa_id());
                        }else {
                            questionData.setIs_like(0);
                            questionData.setLike_num(questionData.getLike_num()-1);
                            Track.disLike(questionData.getQa_id());
                        }
                        qaListAdapter.setDrawableLeft(textView,questionData.getIs_like(),questionData.getLike_num());
                    }

                },throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void initRefreshAndLoad(Context context){
        /**下拉刷新头部**/
        ClassicsHeader classicsHeader=new ClassicsHeader(context);
        /**上拉加载底部**/
        ClassicsFooter classicsFooter=new ClassicsFooter(context);
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setFooterHeight(80f);
        // With auto load-more off, the next page loads only when the user pulls the footer; the
        // content stays usable during a refresh or load.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting the page first makes loadData's callback clear the list and end the
            // refresh.
            mPage=1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });
    }


    /**
     * mPage is read both when the request is built and in the callback. Page 1 clears the list,
     * any later page appends, and mPage then advances: a refresh loads page 1 and leaves 2, and
     * the next load-more asks for 2 and leaves 3. On error mPage is unchanged, so a retry requests
     * the same page.
     */
    private void loadData(){
        Disposable disposable=Api.getInstance().service.getQaList(matrixId,tmUser.getMember_id(),mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questionResp -> {
                    if (mPage==1){
                        questionDataList.clear();
                        /**结束刷新**/
                        refreshLayout.finishRefresh();
                    }else {
                        /**结束加载**/
                        refreshLayout.finishLoadMore();
                    }
                    questionDataList.addAll(questionResp.questionDataList);
                    qaListAdapter.notifyDataSetChanged();
                    mPage=mPage+1;
                },throwable -> {
                    if (mPage==1){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    protected void loadLazyData() {
       // Refreshes on the first build or when the list is empty; a reused root view that already
       // holds items is not reloaded.
       if (needBuild||(qaListAdapter!=null&&qaListAdapter.getItemCount()<=0)){
           refreshLayout.autoRefresh();
       }
    }


    /**
     * 收到刷新事件时刷新数据
     * @param eventRefresh refresh
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefresh eventRefresh){
        // refreshLayout is null until the first build, so events before then are dropped.
        if (refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void onDestroyView() {
        // The view, not the instance, owns the subscription and requests; onViewCreated
        // registers again for each new view.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroyView();
    }
}
