/*
 * Pairs the search screen with its presenter. The presenter runs a keyword search and pages it
 * with the keyword the view passes in, and the view replaces or appends the results.
 */
package com.pelnelix.ventures.discount.view.search;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountGoodsBean;

import java.util.List;

public interface DiscountSearchContract
{
    interface View extends IBaseView
    {
        //刷新列表
        void refreshSearchList(List<DiscountGoodsBean> list, boolean isLoad);

    }

    interface Presenter extends IBasePresenter<View>
    {
        //搜索
        void searchMessage(String keywords);

        //加载更多
        void loadMore(String keywords);
    }
}
