/*
 * Loads transaction pages from ShopModel, ten at a time, and tracks paging state. offset counts
 * the items received so far, and total is the count the server reports. requestData resets offset
 * and replaces the view's data. loadMore fetches the next page only while offset is below total,
 * and its results are appended.
 */
package com.pelnelix.ventures.shop.view.user.purse_list;

import android.content.Context;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.TradeList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopPurseListPresenter extends BasePresenter<ShopPurseListContract.View> implements ShopPurseListContract.Presenter {


    private ShopModel mModel;

    private Context mContext;

    /**
     * Stays 0 until a response arrives, so loadMore does nothing before the first load.
     */
    private int total = 0;

    private int offset = 0;


    public ShopPurseListPresenter(Context mContext) {
        this.mContext = mContext;
        mModel = ShopModelImpl.getInstance(mContext);
    }


    @Override
    public void requestData(int type) {
        // Resetting offset makes the request start from the first item.
        offset = 0;
        requestTradeList(type, true);
    }

    @Override
    public void loadMore(int type) {
        // For example, with offset 10 and total 25 a page is fetched, while at offset 25 the call
        // is ignored.
        if (offset < total) {
            requestTradeList(type, false);
        }
    }

    /**
     * 请求数据
     * @param type 0：全部；1：收入  2：支出
     * @param first 是否为首次加载（是则替换数据，否则追加）
     */
    private void requestTradeList(int type,boolean first) {
        // Requests up to 10 items starting at offset, for the given type, using the stored server
        // token.
        mModel.getTradeList(ServerMessage.getServerToken(), offset, 10, type, new RxShopBaseCallback<TradeList>(mContext) {
            @Override
            public void onNext(Object tag, String token, int errorCode, long expire, TradeList result) {

                // offset advances by the number of items actually returned, e.g. 10 + 7 = 17, and
                // total is refreshed from each response.
                offset = offset + result.getList().size();
                total = result.getTotal();
                // The view may be gone when the response arrives. In that case paging state is
                // still updated, but nothing is shown.
                if (mView != null) {
                    if (first){
                        mView.setData(result.getList());
                    }else {
                        mView.addData(result.getList());
                    }
                }

            }
        });

    }

}
