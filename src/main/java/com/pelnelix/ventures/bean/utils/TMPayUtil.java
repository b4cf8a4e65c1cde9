/*
 * Asks the user for a pay channel, then starts the payment through that channel's SDK.
 * showPayDialog reports the choice through PayTypeSelect. gotoPay takes the chosen type and the
 * server's signed parameters and reports the outcome through PayResult. Alipay results are posted
 * back to the main thread; for WeChat, only a failure to send is reported from here.
 */
package com.pelnelix.ventures.bean.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Payment: the choice of a pay channel, and the Alipay (type 1) or WeChat (type 2) SDK call with the
 * server's signed order.
 */
public class TMPayUtil {

    /**
     * These values match the dialog's item order: item 0 maps to ALIPAY and item 1 to WECHAT.
     */
    public static final int ALIPAY = 1;
    public static final int WECHAT = 2;

    public interface PayTypeSelect {
        /** The chosen channel, or -1 when the user cancels. */
        void selectPayType(int type);
    }

    public interface PayResult {
        void paySuccess();

        void payFailed();

        void payCancel();
    }

    /**
     * The cost is shown with two decimals, so 9.5 is titled "支付 ¥9.50". Both back-cancel and the
     * negative button call selectPayType(-1).
     */
    public static void showPayDialog(Activity activity, float cost, PayTypeSelect select) {
        new AlertDialog.Builder(activity)
                .setTitle(String.format(java.util.Locale.CHINA, "支付 ¥%.2f", cost))
                .setItems(new String[]{"支付宝", "微信支付"}, (dialog, which) -> select.selectPayType(which == 0 ? ALIPAY : WECHAT))
                .setOnCancelListener(dialog -> select.selectPayType(-1))
                .setNegativeButton("取消", (dialog, which) -> select.selectPayType(-1))
                .show();
    }

    /**
     * payParams: Alipay's signed order string, or WeChat's signed request as JSON (appid, partnerid,
     * prepayid, noncestr, timestamp, package, sign).
     */
    public static void gotoPay(Context context, int type, String payParams, PayResult result) {
        if (type == ALIPAY) {
            Handler main = new Handler(Looper.getMainLooper());
            // payV2 blocks, so it runs on a new thread. The result is then posted to the main
            // looper, so PayResult callbacks run on the main thread.
            new Thread(() -> {
                // context must be an Activity, or the cast throws.
                Map<String, String> answer = new PayTask((Activity) context).payV2(payParams, true);
                String status = answer.get("resultStatus");
                main.post(() -> {
                    // resultStatus "9000" calls paySuccess and "6001" calls payCancel. Any other
                    // status, null included, calls payFailed.
                    if ("9000".equals(status)) {
                        result.paySuccess();
                    } else if ("6001".equals(status)) {
                        result.payCancel();
                    } else {
                        result.payFailed();
                    }
                });
            }).start();
        } else if (type == WECHAT) {
            // payParams must be a JSON object holding all seven keys, each read as a string. A
            // missing key throws before any request is built.
            JsonObject sign = new JsonParser().parse(payParams).getAsJsonObject();
            IWXAPI api = WXAPIFactory.createWXAPI(context, sign.get("appid").getAsString());
            PayReq req = new PayReq();
            req.appId = sign.get("appid").getAsString();
            req.partnerId = sign.get("partnerid").getAsString();
            req.prepayId = sign.get("prepayid").getAsString();
            req.nonceStr = sign.get("noncestr").getAsString();
            req.timeStamp = sign.get("timestamp").getAsString();
            req.packageValue = sign.get("package").getAsString();
            req.sign = sign.get("sign").getAsString();
            // payFailed is called only when WeChat is not installed or sendReq returns false. When
            // the request is sent, no PayResult method is called from this method.
            if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                result.payFailed();
            }
        } else {
            // Any other type, including the dialog's -1, is reported as a failure.
            result.payFailed();
        }
    }
}
