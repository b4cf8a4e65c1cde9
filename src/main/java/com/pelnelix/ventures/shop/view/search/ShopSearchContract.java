/*
 * Declares the search screen's contract. The presenter searches by keyword, loads level data and
 * locks stock for a cart item, handing the raw string reply to the caller's callback. The view
 * receives the goods list and a pair of level records, the second of which may be null.
 */
package com.pelnelix.ventures.shop.view.search;

import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.GoodsInfo;
import com.pelnelix.ventures.shop.bean.LevelInfo;

import java.util.List;

public interface ShopSearchContract {

    interface Presenter extends IBasePresenter<View> {
        void searchGoods(String searchWord);

        void requestLevelInfo();

        void lockStockSku(CartInfo.GoodsCartItem goodsCartItem, RxStringCallback rxStringCallback);
    }

    interface View extends IBaseView {
        void refreshData(List<GoodsInfo> list);

        void refreshLevelInfo(LevelInfo userInfo, LevelInfo nextLevelInfo);
    }

}
