/*
 * Pages order messages ten at a time from ShopModel using the server token, and sends read and
 * delete edits for single messages. offset counts messages received so far and total holds the
 * server's count; a refresh resets offset, and a load-more stops once offset reaches total.
 */
package com.pelnelix.ventures.shop.view.message.trading_message;

import android.content.Context;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.OrderMessageList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopTradingMessagePresenter extends BasePresenter<ShopTradingMessageContract.View> implements ShopTradingMessageContract.Presenter {
    private ShopModel mModel;
    private Context mContext;
    private int offset;
    private int total;

    public ShopTradingMessagePresenter(Context context) {
        this.mContext = context;
        this.mModel = ShopModelImpl.getInstance(context);
    }

    @Override
    public void requestData(boolean isMore) {
        if(isMore){
            if (offset >= total) {
                return;
            }
        }else{
            offset = 0;
        }
        mModel.getOrderMessageList(ServerMessage.getServerToken(), offset, 10, new RxShopBaseCallback<OrderMessageList>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long requestTime, OrderMessageList orderMessageList) {
                // Counters move only when a page arrives; e.g. total 12 gives offset 10 after the
                // first page and 12 after the second, after which isMore requests return early.
                offset += orderMessageList.getList().size();
                total = orderMessageList.getTotal();
                if (mView != null) {
                    mView.setData(orderMessageList.getList(), isMore);
                }
            }
        });
    }

    @Override
    public void readMessage(int messageId) {
        // Read and delete share editOrderMessage and differ only in the fourth argument; no
        // callback is passed, so the view learns nothing of the result.
        mModel.editOrderMessage(ServerMessage.getServerToken(), messageId, 2, 1, null);
    }

    @Override
    public void deleteMessage(int messageId) {
        mModel.editOrderMessage(ServerMessage.getServerToken(), messageId, 2, 2, null);
    }
}
