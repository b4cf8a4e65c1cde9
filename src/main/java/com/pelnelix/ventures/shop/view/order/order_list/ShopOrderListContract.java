/*
 * Defines the order-list screen's view and presenter pair: the presenter fetches a fresh list or a
 * further page and pushes it to the view with a server clock offset.
 */
package com.pelnelix.ventures.shop.view.order.order_list;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.OrderList;

public interface ShopOrderListContract {
    interface View extends IBaseView {
        void refreshOrderData(OrderList orderList, long serverTime,boolean isAdd);
    }

    interface Presenter extends IBasePresenter<View> {
        void requestOrderData(boolean isAdd);
        void cancelOrder(String orderId);
    }
}
