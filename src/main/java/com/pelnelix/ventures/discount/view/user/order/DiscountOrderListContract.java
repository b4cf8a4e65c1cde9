/*
 * Declares a first-page request, a next-page request, and one view callback whose flag tells
 * replacement from appending.
 */
package com.pelnelix.ventures.discount.view.user.order;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountOrderListBean;

import java.util.List;

public interface DiscountOrderListContract {
    interface View extends IBaseView {
        void refreshData(List<DiscountOrderListBean.OrderBean> list, boolean addMore);
    }

    interface Presenter extends IBasePresenter<View> {
        void requestData();

        void loadMore();
    }
}
