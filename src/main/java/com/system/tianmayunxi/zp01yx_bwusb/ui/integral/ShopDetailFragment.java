/*
 * Shows one good and exchanges it for points. initDatas reads the "id" argument and asks
 * GoodsDetail for it. The answer fills the name, the points price, a WebView with the description
 * as HTML and a one-picture banner. Tapping tv_next sends the same id as gid to exchangeGoods. A
 * successful exchange shows a toast and calls initDatas again, so the detail is fetched afresh.
 * Without arguments, both requests carry an empty id.
 */
package com.system.tianmayunxi.zp01yx_bwusb.ui.integral;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.system.myproject.base.BaseFragment;
import com.system.tianmayunxi.zp01yx_bwusb.R;
import com.system.tianmayunxi.zp01yx_bwusb.bean.EventCallBackBean;
import com.system.tianmayunxi.zp01yx_bwusb.ui.TmyxRows;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.contract.OfficContract;
import com.system.tianmayunxi.zp01yx_bwusb.ui.officialrecommend.presenter.OfficPresenter;
import com.system.uilibrary.views.titlebar.TitleBarView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A good of the points shop (route "/tmyx/spxq", argument "id"): picture, name, points and
 * description; tv_next exchanges it for the member's points.
 */
@Route(path = "/tmyx/spxq")
public class ShopDetailFragment extends BaseFragment<OfficContract.View, OfficPresenter> implements OfficContract.View {

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.convenientBanner)
    Banner convenientBanner;
    @BindView(R.id.mlist)
    WebView mlist;
    @BindView(R.id.tv_account)
    RadiusTextView tv_account;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;

    @Override
    protected OfficPresenter createPresenter() {
        return new OfficPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_zp01yx_bwusb;
    }

    @Override
    protected void init() {
        titleBar.setTitleMainText("商品详情");
    }

    @Override
    protected void initDatas() {
        HashMap<String, Object> id = new HashMap<>();
        // The id stays the string the router passed; no number conversion is done here.
        id.put("id", getArguments() == null ? "" : getArguments().getString("id"));
        mPresenter.GoodsDetail(id);
    }

    @Override
    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        Map<String, Object> body = new HashMap<>();
        body.put("gid", getArguments() == null ? "" : getArguments().getString("id"));
        mPresenter.exchangeGoods(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)));
    }

    @Override
    public void callBack(EventCallBackBean eventCallBackBean) {
        // The detail is drawn only when the answer holds a map under GoodsDetail; otherwise this
        // part is skipped and the exchange check below still runs.
        Object data = eventCallBackBean.getEventData().get("GoodsDetail");
        if (data instanceof Map) {
            Map<?, ?> goods = (Map<?, ?>) data;
            tv_shopname.setText(String.valueOf(goods.get("name")));
            // A point of 50.0 shows as "50积分".
            tv_account.setText(TmyxRows.number(goods.get("point")) + "积分");
            // The description is rendered as HTML; with a null base URL, relative links or images
            // in it have no page address to resolve against.
            mlist.loadDataWithBaseURL(null, String.valueOf(goods.get("desc")), "text/html", "utf-8", null);
            // The banner is given a Glide loader and a list of exactly one entry, the good's
            // image, before start() shows it.
            convenientBanner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    Glide.with(context).load(path).into(imageView);
                }
            }).setImages(Collections.singletonList(goods.get("image"))).start();
        }
        if (eventCallBackBean.getEventData().containsKey("exchangeGoods")) {
            Toast.makeText(getContext(), "兑换成功", Toast.LENGTH_SHORT).show();
            // Re-running initDatas reuses the argument id, so the refreshed detail reflects the
            // server's state after the exchange.
            initDatas();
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
