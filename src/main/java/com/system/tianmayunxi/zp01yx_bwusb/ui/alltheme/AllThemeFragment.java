/*
 * Lists every theme and lets the member follow or unfollow one by tapping it. initDatas wires the
 * list and asks the presenter for the themes. Answers come back through callBack, keyed by the
 * name of the presenter call that produced them. A tap sends the theme's id as JSON to unSubscribe
 * or addSubscription, depending on is_sub. Either answer triggers a fresh getTheme, so the row's
 * label follows the server's state.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.alltheme;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.system.myproject.base.BaseFragment;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.TmyxRows;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter.OfficPresenter;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * All themes (route "/tmyx/qbzt"), each with whether the member follows it; a tap follows or
 * unfollows it.
 */
@Route(path = "/tmyx/qbzt")
public class AllThemeFragment extends BaseFragment<OfficContract.View, OfficPresenter> implements OfficContract.View {

    @BindView(R.id.mlist)
    RecyclerView mlist;

    private final TmyxRows adapter = new TmyxRows() {
        @Override
        protected String name(Map<String, Object> item) {
            return "#" + item.get("title") + "#";
        }

        @Override
        protected String desc(Map<String, Object> item) {
            // An is_sub of 1, whether given as 1, 1.0 or "1", shows the followed label; any other
            // number shows the follow label.
            return item.get("desc") + (number(item.get("is_sub")) == 1 ? "  已订阅" : "  订阅");
        }
    };

    @Override
    protected OfficPresenter createPresenter() {
        return new OfficPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all_theme_zp01yx_bwusb;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initDatas() {
        mlist.setLayoutManager(new LinearLayoutManager(getThisContext()));
        mlist.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Map<String, Object> theme = this.adapter.getItem(position);
            Map<String, Object> body = new HashMap<>();
            // The id goes through number() first, so a numeric 7.0 is sent as "7", not "7.0".
            body.put("tid", String.valueOf(TmyxRows.number(theme.get("id"))));
            RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
            // Which call goes out depends on the row's state as last loaded, not on any local
            // toggle.
            if (TmyxRows.number(theme.get("is_sub")) == 1) {
                mPresenter.unSubscribe(request);
            } else {
                mPresenter.addSubscription(request);
            }
        });
        mPresenter.getTheme(new HashMap<>());
    }

    @Override
    public void callBack(EventCallBackBean eventCallBackBean) {
        Map<String, Object> events = eventCallBackBean.getEventData();
        if (events.containsKey("getTheme")) {
            adapter.setNewData(TmyxRows.items(events.get("getTheme")));
        }
        // Either answer only reloads; the row labels change when getTheme's answer arrives.
        if (events.containsKey("addSubscription") || events.containsKey("unSubscribe")) {
            mPresenter.getTheme(new HashMap<>());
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
