/*
 * Shows the points shop: the member's points, whether today's sign-in is done, and the goods.
 * Points and sign-in state are fetched on every onResume, so they refresh whenever the page comes
 * back into view, while the goods are fetched once in initDatas. The title bar's right text both
 * triggers Sign and shows the sign state. Every answer arrives in callBack under the presenter
 * call's name, and a successful sign-in reloads points and sign state. A tapped good opens its
 * detail page through the router.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.system.myproject.base.BaseFragment;
import com.system.myproject.base.TMBaseFragment;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.TmyxRows;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter.OfficPresenter;
import com.system.uilibrary.views.titlebar.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;

/**
 * The points shop (route "/tmyx/lqjf"): the member's points, signing in for the day's points, and
 * the goods; a good opens its detail.
 */
@Route(path = "/tmyx/lqjf")
public class IntegralShopFragment extends BaseFragment<OfficContract.View, OfficPresenter> implements OfficContract.View {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.mlist)
    RecyclerView mlist;
    @BindView(R.id.tv_mypoint)
    TextView tv_mypoint;

    private final TmyxRows adapter = new TmyxRows() {
        @Override
        protected String name(Map<String, Object> item) {
            return String.valueOf(item.get("name"));
        }

        @Override
        protected String desc(Map<String, Object> item) {
            return number(item.get("point")) + "积分  剩余" + number(item.get("stock"));
        }
    };

    @Override
    protected OfficPresenter createPresenter() {
        return new OfficPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_integral_shop_zp01yx_bwusb;
    }

    @Override
    protected void init() {
        titleBar.setTitleMainText("积分商城");
        titleBar.setRightText("签到");
        titleBar.setOnRightTextClickListener(v -> mPresenter.Sign(new HashMap<>()));
    }

    @Override
    protected void initDatas() {
        mlist.setLayoutManager(new LinearLayoutManager(getThisContext()));
        mlist.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The router's result is cast to TMBaseFragment and pushed with start(), carrying the
            // good's id as a whole-number string.
            TMBaseFragment detail = (TMBaseFragment) ARouter.getInstance().build("/tmyx/spxq")
                    .withString("id", String.valueOf(TmyxRows.number(this.adapter.getItem(position).get("id")))).navigation();
            start(detail);
        });
        HashMap<String, Object> page = new HashMap<>();
        // mPageIndex is inherited; the goods are asked for that single page only.
        page.put("page", mPageIndex);
        mPresenter.getGoodsList(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPoints();
    }

    private void loadPoints() {
        mPresenter.getMyPoint(new HashMap<>());
        mPresenter.getSignList(new HashMap<>());
    }

    @Override
    public void callBack(EventCallBackBean eventCallBackBean) {
        // Walks every key of the answer, so one answer carrying several calls' data updates each
        // part; keys not listed are ignored.
        for (Map.Entry<String, Object> event : eventCallBackBean.getEventData().entrySet()) {
            Object data = event.getValue();
            switch (event.getKey()) {
                case "getMyPoint":
                    // A point of 120.0 shows as "我的积分：120".
                    tv_mypoint.setText("我的积分：" + TmyxRows.number(((Map<?, ?>) data).get("point")));
                    break;
                case "getSignList":
                    // An is_sign equal to 1 marks today as signed; anything else puts the sign-in
                    // action back.
                    titleBar.setRightText(TmyxRows.number(((Map<?, ?>) data).get("is_sign")) == 1 ? "已签到" : "签到");
                    break;
                case "getGoodsList":
                    adapter.setNewData(TmyxRows.items(data));
                    break;
                case "Sign":
                    Toast.makeText(getContext(), "签到成功", Toast.LENGTH_SHORT).show();
                    // Reloads points and sign state so the new total and the signed label show
                    // without leaving the page.
                    loadPoints();
                    break;
            }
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
