/*
 * Pairs the order search screen with its presenter: searchOrder takes a comma-separated field list
 * and the search text, and the view receives matched orders and a sales phone separately.
 */
package com.pelnelix.ventures.shop.view.order.order_search;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.SearchOrderList;

import java.util.List;

public interface ShopOrderSearchContract {
    interface View extends IBaseView {
        void refreshSalePhone(String salePhone);
        void refreshOrderList(List<SearchOrderList.SearchOrderBean> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void searchOrder(String keys, String content);
        void addOrderRemark(String orderId,String remark);
    }
}
