/*
 * Pairs a list view that receives pages of ActivityInfo, a load-more flag and a time difference
 * with a presenter that requests those pages.
 */
package com.pelnelix.ventures.shop.view.list;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.ActivityInfo;

import java.util.List;

public interface ShopListContract {
    interface View extends IBaseView{
        void refreshActivityList(List<ActivityInfo> list, boolean isLoadMore, long diff);
    }

    interface Presenter extends IBasePresenter<View>{
        void requestActivityList(boolean isLoadMore);
    }
}
