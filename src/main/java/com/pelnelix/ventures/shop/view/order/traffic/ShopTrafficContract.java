/*
 * Declares the two sides of the order-tracking screen: the presenter takes an order id, and the
 * view receives the parcel list once and then one tracking result per parcel, keyed by an id
 * string.
 */
package com.pelnelix.ventures.shop.view.order.traffic;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.TrafficResult;

import java.util.List;

public interface ShopTrafficContract {

    interface Presenter extends IBasePresenter<View> {
        void requestData(String orderId);
    }

    interface View extends IBaseView {
        void refreshTrafficTitle(List<OrderBean.TrafficBean> trafficList);

        void addTrafficInfo(String trafficId, TrafficResult trafficInfo);
    }

}
