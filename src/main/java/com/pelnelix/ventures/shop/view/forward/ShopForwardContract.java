/*
 * Pairs the forward screen's view and presenter. The presenter takes a goods id and an isAdd
 * paging flag, and the view receives a goods list and the activity text.
 */
package com.pelnelix.ventures.shop.view.forward;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.GoodsInfo;

import java.util.List;

public interface ShopForwardContract {

    interface View extends IBaseView{
        void refreshGoodsList(List<GoodsInfo> list,boolean isAdd);
        void refreshActivityInfo(String content);
    }

    interface Presenter extends IBasePresenter<ShopForwardContract.View>{
        void requestGoodsList(String id,boolean isAdd);
    }

}
