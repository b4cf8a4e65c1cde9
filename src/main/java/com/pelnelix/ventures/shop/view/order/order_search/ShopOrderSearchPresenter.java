/*
 * Sends order searches and remark edits to the shop model using the current server token.
 * searchOrder fires two independent requests, the search and the sales phone lookup. Each callback
 * updates the view on its own, and only while a view is attached.
 */
package com.pelnelix.ventures.shop.view.order.order_search;

import android.content.Context;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.SalePhone;
import com.pelnelix.ventures.shop.bean.SearchOrderList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopOrderSearchPresenter extends BasePresenter<ShopOrderSearchContract.View> implements ShopOrderSearchContract.Presenter {
    private ShopModel mModel;
    private Context mContext;
    public ShopOrderSearchPresenter(Context context) {
        this.mContext=context;
        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void searchOrder(String key, String content) {
        // The token is read at call time rather than stored, so a token changed after construction
        // is still used for the next search.
        mModel.searchOrder(ServerMessage.getServerToken(), key, content, new RxShopBaseCallback<SearchOrderList>(mContext) {
            @Override
            public void onNext(Object tag, String msg, int code, long serverTime, SearchOrderList orderList) {
                if(mView!=null)mView.refreshOrderList(orderList.getSearchList());
            }
        });

        mModel.getSalePhone(new RxShopBaseCallback<SalePhone>(mContext) {
            @Override
            public void onNext(Object tag, String msg, int code, long serverTime, SalePhone salePhone) {
               if(mView!=null)mView.refreshSalePhone(salePhone.getSale_telephone());
            }
        });

    }

    @Override
    public void addOrderRemark(String orderId,String remark) {
        // The model takes the remark before the order id, the reverse of this method's parameters;
        // no callback is given, so nothing reports back to the view.
        mModel.addOrderRemark(ServerMessage.getServerToken(),remark,orderId,null);

    }
}
