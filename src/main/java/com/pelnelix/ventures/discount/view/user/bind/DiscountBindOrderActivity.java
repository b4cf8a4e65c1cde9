/*
 * Binds a marketplace order number to the account and shows a help dialog with a tutorial
 * screenshot. The screen first draws from the account bean cached in DiscountSpUtils. It shows the
 * input area when no order is bound, and the bound order number otherwise. Submitting requires
 * exactly 18 characters. The presenter's reply is cached again and then redrawn. requestData only
 * fetches the tutorial image URL, which the help dialog uses when tapped.
 */
package com.pelnelix.ventures.discount.view.user.bind;

import android.app.Dialog;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.discount.R;
import com.pelnelix.ventures.discount.base.BaseActivity;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountImgUrlBean;
import com.pelnelix.ventures.discount.model.sp.DiscountSpUtils;

public class DiscountBindOrderActivity extends BaseActivity<DiscountBindOrderContract.Presenter> implements DiscountBindOrderContract.View {
    private View bindLl;
    private View unbindLl;
    private TextView bindOrderTv;
    private TextView bindOrderIdTv;
    /**
     * Stays null until refreshImgInfo runs, so a help tap before that reply gives Glide no URL.
     */
    private String imgUrl;


    @Override
    protected void initPresenter() {
        mPresenter = new DiscountBindOrderPresenter(this);
    }

    @Override
    protected void initView() {
        bindLl = findViewById(R.id.bind_ll);
        unbindLl = findViewById(R.id.unbind_ll);
        bindOrderTv = findViewById(R.id.order_et);
        bindOrderIdTv = findViewById(R.id.bind_order_id);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        final TextView helpTv = findViewById(R.id.bind_help_tv);
        // setFlags replaces every paint flag with underline only, which is why anti-aliasing is
        // switched back on next.
        helpTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpTv.getPaint().setAntiAlias(true);

        findViewById(R.id.bind_certain_tv).setOnClickListener(v -> goBindOrder());
        helpTv.setOnClickListener(v -> {
            final Dialog dialog = new Dialog(this, R.style.DiscountNewCommonDialog);
            View view = View.inflate(this, R.layout.dialog_discount_new_popup_bind_help, null);
            ImageView imageView = view.findViewById(R.id.help_img);
            Glide.with(this).load(imgUrl).into(imageView);
            view.findViewById(R.id.close_iv).setOnClickListener(v1 -> {
                dialog.dismiss();
            });
            dialog.setContentView(view);
            dialog.show();
        });
        // Drawn from the cache right away, before any network reply.
        refreshMessage();
    }

    private void refreshMessage() {
        DiscountAccountBean bean = DiscountSpUtils.getAccountBean();
        // An empty order field means nothing is bound, so the entry form is shown instead of the
        // bound number.
        if (TextUtils.isEmpty(bean.getTaobao_order())) {
            bindLl.setVisibility(View.GONE);
            unbindLl.setVisibility(View.VISIBLE);
        } else {
            bindLl.setVisibility(View.VISIBLE);
            unbindLl.setVisibility(View.GONE);
            //当前的订单号
            bindOrderIdTv.setText(bean.getTaobao_order_all());

        }
    }

    private void goBindOrder() {
        String pId = bindOrderTv.getText().toString();
        // Only the length is checked, not the characters, so "12345" gets the toast while any 18
        // characters, spaces included, are sent.
        if (pId.length() != 18) {
            Toast.makeText(this, "请输入18位淘宝订单号", Toast.LENGTH_LONG).show();
            return;
        }
        mPresenter.bindOrderId(pId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount_new_bind_order;
    }

    @Override
    public void refreshAccountInfo(DiscountAccountBean bean) {
        // Cached first so refreshMessage, which reads only the cache, shows the new binding.
        DiscountSpUtils.setAccountBean(bean);
        refreshMessage();
    }

    @Override
    protected void requestData() {
        // Fetches only the tutorial image, because the binding state comes from the cache.
        mPresenter.requestBindMessage();
    }

    @Override
    public void refreshImgInfo(DiscountImgUrlBean bean) {
        imgUrl = bean.getImg_url();
    }
}
