/*
 * Declares the calls between the order-binding screen and its presenter: binding an order number,
 * fetching the tutorial image URL, and the two matching view callbacks.
 */
package com.pelnelix.ventures.discount.view.user.bind;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountImgUrlBean;

public interface DiscountBindOrderContract {
    interface View extends IBaseView {
        void refreshAccountInfo(DiscountAccountBean bean);

        void refreshImgInfo(DiscountImgUrlBean bean);
    }

    interface Presenter extends IBasePresenter<View> {
        void bindOrderId(String taobaoOrderId);

        void requestBindMessage();
    }
}
