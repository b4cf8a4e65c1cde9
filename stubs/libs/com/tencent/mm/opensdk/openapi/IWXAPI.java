/*
 * Plain stand-in for the WeChat open SDK (pay; not served, no service behind it): no WeChat app is
 * installed here, so nothing is ever paid.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(PayReq req);
}
