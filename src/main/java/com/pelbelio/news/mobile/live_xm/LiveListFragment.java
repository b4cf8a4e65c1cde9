/*
 * Shows a paged list of live broadcasts with pull-to-refresh and load-more, and updates the
 * countdown of upcoming broadcasts every second. Both refresh gestures call getList, which fetches
 * the page held in page on an IO thread and merges the result into mList on the main thread. The
 * per-second timer reads and changes the same mList items that the adapter draws. An EventBus
 * event can force a reload, and onDetach unregisters from the bus, cancels pending requests and
 * stops the timer.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelio.news.mobile.base.rep.BaseRep;
import com.pelbelio.news.mobile.live_xm.adapter.LiveListNewAdapter;
import com.pelbelio.news.mobile.live_xm.event.EventLiveListRefresh;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.TmDevkit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveListFragment extends TMFragment {

    SmartRefreshLayout refreshLayout;
    RecyclerView rvList;
    private CountDownTimer timer;
    /**
     * Parses each item's start_time on every tick, so start times must match this pattern exactly
     * or the item is skipped.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Collects every request subscription so that onDetach can cancel any still in flight.
     */
    private Disposables disposables = new Disposables();
    LiveListNewAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    List<LiveDetailsRes> mList;
    /**
     * Set by the timer when a waiting item is seen and cleared only in onFinish.
     */
    private boolean isHaveWaitLive = false;
    /**
     * The next page to request; it starts at 1 and only grows after a non-empty response.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragement_list_live_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TmDevkit.init(getContext());
        // EventBus throws if a subscriber registers twice, so this check covers a view that is
        // created again while the fragment stays attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rvList = view.findViewById(R.id.cd_recycle_view);
        refreshLayout = view.findViewById(R.id.cd_swipe_refresh_layout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        adapter = new LiveListNewAdapter(getActivity(), mList);
        rvList.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(true);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList(false);
            }
        });

        // Triggers the refresh listener below, so the first page loads without a user gesture.
        refreshLayout.autoRefresh();

//        定义一个时长为1天的定时器
        timer = new CountDownTimer(1 * 24 * 60 * 60 * 1000, 1000) {
            //            每秒更新一次待开播视频的倒计时和开播状态
            @Override
            public void onTick(long millisUntilFinished) {
                if (adapter != null && adapter.getItemCount()  > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).liveStatus == 0) {
                            isHaveWaitLive = true;
                            Date date = null;
                            try {
                                date = dateFormat.parse(mList.get(i).getLive().getStart_time());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (date == null) {
                                continue;
                            }
                            // Milliseconds left until start; for a start 5500 ms away this gives
                            // 5500, and the countdown shown becomes 4500.
                            long now = date.getTime() - System.currentTimeMillis();
                            // With one second or less left, the item is marked as live (status 1)
                            // and drops out of later ticks.
                            if (now > 1000) {
                                mList.get(i).countdown = now - 1000;
                            } else {
                                mList.get(i).countdown = 0;
                                mList.get(i).liveStatus = 1;
                            }
                        }
                    }
                    // Redraws the whole list once any waiting item has been seen, because every
                    // countdown changes each second.
                    if (isHaveWaitLive) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
                // After one day of ticks the timer stops, and countdowns are no longer updated.
                isHaveWaitLive = false;
                timer.cancel();
            }
        };
        timer.start();
    }

    private void getList(final boolean loadmore) {
        TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
        Integer member_id = null;
        // A missing user or a member id of 0 both leave member_id null.
        if (tmUser != null && tmUser.getMember_id() != 0) {
            member_id = tmUser.getMember_id();
        }
        Disposable disposable = Api.getInstance().service.getLiveList(ServerConfig.getChannelId(getContext()), page, member_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseRep<List<LiveDetailsRes>>>() {
                    @Override
                    public void accept(BaseRep<List<LiveDetailsRes>> res) throws Exception {
                        // A refresh clears the old items only once the response arrives, so the
                        // list stays visible while the request runs.
                        if (!loadmore) {
                            mList.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again.
                        if (res.getData().size() > 0) {
                            page++;
                        }
                        mList.addAll(res.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // On failure the list and page are kept, and only the matching spinner is
                        // closed and marked as failed.
                        if (!loadmore) {
                            refreshLayout.finishRefresh(false);
                        } else {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });

        disposables.add(disposable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnListRefresh(EventLiveListRefresh event) {
        // Runs on the main thread because autoRefresh touches views, and it reloads from page 1
        // through the refresh listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDetach() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        disposables.clear();
        // timer is only assigned in onViewCreated, so this expects the view to have been created.
        timer.cancel();
        super.onDetach();
    }
}
