/*
 * Pairs the view and presenter interfaces for the goods list screen: the presenter takes
 * requestData, requestBanner and loadMore, and answers through refreshGoodsList, refreshBanner and
 * hasLoadAll.
 */
package com.pelnelix.ventures.discount.view.hot;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountBannerBean;
import com.pelnelix.ventures.discount.bean.DiscountFavoritesGoodsBean;

import java.util.List;

public interface DiscountHotContract {

    /**
     * In refreshGoodsList, hasMore true means append a further page; false means replace the list
     * with a first page.
     */
    interface View extends IBaseView {

        /**
         * 刷新商品列表
         */
        void refreshGoodsList(List<DiscountFavoritesGoodsBean> mList, boolean hasMore);

        /**
         * 刷新banner
         */
        void refreshBanner(List<DiscountBannerBean> list);

        /**
         * 加载全部
         */
        void hasLoadAll();
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 请求数据
         */
        void requestData(String keyID);

        /**
         * 请求banner
         */
        void requestBanner();

        /**
         * 加载更多
         */
        void loadMore();
    }
}
