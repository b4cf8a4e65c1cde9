/*
 * Loads tracking data for an order in two stages through the shared ShopModel. The order request
 * returns the parcel list, which goes to the view as titles, and then one tracking request is
 * started per non-null parcel. Each answer comes back tagged with that parcel's logistic number.
 * The requests run independently, so the view must cope with answers arriving in any order or not
 * at all.
 */
package com.pelnelix.ventures.shop.view.order.traffic;

import android.content.Context;

import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.TrafficResult;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

import java.util.List;

public class ShopTrafficPresenter extends BasePresenter<ShopTrafficContract.View> implements ShopTrafficContract.Presenter {

    private Context mContext;

    private ShopModel mModel;

    public ShopTrafficPresenter(Context context) {
        this.mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void requestData(String orderId) {
        mModel.getOrderInfo(ServerMessage.getServerToken(), orderId, new RxShopBaseCallback<OrderBean>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long errorTime, OrderBean result) {
                List<OrderBean.TrafficBean> trafficNo = result.getTraffic_no();
                if (mView != null) {
                    mView.refreshTrafficTitle(trafficNo);
                }
                // Null entries are skipped, and every other entry triggers its own request, so n
                // parcels give n separate calls whose replies may interleave.
                for (OrderBean.TrafficBean bean : trafficNo) {
                    if (bean != null) {
                        requestTrafficInfo(bean.getLogisticCompanyName(), bean.getLogisticNo());
                    }
                }
            }
        });
    }

    private void requestTrafficInfo(String logisticCompanyName, String logisticNo) {
        mModel.getTrafficInfo(ServerMessage.getServerToken(), logisticCompanyName, logisticNo, new RxShopBaseCallback<TrafficResult>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long errorTime, TrafficResult result) {
                // The logistic number, captured from the parameter, becomes the key under which
                // the view caches this result. Nothing is passed on when mView or the result is
                // null.
                if (mView != null && result != null) {
                    mView.addTrafficInfo(logisticNo, result);
                }
            }
        });
    }
}
