/*
 * Creates orders from the selected items in the shared CartInfo and fetches the user's account
 * info for the view. gotoPay turns each selected item into a JSON object and sends the array as a
 * string, together with the app name and the cart's address id. On success it joins the returned
 * order ids, totals their prices and removes the ordered items from the cart before calling
 * payFinish. On failure it calls confirmError and shows the server's message.
 */
package com.pelnelix.ventures.shop.view.shopping.confirm;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.OrderBean;
import com.pelnelix.ventures.shop.bean.OrderList;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

import java.util.LinkedList;
import java.util.List;

public class ShopConfirmPresenter extends BasePresenter<ShopConfirmContract.View> implements ShopConfirmContract.Presenter {

    private Context mContext;
    private ShopModel mModel;

    public ShopConfirmPresenter(Context context) {
        mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
        cartInfo = CartInfo.getInstance(mContext);
    }

    /**
     * The shared cart, set in the constructor; gotoPay reads its list and later edits it.
     */
    private CartInfo cartInfo;

    @Override
    public void requestUserMessage() {
        mModel.getUserAccountInfo(ServerMessage.getServerToken(), new RxShopBaseCallback<ShopUserInfo>(mContext) {
            @Override
            public void onNext(Object o, String errorMessage, int code, long timestamp, ShopUserInfo result) {
                if (mView != null) {
                    mView.refreshCountMessage(result);
                }
            }
        });
    }

    @Override
    public void gotoPay() {

        // Selected items are remembered so they are removed from the cart only after the order
        // succeeds.
        List<CartInfo.GoodsCartItem> payGoodsList = new LinkedList<>();
        JsonArray items = new JsonArray();
        for (CartInfo.GoodsCartItem item : cartInfo.getList()) {
            if (item.isSelect()) {
                payGoodsList.add(item);

                JsonObject object = new JsonObject();
                object.addProperty("sku_id", item.getSkuInfo().getSku_id());
                object.addProperty("goods_id", item.getGoodsInfo().getGoodId());
                object.addProperty("activity_id", item.getActivityInfo().getActivityId());
                object.addProperty("quantity", item.getSize());
                object.addProperty("lockUuid", item.getLockUid());
                object.addProperty("order_remark", item.getOrderRemark());

                items.add(object);
            }
        }

        // The item array goes to the server as a single JSON text string rather than as a
        // structured object.
        mModel.createShopOrder(ServerMessage.getServerToken(), TMSharedPUtil.getTMUser(mContext).getAppName(), items.toString(), cartInfo.getAddressInfo().getAddress_id(),
                new RxShopBaseCallback<OrderList>(mContext) {
                    @Override
                    public void onNext(Object o, String errorMessage, int code, long timestamp, OrderList result) {
                        String orderIds = "";
                        float allCost = 0;
                        for (OrderBean bean : result.getList()) {
                            // The first id is taken as-is and later ones get a leading comma, so
                            // orders a1 and b2 give "a1,b2"; an empty result list leaves "" and a
                            // total of 0.
                            if (TextUtils.isEmpty(orderIds)) {
                                orderIds = bean.getOrder_id();
                            } else {
                                orderIds += "," + bean.getOrder_id();
                            }
                            allCost += bean.getTotal_price();
                        }

                        // Ordered items are taken out of the cart
                        for (CartInfo.GoodsCartItem item : payGoodsList) {
                            // Removal edits the shared CartInfo list itself, so any later reader
                            // of the cart sees it without these items.
                            cartInfo.getList().remove(item);
                        }

                        if (mView != null) {
                            // The reply's timestamp is passed on as the order create time.
                            mView.payFinish(orderIds, allCost,timestamp);
                        }
                    }

                    @Override
                    public void onError(String errorMessage, int code, long timestamp) {

                        if (mView != null) {
                            mView.confirmError();
                        }

                        // The toast uses the stored context, so it is shown even when the view is
                        // gone.
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
