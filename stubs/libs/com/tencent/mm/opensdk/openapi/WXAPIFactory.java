/*
 * Plain stand-in for the WeChat open SDK (pay; not served, no service behind it): no WeChat app is
 * installed here, so nothing is ever paid.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        // Both answers are always false here; the WeChat SDK asks the installed WeChat app.
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
