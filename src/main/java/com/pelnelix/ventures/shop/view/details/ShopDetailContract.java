/*
 * Defines the two sides of the activity detail screen. The presenter issues the activity, goods
 * page, level and stock-lock requests; the view receives their results through its refresh
 * methods, and through activityOverTime when the activity has ended or failed to load.
 */
package com.pelnelix.ventures.shop.view.details;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.bean.LevelInfo;

import java.util.List;

public interface ShopDetailContract {
    interface View extends IBaseView {
        void refreshActivityInfo(ActivityInfo activityInfo, long timeDiff);

        void refreshGoodsList(List<GoodsInfo> goodsList, boolean ifAdd);

        void refreshLevelInfo(LevelInfo currentLevelInfo, LevelInfo nextLevelInfo);

        void activityOverTime();
    }

    interface Presenter extends IBasePresenter<View> {
        void requestActivityInfo(String activityId);

        /**
         * ifAdd is handed back unchanged in refreshGoodsList, where it chooses append over
         * replace.
         */
        void requestGoodsList(String activityId, boolean ifAdd);

        void requestLevelInfo();

        void lockStockSku(CartInfo.GoodsCartItem goodsCartItem, RxStringCallback callback);
    }
}
