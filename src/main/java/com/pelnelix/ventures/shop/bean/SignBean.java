/*
 * The order number sits one level down, in sign_info, so check that sign_info is present before
 * calling getOrder_no.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 余额支付签名：balanceConsume 要用的支付单号。
 */
public class SignBean {

    private SignInfo sign_info;

    public SignInfo getSign_info() {
        return sign_info;
    }

    public static class SignInfo {

        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
