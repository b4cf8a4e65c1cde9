/*
 * Declares the contract for the shop content screen: the presenter fetches categories and banners,
 * and the view receives the finished data.
 */
package com.pelnelix.ventures.shop.view.content;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.BannerList;
import com.pelnelix.ventures.shop.bean.CategoryList;

import java.util.List;

public interface ShopContentContract {
    interface View extends IBaseView {
        //栏目列表
        void refreshCategoryList(List<CategoryList.CategoryBean> categoryList);
        //刷新banner
        void refreshBannerList(BannerList bannerList);
    }

    /**
     * Request methods return nothing; their results arrive later through the View callbacks.
     */
    interface Presenter extends IBasePresenter<View> {
        //获取分类列表
        void requestCategoryList();
        //请求banner
        void requestBannerList();
    }
}
