/*
 * Pairs the view and the presenter for the sortable goods list. The presenter fetches goods by
 * keyword and sort key and pages further, and the view either replaces or appends the results it
 * is handed.
 */
package com.pelnelix.ventures.discount.view.normal;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountGoodsBean;

import java.util.List;

public interface DiscountNormalContract
{
    interface View extends IBaseView
    {
        //刷新列表
        void refreshGoodsList(List<DiscountGoodsBean> list, boolean isLoad);
    }

    interface Presenter extends IBasePresenter<DiscountNormalContract.View>
    {
        //请求商品数据
        void requestData(String keywords, String sort);

        //加载更多
        void loadMore();
    }
}
