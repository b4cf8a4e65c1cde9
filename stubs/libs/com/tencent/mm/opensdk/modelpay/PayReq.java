/*
 * Plain stand-in for the WeChat open SDK (pay; not served, no service behind it): no WeChat app is
 * installed here, so nothing is ever paid.
 */
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
