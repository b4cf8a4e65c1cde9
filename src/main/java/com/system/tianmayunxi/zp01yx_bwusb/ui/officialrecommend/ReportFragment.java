/*
 * Reports a post for a chosen reason. The five fixed reasons are wrapped as maps so the shared row
 * adapter can show them. A tap stores the reason and redraws the list to move the selected mark.
 * btn_next then sends the post id and reason to reportMsg, and when the answer arrives the page
 * closes by popping the back stack.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.system.myproject.base.BaseFragment;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.TmyxRows;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter.OfficPresenter;
import com.system.uilibrary.views.titlebar.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Reports a post (route "/tmyx/jb", argument "id"): the member picks a reason, btn_next sends it.
 */
@Route(path = "/tmyx/jb")
public class ReportFragment extends BaseFragment<OfficContract.View, OfficPresenter> implements OfficContract.View {

    /**
     * Order matters: rows are built in this order, so a row's position indexes straight into this
     * array.
     */
    private static final String[] REASONS = {"垃圾广告", "色情低俗", "政治敏感", "人身攻击", "其他"};

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.mlist)
    RecyclerView mlist;

    /**
     * Null until a row is tapped; the send button refuses to post while it is null.
     */
    private String reason;

    private final TmyxRows adapter = new TmyxRows() {
        @Override
        protected String name(Map<String, Object> item) {
            return String.valueOf(item.get("reason"));
        }

        @Override
        protected String desc(Map<String, Object> item) {
            // Compares each row's text with the current choice, so only the tapped row shows the
            // selected mark.
            return item.get("reason").equals(reason) ? "已选择" : "";
        }
    };

    @Override
    protected OfficPresenter createPresenter() {
        return new OfficPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_zp01yx_bwusb;
    }

    @Override
    protected void init() {
        titleBar.setTitleMainText("举报");
    }

    @Override
    protected void initDatas() {
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (String reason : REASONS) {
            Map<String, Object> item = new HashMap<>();
            item.put("reason", reason);
            reasons.add(item);
        }
        mlist.setLayoutManager(new LinearLayoutManager(getThisContext()));
        mlist.setAdapter(adapter);
        adapter.setNewData(reasons);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Example: tapping the third row sets the reason to REASONS[2].
            reason = REASONS[position];
            // Redraws every row, because both the old and the new choice change label.
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        if (reason == null) {
            Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> body = new HashMap<>();
        // Without arguments, the post id is sent as an empty string.
        body.put("aid", getArguments() == null ? "" : getArguments().getString("id"));
        // The reason text itself goes as content.
        body.put("content", reason);
        mPresenter.reportMsg(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)));
    }

    @Override
    public void callBack(EventCallBackBean eventCallBackBean) {
        if (eventCallBackBean.getEventData().containsKey("reportMsg") && getFragmentManager() != null) {
            // Skipped when the fragment is no longer attached to a manager.
            getFragmentManager().popBackStack();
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
