package com.pelnelix.ventures.shop.bean;

import java.util.List;

/**
 * The answer to a recharge order: the order made (order_id, total_price).
 */
public class OrderRechargeList {

    /**
     * This reuses OrderBean, so the fields this answer lacks stay null or zero.
     */
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }
}
