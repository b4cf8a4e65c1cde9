/*
 * Pairs the withdrawal-record screen with its presenter: the view receives each page of records,
 * and the presenter fetches either the first page or the next one.
 */
package com.pelnelix.ventures.discount.view.user.record;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountWithdrawRecordBean;

import java.util.List;

public interface DiscountRecordContract {
    interface Presenter extends IBasePresenter<View>{
        void requestData();
        void loadMore();
    }
    interface View extends IBaseView{
        void refreshData(List<DiscountWithdrawRecordBean.RecordBean> list, boolean isMore);
    }
}
