/*
 * Drives the topic-add screen. It fetches a user's followed and not-followed topics through Model,
 * flattens them into one sectioned list for RecyAdapter, and follows a topic when an item is
 * clicked. The view is also cast to Context for the adapter, the loading dialog and toasts, so any
 * ViewI passed in must be a Context. A follow success fetches the list again and posts
 * TopicAddBus. The first list goes straight to the adapter, and later lists are applied through a
 * DiffUtil result.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.view.View;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.bus.TopicAddBus;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingDialog;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class Presenter implements Contract.PresenterI, RequestCallBack {
    private Contract.ViewI viewI;
    private Model model;
    private RecyAdapter adapter;
    /**
     * Rebuilt from scratch on each list result and then handed to the adapter.
     */
    private List<TopicAddsBean> list;

    Presenter(Contract.ViewI viewI) {
        this.viewI = viewI;
        this.model = new Model(this);
        // Throws ClassCastException unless the view is a Context.
        this.adapter = new RecyAdapter((Context) viewI);
        list = new ArrayList<>();
    }

    @Override
    public void start() {
        // The adapter goes to the view before the click listener is set, and the first fetch comes
        // last.
        viewI.setAdapter(adapter);
        adapter.setOnClickListener(new RecyAdapter.OnClickListener() {
            @Override
            public void onClick(String cateid) {
                // The dialog shown here is not closed by the follow result; it closes when the
                // list fetched again in case 2 arrives.
                LoadingDialog.showLoading((Context) viewI);
                model.setFocusTopic(MainFragment.tmUser.getMember_id(), cateid);
            }
        });
        setBusRefresh();
    }

    @Override
    public void setBusRefresh() {
        LoadingDialog.showLoading((Context) viewI);
        model.getTopicAdds(MainFragment.tmUser.getMember_id());
    }

    @Override
    public void requestSuccess(int type, Object o) {
        switch (type) {
            case 1:
                // With 2 followed and 3 recommended topics the list becomes: "我关注的" header (level
                // 1), 2 level-2 items, "推荐话题" header (level 1), then 3 level-3 items, 7 in all.
                list.clear();
                TopicAddBean topicAddBean = (TopicAddBean) o;
                List<TopicAddBean.AlFollowBean> alFollowBeans = topicAddBean.getAl_follow();
                if (alFollowBeans != null && alFollowBeans.size() > 0) {
                    // Runs size + 1 times: index 0 adds the header, and index i copies followed
                    // entry i - 1.
                    for (int i = 0; i < alFollowBeans.size() + 1; i++) {
                        if (i == 0) {
                            list.add(new TopicAddsBean(1, "-1", "我关注的", "", ""));
                        } else {
                            TopicAddsBean bean = new TopicAddsBean();
                            bean.setLevel(2);
                            bean.setCate_id(alFollowBeans.get(i - 1).getCate_id());
                            bean.setCate_name(alFollowBeans.get(i - 1).getCate_name());
                            bean.setCate_pic(alFollowBeans.get(i - 1).getCate_pic());
                            bean.setCate_description(alFollowBeans.get(i - 1).getCate_description());
                            list.add(bean);
                        }
                    }
                    // Followed topics present hide the view's target; none while logged in shows
                    // it; none while logged out makes no call and leaves it unchanged.
                    viewI.setVisible(View.GONE);
                } else {
                    if (MainFragment.tmUser.getMember_id() != 0) {
                        viewI.setVisible(View.VISIBLE);
                    }
                }
                // The recommended header is added even when there are no recommended topics.
                list.add(new TopicAddsBean(1, "-1", "推荐话题", "", ""));
                List<TopicAddBean.NoFollowBean> noFollowBeans = topicAddBean.getNo_follow();
                if (noFollowBeans != null && noFollowBeans.size() > 0) {
                    for (int i = 0; i < noFollowBeans.size(); i++) {
                        TopicAddsBean bean = new TopicAddsBean();
                        bean.setLevel(3);
                        bean.setCate_id(noFollowBeans.get(i).getCate_id());
                        bean.setCate_name(noFollowBeans.get(i).getCate_name());
                        bean.setCate_pic(noFollowBeans.get(i).getCate_pic());
                        bean.setCate_description(noFollowBeans.get(i).getCate_description());
                        list.add(bean);
                    }
                }
                // An empty adapter takes the list directly. Otherwise a diff of the adapter's
                // current list against the new one, with move detection, is computed on the IO
                // scheduler. It is dispatched on the main thread, and only then does the adapter
                // get the new list.
                if (adapter.getItemCount() == 0) {
                    adapter.setList(list);
                } else {
                    Observable.create(new ObservableOnSubscribe<DiffUtil.DiffResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<DiffUtil.DiffResult> emitter) {
                            emitter.onNext(DiffUtil.calculateDiff(
                                    new DiffCallBack(adapter.getList(), list), true
                            ));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<DiffUtil.DiffResult>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(DiffUtil.DiffResult diffResult) {
                                    diffResult.dispatchUpdatesTo(adapter);
                                    adapter.changeList(list);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
                // Both dialogs stop as soon as the list is built, even while the diff is still
                // being computed.
                LoadingDialog.stopLoading();
                LoadingFirstDialog.stopLoading();
                break;
            case 2:
                // Fetches again without showing a dialog, then posts TopicAddBus.
                model.getTopicAdds(MainFragment.tmUser.getMember_id());
                EventBus.getDefault().post(new TopicAddBus());
                break;
        }
    }

    @Override
    public void requestError(int type, int errCode, String msg) {
        // Switches on the error code, not the request type. Codes 0, 200 and 500 close both
        // dialogs and toast the message; any other code does nothing here.
        switch (errCode) {
            case 0:
            case 200:
            case 500:
                LoadingDialog.stopLoading();
                LoadingFirstDialog.stopLoading();
                Toast.makeText((Context) viewI, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
