/*
 * Holds the click callbacks for the adapters, one nested interface per item type, each with a
 * single clickItem method that receives the tapped item.
 */
package com.pelnelix.ventures.tm_operation_complex.adapter;

import com.pelnelix.ventures.tm_operation_complex.bean.BbcSaleItemBean;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCTask;
import com.pelnelix.ventures.tm_operation_complex.bean.PointShopItemBean;

public interface ItemListener {

    public interface SpecialActon {
        void clickItem(IndexBean.ActionItemBean mediaBean);
    }

    public interface Coupon {
        void clickItem(IndexBean.CouponItemBean mediaBean);
    }

    public interface PointShop {
        void clickItem(PointShopItemBean mediaBean);
    }

    public interface Task {
        void clickItem(OCTask mediaBean);
    }

    /**
     * Takes the same OCTask type as Task, so one class can implement both.
     */
    public interface ActionItem {
        void clickItem(OCTask mediaBean);
    }

    public interface BbcSale {
        void clickItem(BbcSaleItemBean mediaBean);
    }

    public interface BbcSaleAction {
        void clickItem(com.pelnelix.ventures.tm_operation_complex.bean.BbcSaleAction mediaBean);
    }

}
