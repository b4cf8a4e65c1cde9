/*
 * Contract between the transaction list view and its presenter. The presenter loads pages for a
 * list type, and the view either replaces its rows with the first page or appends later pages.
 */
package com.pelnelix.ventures.shop.view.user.purse_list;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.TradeList;

import java.util.List;

public interface ShopPurseListContract {

    /**
     * In both methods, type is the list filter: 0 all, 1 income, 2 expense.
     */
    interface Presenter extends IBasePresenter<ShopPurseListContract.View> {
        /**
         * 加载更多
         * @param type
         */
        void loadMore(int type);

        /**
         * 加载
         * @param type
         */
        void requestData(int type);
    }

    /**
     * setData replaces the whole list, and addData appends a further page.
     */
    interface View extends IBaseView {
        /**
         * 设置数据
         * @param list
         */
        void setData(List<TradeList.TradeBean> list);

        /**
         * 添加数据
         * @param list
         */
        void addData(List<TradeList.TradeBean> list);
    }


}
