/*
 * Pages through the user's orders for one status, asking for ten rows per call, and hands each
 * page to the view along with a clock offset. offset and total are shared between calls. A fresh
 * request resets offset to zero; each response advances offset by the rows received and stores the
 * server's total.
 */
package com.pelnelix.ventures.shop.view.order.order_list;

import android.content.Context;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.OrderList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopOrderListPresenter extends BasePresenter<ShopOrderListContract.View> implements ShopOrderListContract.Presenter {
    private ShopModel mModel;
    private int offset;
    private int total;
    private Context mContext;
    private String token;
    private int status;

    public ShopOrderListPresenter(Context context, int status) {
        this.status = status;
        mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
        token = ServerMessage.getServerToken();
    }

    @Override
    public void requestOrderData(boolean isAdd) {
        if (isAdd) {
            // total starts at 0, so a load-more before any response returns at once; with total
            // 25, pages of 10, 10 and 5 bring offset to 25 and stop further calls.
            if (offset >= total) return;
        } else offset = 0;
        mModel.getUserOrderList(token, status, offset, 10, 2
                , new RxShopBaseCallback<OrderList>(mContext) {
                    @Override
                    public void onNext(Object tag, String msg, int code, long serverTime, OrderList orderList) {
                        offset += orderList.getList().size();
                        total = orderList.getTotal();
                        if (mView != null)
                            mView.refreshOrderData(orderList, serverTime - System.currentTimeMillis() / 1000, isAdd);
                    }
                });
    }


    @Override
    public void cancelOrder(String orderId) {
        mModel.cancelOrder(ServerMessage.getServerToken(), orderId, null);
    }
}
