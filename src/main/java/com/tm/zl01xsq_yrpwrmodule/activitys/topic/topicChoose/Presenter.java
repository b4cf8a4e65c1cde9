/*
 * Connects the topic-choosing view, Model and RecyAdapter. start gives the adapter to the view and
 * requests topics for the current member id. On success, the response is flattened into a single
 * row list. That list has a "followed" header plus level 2 rows when any topics are followed, then
 * always a "recommended" header plus level 3 rows. The list goes to the adapter and the loading
 * dialog is closed. On error the dialog is closed, and a toast is shown for codes 0, 200 and 500.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicChoose;

import android.content.Context;
import android.widget.Toast;

import com.tm.zl01xsq_yrpwrmodule.activitys.main.MainFragment;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddsBean;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.views.dialog.LoadingFirstDialog;

import java.util.ArrayList;
import java.util.List;

class Presenter implements Contract.PresenterI, RequestCallBack {

    private Contract.ViewI viewI;
    private Model model;
    private RecyAdapter adapter;
    /**
     * Reused on every load and cleared first; the adapter copies it in setList, so clearing it
     * later does not empty the adapter.
     */
    private List<TopicAddsBean> list;

    Presenter(Contract.ViewI p) {
        viewI = p;
        model = new Model(this);
        // The cast requires the view to be a Context, as TopicChooseActivity is.
        adapter = new RecyAdapter((Context) viewI);
        list = new ArrayList<>();
    }


    @Override
    public void start() {
        viewI.setAdapter(adapter);
        // The member id of the shared logged-in user is sent as the user_id.
        model.getTopicAdds(MainFragment.tmUser.getMember_id());


    }


    @Override
    public void requestSuccess(int type, Object object) {
        // Only request type 1 is handled; any other type leaves the list and the loading dialog as
        // they are.
        switch (type) {
            case 1:
                // Cleared so a repeated load does not append a second copy of the rows.
                list.clear();
                TopicAddBean topicChooseBean = (TopicAddBean) object;
                List<TopicAddBean.AlFollowBean> alFollow = topicChooseBean.getAl_follow();
                if (alFollow != null && alFollow.size() > 0) {
                    // Runs size + 1 times: i = 0 adds the header and each i >= 1 copies alFollow[i
                    // - 1]. For example, 3 followed topics give 4 rows at indices 0..3.
                    for (int i = 0; i < alFollow.size() + 1; i++) {
                        if (i == 0) {
                            // 添加分割分
                            TopicAddsBean bean = new TopicAddsBean(1, "-1",
                                    "我关注的", "", "");
                            // Level 1 marks a header row for the adapter; its id "-1" is not a
                            // real category.
                            list.add(bean);
                        } else {
                            TopicAddsBean bean = new TopicAddsBean();
                            // Level 2 marks a followed topic.
                            bean.setLevel(2);
                            bean.setCate_id(
                                    alFollow.get(i - 1).getCate_id());
                            bean.setCate_name(
                                    alFollow.get(i - 1).getCate_name());
                            bean.setCate_pic(
                                    alFollow.get(i - 1).getCate_pic());
                            bean.setCate_description(
                                    alFollow.get(i - 1).getCate_description());
                            list.add(bean);
                        }
                    }
                }
                // 添加分割分
                list.add(new TopicAddsBean(1, "-1",
                        "推荐话题", "", ""));
                // The recommended header above is added even when both lists are empty, so the
                // list always has at least one row. For example, 0 followed and 2 unfollowed
                // topics give 3 rows.
                List<TopicAddBean.NoFollowBean> noFollow = topicChooseBean.getNo_follow();
                if (noFollow != null && noFollow.size() > 0) {
                    for (int i = 0; i < noFollow.size(); i++) {
                        TopicAddsBean bean1 = new TopicAddsBean();
                        // Level 3 marks a topic that is not followed.
                        bean1.setLevel(3);
                        bean1.setCate_id(
                                noFollow.get(i).getCate_id());
                        bean1.setCate_name(
                                noFollow.get(i).getCate_name());
                        bean1.setCate_pic(
                                noFollow.get(i).getCate_pic());
                        bean1.setCate_description(
                                noFollow.get(i).getCate_description());
                        list.add(bean1);
                    }
                }
                // setList copies the rows and notifies the RecyclerView.
                adapter.setList(list);
                LoadingFirstDialog.stopLoading();
                break;
        }
    }

    @Override
    public void requestError(int type, int code, String msg) {
        LoadingFirstDialog.stopLoading();
        // Codes other than 0, 200 and 500 only close the dialog, with no message.
        switch (code) {
            case 0:
            case 200:
            case 500:
                Toast.makeText((Context) viewI, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
