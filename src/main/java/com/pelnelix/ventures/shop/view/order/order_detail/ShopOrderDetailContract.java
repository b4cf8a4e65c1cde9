/*
 * Defines the two sides of the order-detail screen: the presenter fetches order, account,
 * sale-phone and courier data and pushes each result to the view through its own refresh method,
 * while the view sends remark text back through addOrderRemark.
 */
package com.pelnelix.ventures.shop.view.order.order_detail;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;

public interface ShopOrderDetailContract {

    interface View extends IBaseView {
        void refreshOrderData(OrderBean bean, boolean overTime);

        void refreshLevelInfo(ShopUserInfo userInfo);

        void refreshTrafficInfo(String trafficInfo, String time);

        void refreshSalePhone(String phone);

        void refreshRefundMoney(String money);
    }

    interface Presenter extends IBasePresenter<View> {

        // 获取订单数据
        void requestData();

        void addOrderRemark(String orderRemark);
    }
}
