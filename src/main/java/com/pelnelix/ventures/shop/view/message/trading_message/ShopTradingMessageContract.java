/*
 * Pairs the trading-message list with its presenter: paging with isMore, marking a message read or
 * deleting it by id, and returning each page to the view with the same isMore flag.
 */
package com.pelnelix.ventures.shop.view.message.trading_message;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.OrderMessageList;

import java.util.List;

public interface ShopTradingMessageContract {
    interface Presenter extends IBasePresenter<View> {
        void requestData(boolean isMore);
        void readMessage(int messageId);
        void deleteMessage(int messageId);
    }

    interface View extends IBaseView {
        void setData(List<OrderMessageList.OrderMessageInfo> infoList, boolean isMore);
    }
}
