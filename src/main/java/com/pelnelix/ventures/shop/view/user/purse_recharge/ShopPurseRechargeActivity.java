/*
 * Tops up the wallet in four steps. First it checks the amount typed in. Then it asks the server
 * for a recharge order, lets the user choose Alipay or WeChat, and has the server sign that order
 * for the chosen channel. Finally it hands the signed data to TMPayUtil to pay. The amount, the
 * order id and the app name are carried through these nested callbacks. A successful payment posts
 * a balance-change event, opens the finish screen and closes this one.
 */
package com.pelnelix.ventures.shop.view.user.purse_recharge;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMPayUtil;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.R;
import com.pelnelix.ventures.shop.base.BaseActivity;
import com.pelnelix.ventures.shop.bean.OrderRechargeList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.event.ShopBalanceChangeEvent;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;
import com.pelnelix.ventures.shop.view.MoneyTextWatcher;
import com.pelnelix.ventures.shop.view.user.purse_finish.ShopPurseFinishActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 余额充值：an amount, a recharge order (createChargeOrder), the channel's signed order and its
 * payment through TMPayUtil; a paid recharge shows ShopPurseFinishActivity.
 */
public class ShopPurseRechargeActivity extends BaseActivity {

    private EditText moneyEt;
    /**
     * One shared model instance, used both to create the order and to sign it.
     */
    private ShopModel model;

    @Override
    protected void initPresenter() {
        model = ShopModelImpl.getInstance(this);
    }

    @Override
    protected void initView() {
        moneyEt = findViewById(R.id.money_et);
        // The watcher limits the typed amount to two decimal places.
        moneyEt.addTextChangedListener(new MoneyTextWatcher(moneyEt).setDigits(2));
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.recharge_tv).setOnClickListener(v -> recharge());
    }

    private void recharge() {
        String text = moneyEt.getText().toString();
        // An empty field counts as 0, which the check below then turns away with a toast before
        // any request is sent.
        float money = TextUtils.isEmpty(text) ? 0 : Float.valueOf(text);
        if (money <= 0) {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app name is sent when the order is created and again when it is signed.
        String appName = TMSharedPUtil.getTMUser(this).getAppName();
        model.createRechargeOrder(ServerMessage.getServerToken(), appName, money, new RxShopBaseCallback<OrderRechargeList>(this) {
            @Override
            public void onNext(Object tag, String msg, int code, long time, OrderRechargeList result) {
                // Only the first order in the returned list is paid.
                String orderId = result.getList().get(0).getOrder_id();
                TMPayUtil.showPayDialog(ShopPurseRechargeActivity.this, money, type -> {
                    // Payment goes on only for these two channels; any other choice from the
                    // dialog does nothing.
                    if (type == TMPayUtil.ALIPAY || type == TMPayUtil.WECHAT) {
                        sign(type, orderId, appName, money);
                    }
                });
            }
        });
    }

    /** Asks the server to sign the order for the channel, then pays it there. */
    private void sign(int type, String orderId, String appName, float money) {
        RxStringCallback callback = new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                // A response with no result object, or a result without sign_info, stops here with
                // a failure toast. The gotoPay call is never reached.
                if (json == null || !json.has("result") || !json.getAsJsonObject("result").has("sign_info")) {
                    Toast.makeText(ShopPurseRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject result = json.getAsJsonObject("result");
                // Alipay gets the string value of sign_info. WeChat gets the element's JSON text,
                // so an object in sign_info reaches the payment call still serialized as JSON.
                String sign = type == TMPayUtil.ALIPAY ? result.get("sign_info").getAsString() : result.get("sign_info").toString();
                TMPayUtil.gotoPay(ShopPurseRechargeActivity.this, type, sign, new TMPayUtil.PayResult() {
                    @Override
                    public void paySuccess() {
                        // The balance-change event is posted before the finish screen opens, so
                        // any screen showing the balance can refresh.
                        EventBus.getDefault().post(new ShopBalanceChangeEvent());
                        Intent intent = new Intent(ShopPurseRechargeActivity.this, ShopPurseFinishActivity.class);
                        intent.putExtra("money", money);
                        // The finish screen gets the amount as a float extra and a readable
                        // channel name.
                        intent.putExtra("type", type == TMPayUtil.ALIPAY ? "支付宝" : "微信支付");
                        startActivity(intent);
                        // Closing this screen means Back from the finish screen does not return to
                        // a recharge that is already paid.
                        finish();
                    }

                    @Override
                    public void payFailed() {
                        Toast.makeText(ShopPurseRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void payCancel() {
                        Toast.makeText(ShopPurseRechargeActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // Shown when the signing request fails.
                Toast.makeText(ShopPurseRechargeActivity.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        };
        // Both channels share the callback above; only the signing endpoint differs, and both send
        // the same description.
        if (type == TMPayUtil.ALIPAY) {
            model.alipaySignOrder(ServerMessage.getServerToken(), orderId, appName, "余额充值", callback);
        } else {
            model.vxpaySignOrder(ServerMessage.getServerToken(), orderId, appName, "余额充值", callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_purse_recharge;
    }
}
