/*
 * Shows a post's comments page by page and lets the member add one or report the post. The post id
 * comes from the "id" argument and goes into every request as aid. A refresh resets the inherited
 * mPageIndex to 1, a load-more raises it, and load() asks getArticMsgList for that page. callBack
 * then replaces the list for page 1 and appends for later pages, closing whichever refresh or
 * load-more indicator was active. Posting a comment clears the box and reloads from page 1.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.radius.RadiusEditText;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.system.myproject.base.BaseFragment;
import com.system.myproject.base.TMBaseFragment;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.TmyxRows;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter.OfficPresenter;
import com.system.uilibrary.views.titlebar.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A post's comments (route "/tmyx/tidetail", argument "id"), paged; btn_pl posts the typed
 * comment, the title bar's action reports the post.
 */
@Route(path = "/tmyx/tidetail")
public class PinLunListFragment extends BaseFragment<OfficContract.View, OfficPresenter> implements OfficContract.View,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.mlist)
    RecyclerView mlist;
    @BindView(R.id.ed_content)
    RadiusEditText ed_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private final TmyxRows adapter = new TmyxRows() {
        @Override
        protected String name(Map<String, Object> item) {
            return item.get("member_nickname") + "：" + item.get("content");
        }

        @Override
        protected String desc(Map<String, Object> item) {
            return String.valueOf(item.get("create_time"));
        }
    };

    private String postId() {
        // Returns an empty string when the page was opened without arguments; the requests then
        // carry an empty aid.
        return getArguments() == null ? "" : getArguments().getString("id");
    }

    @Override
    protected OfficPresenter createPresenter() {
        return new OfficPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pinlun_list_zp01yx_bwusb;
    }

    @Override
    protected void init() {
        titleBar.setTitleMainText("评论");
        titleBar.setRightText("举报");
        // The report page receives the same post id under "id".
        titleBar.setOnRightTextClickListener(v -> start((TMBaseFragment) ARouter.getInstance().build("/tmyx/jb")
                .withString("id", postId()).navigation()));
    }

    @Override
    protected void initDatas() {
        mlist.setLayoutManager(new LinearLayoutManager(getThisContext()));
        mlist.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // The first load runs through onRefresh, so the page index starts at 1.
        onRefresh(refreshLayout);
    }

    private void load() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("aid", postId());
        // Sends whatever mPageIndex holds at call time, so callers set it first.
        map.put("page", mPageIndex);
        mPresenter.getArticMsgList(map);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before load(), so the answer is treated as a fresh first page.
        mPageIndex = 1;
        load();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after a refresh (page 1) and two load-mores, the request asks for page 3.
        mPageIndex += 1;
        load();
    }

    @OnClick(R.id.btn_pl)
    public void onClick() {
        String content = ed_content.getText().toString().trim();
        // Whitespace-only input is trimmed to empty and stops here with a prompt.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("aid", postId());
        body.put("content", content);
        mPresenter.pushMsg(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)));
    }

    @Override
    public void callBack(EventCallBackBean eventCallBackBean) {
        Map<String, Object> events = eventCallBackBean.getEventData();
        if (events.containsKey("getArticMsgList")) {
            List<Map<String, Object>> items = TmyxRows.items(events.get("getArticMsgList"));
            // The branch is picked by mPageIndex when the answer arrives, not when it was
            // requested.
            if (mPageIndex == 1) {
                refreshLayout.finishRefresh();
                adapter.setNewData(items);
            } else {
                refreshLayout.finishLoadMore();
                // Appends after the existing rows; an empty page adds nothing.
                adapter.addData(items);
            }
        }
        if (events.containsKey("pushMsg")) {
            // The toast shows the answer's data as text, whatever the server returned under
            // pushMsg.
            Toast.makeText(getContext(), String.valueOf(events.get("pushMsg")), Toast.LENGTH_SHORT).show();
            ed_content.setText(null);
            // Reloads from page 1 rather than appending, so the list matches the server's order.
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void showMessage(int type, String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFaild() {
    }
}
