/*
 * Fetches the address list from ShopModel in pages of 10 and passes each page to the view. offset
 * and total carry the paging state from one call to the next.
 */
package com.pelnelix.ventures.shop.view.shopping.address;

import android.content.Context;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.AddressInfoList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

/**
 * description : 地址列表
 */
public class ShopAddressPresenter extends BasePresenter<ShopAddressContract.View> implements ShopAddressContract.Presenter {

    private ShopModel mModel;
    private Context mContext;
    /**
     * offset counts the rows received so far and total is the server's count from the latest
     * response. Both start at 0, so load-more does nothing until a first page has arrived.
     */
    private int offset, total;

    public ShopAddressPresenter(Context context) {
        mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void requestAddressList(boolean isLoadMore) {
        if (isLoadMore) {
            // Example with 25 addresses: successive pages move offset 0→10→20→25, and the next
            // load-more stops here because 25 >= 25.
            if (offset >= total) {
                return;
            }
        }else {
            offset = 0;
        }
        mModel.getAddressList(ServerMessage.getServerToken(), offset, 10, new RxShopBaseCallback<AddressInfoList>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long time, AddressInfoList result) {
                offset += result.getList().size();
                total = result.getTotal();
                if (mView != null) {
                    mView.refreshData(result.getList(), isLoadMore);
                }
            }
        });
    }
}
