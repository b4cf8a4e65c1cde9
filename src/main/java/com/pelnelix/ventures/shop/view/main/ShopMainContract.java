/*
 * Pairs the shop main screen's view and presenter: the presenter checks login and fetches popup
 * data, then hands it to the view with a time.
 */
package com.pelnelix.ventures.shop.view.main;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.ShopBean;

public interface ShopMainContract {

    interface View extends IBaseView {

        void refreshScreenInfo(ShopBean shopBean, long time);
    }

    interface Presenter extends IBasePresenter<View> {

        void getScreenInfo();

        void checkLogin();

    }
}
