/*
 * Fetches the details of one order and pushes the results into the view. requestData fires three
 * independent requests (order info, user account, sale phone) whose callbacks may complete in any
 * order, and the order callback may chain a fourth request for courier progress. Every view call
 * is guarded by mView != null, so results are dropped whenever no view is attached.
 */
package com.pelnelix.ventures.shop.view.order.order_detail;

import android.content.Context;

import com.google.gson.JsonElement;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.SalePhone;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.bean.TrafficResult;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

import java.util.List;

public class ShopOrderDetailPresenter extends BasePresenter<ShopOrderDetailContract.View> implements ShopOrderDetailContract.Presenter {

    private Context mContext;
    private String orderId;
    private ShopModel mModel;

    public ShopOrderDetailPresenter(Context context, String orderId) {
        this.mContext = context;
        this.orderId = orderId;
        // Shared model instance obtained from the context; each request below goes through it with
        // the current server token.
        mModel = ShopModelImpl.getInstance(mContext);
    }


    @Override
    public void requestData() {
        mModel.getOrderInfo(ServerMessage.getServerToken(), orderId, new RxShopBaseCallback<OrderBean>(mContext) {
            @Override
            public void onNext(Object data, String message, int code, long time, OrderBean bean) {
                // orders completed more than 15 days ago
                boolean overTime = (time - bean.getComplete_time()) > 15 * 24 * 60 * 60;
                // overTime compares against 15*24*60*60 = 1,296,000, a count of seconds, so time
                // and complete_time must both be in seconds; a gap of exactly 15 days is not yet
                // over.
                if (mView != null) mView.refreshOrderData(bean, overTime);
                List<OrderBean.TrafficBean> trafficBeans = bean.getTraffic_no();
                int status = bean.getOrder_status();
                // Courier progress is requested only for shipped (4) or finished (6) orders
                // carrying at least one waybill, and only the first waybill is queried.
                if (trafficBeans != null && trafficBeans.size() > 0 && (status == 4 || status == 6)) {
                    requestTrafficInfo(trafficBeans.get(0).getLogisticCompanyName(), trafficBeans.get(0).getLogisticNo());
                }
                // For refunded orders the total is read from the order_refund_detail object and
                // formatted with two decimals, e.g. 12.5 becomes "12.50".
                if (status == 5) {
                    JsonElement element = dataObj.get("order_refund_detail");
                    if (element.isJsonObject()) {
                        float price = element.getAsJsonObject().get("total_price").getAsFloat();
                        if (mView != null) mView.refreshRefundMoney(String.format("%1.2f", price));
                    }
                }
            }
        });
        mModel.getUserAccountInfo(ServerMessage.getServerToken(), new RxShopBaseCallback<ShopUserInfo>(mContext) {
            @Override
            public void onNext(Object dataObj, String message, int code, long time, ShopUserInfo bean) {
                if (mView != null) mView.refreshLevelInfo(bean);
            }
        });
        mModel.getSalePhone(new RxShopBaseCallback<SalePhone>(mContext) {
            @Override
            public void onNext(Object dataObj, String message, int code, long time, SalePhone bean) {
                if (mView != null) mView.refreshSalePhone(bean.getSale_telephone());
            }
        });
    }

    @Override
    public void addOrderRemark(String orderRemark) {
        // Sent with a null callback, so no result reaches the view.
        mModel.addOrderRemark(ServerMessage.getServerToken(), orderId, orderRemark, null);
    }

    private void requestTrafficInfo(String companyName, String number) {
        mModel.getTrafficInfo(ServerMessage.getServerToken(), companyName, number, new RxShopBaseCallback<TrafficResult>(mContext) {
            @Override
            public void onNext(Object dataObj, String message, int code, long time, TrafficResult bean) {
                List<TrafficResult.TrafficInfoBean> trafficInfoBeans = bean.getList();
                // Only the first entry is shown; an empty or missing list leaves the courier views
                // unchanged.
                if (trafficInfoBeans != null && trafficInfoBeans.size() > 0) {
                    if (mView != null)
                        mView.refreshTrafficInfo(trafficInfoBeans.get(0).getContext(), trafficInfoBeans.get(0).getTime());
                }
            }

            // Overridden with an empty body, so a failed lookup produces no view update.
            @Override
            public void onError(String message, int code, long time) {

            }
        });
    }
}
