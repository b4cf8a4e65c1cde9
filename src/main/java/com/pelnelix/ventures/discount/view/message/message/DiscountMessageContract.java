/*
 * Pairs the message list screen with its presenter: the presenter fetches the first and later
 * pages, and the view receives each page with a flag saying whether to append it.
 */
package com.pelnelix.ventures.discount.view.message.message;

import com.pelnelix.ventures.discount.base.IBasePresenter;
import com.pelnelix.ventures.discount.base.IBaseView;
import com.pelnelix.ventures.discount.bean.DiscountMessageBean;

import java.util.List;

public interface DiscountMessageContract {

    public interface View extends IBaseView {

        public void refreshMessageList(List<DiscountMessageBean> beans, boolean isLoadMore);
    }

    public interface Presenter extends IBasePresenter<View> {

        public void requestMessageList();

        public void loadMore();
    }
}
