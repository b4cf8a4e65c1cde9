/*
 * MVP contract for the column settings screen: the presenter fetches all columns and stores the
 * chosen order, and the view receives the selected and unselected name lists to show.
 */
package com.pelnelix.ventures.shop.view.category;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;

import java.util.List;

public interface ShopCategoryContract {

    /**
     * Implemented by ShopCategoryPresenter, where requestCategoryList ends in one
     * refreshCategoryList call once every page is in, if a view is attached.
     */
    interface Presenter extends IBasePresenter<View> {

        /**
         * 请求栏目信息列表
         */
        void requestCategoryList();

        /**
         * 保存栏目列表
         *
         * @param selectedList 已选择的栏目列表
         */
        void saveCategoryList(List<String> selectedList);
    }

    interface View extends IBaseView {

        /**
         * 刷新栏目选择列表的数据
         *
         * @param selectedList   已选择的栏目列表
         * @param unselectedList 未选择的栏目列表
         */
        void refreshCategoryList(List<String> selectedList, List<String> unselectedList);

    }
}
