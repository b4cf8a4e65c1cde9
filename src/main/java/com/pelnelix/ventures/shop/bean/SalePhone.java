/*
 * Four strings from one answer: a telephone number and three page addresses, each used as given.
 */
package com.pelnelix.ventures.shop.bean;

/**
 * 客服电话，以及商城条款、VIP 说明和业绩页面的地址。
 */
public class SalePhone {

    /**
     * This class enforces no format on the number.
     */
    private String sale_telephone;
    private String clause_info;
    private String vip_info;
    private String sale_info;

    public String getSale_telephone() {
        return sale_telephone;
    }

    public String getClause_info() {
        return clause_info;
    }

    public String getVip_info() {
        return vip_info;
    }

    public String getSale_info() {
        return sale_info;
    }
}
