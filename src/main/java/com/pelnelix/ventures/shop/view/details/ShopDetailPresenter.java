/*
 * Fetches activity info, paged goods, membership levels and user level through the ShopModelImpl
 * singleton, and forwards the results to the attached view when one is set. Goods paging keeps
 * offset and total between calls. Level display needs two requests in a fixed order:
 * requestLevelInfo stores the level list, then requestUserInfo reads it. Stock locking builds a
 * JSON body from a cart item and passes the caller's own callback straight to the model.
 */
package com.pelnelix.ventures.shop.view.details;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.GoodsList;
import com.pelnelix.ventures.shop.bean.LevelInfo;
import com.pelnelix.ventures.shop.bean.LevelList;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopDetailPresenter extends BasePresenter<ShopDetailContract.View> implements ShopDetailContract.Presenter {

    private Context mContext;
    private ShopModel mModel;

    public ShopDetailPresenter(Context context) {
        mContext = context;
        mModel = ShopModelImpl.getInstance(context);
    }

    @Override
    public void requestActivityInfo(String activityId) {
        mModel.getActivityInfo(activityId, new RxShopBaseCallback<ActivityInfo>(mContext) {
            @Override
            public void onNext(Object tag, String errorMassage, int errorCode, long diffTime, ActivityInfo result) {
                // diffTime is treated as the current server time in seconds. The activity's end
                // time is divided by 1000 to be compared in the same unit.
                long serverTime = diffTime;
                if (serverTime > result.getEndTime() / 1000L) {
                    if (null != mView) {
                        mView.activityOverTime();
                    }
                }
                if (null != mView) {
                    // Runs even when the activity is already over, so the page still fills in
                    // during the 2 s before activityOverTime closes it. Example: server 1000 and
                    // device 990 (in seconds) give a difference of 10.
                    mView.refreshActivityInfo(result, diffTime - System.currentTimeMillis() / 1000L);
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode, long diffTime) {
                if (null != mView) {
                    mView.activityOverTime();
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                if (null != mView) {
                    mView.activityOverTime();
                }
            }
        });
    }

    /**
     * offset counts the goods received so far and total is the server's count; together they
     * decide whether loadMore still fetches. Example with a total of 25: pages of 10, 10 and 5
     * move offset to 10, 20 and 25, and then further appends return early.
     */
    private int offset = 0;
    private int total = 0;

    @Override
    public void requestGoodsList(String activityId, boolean ifAdd) {
        if (ifAdd) {
            if (offset >= total) {
                return;
            }
        } else {
            // A non-append request starts again from the first page; total is left to be replaced
            // by the reply.
            offset = 0;
        }
        mModel.getGoodsList(activityId, offset, 10, new RxShopBaseCallback<GoodsList>(mContext) {
            @Override
            public void onNext(Object tag, String errorMassage, int errorCode, long diffTime, GoodsList result) {
                // Offset grows by the number of items actually returned, not by the requested page
                // size of 10.
                offset += result.getList().size();
                total = result.getTotal();
                if (null != mView) {
                    mView.refreshGoodsList(result.getList(), ifAdd);
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode, long diffTime) {

            }
        });
    }

    private LevelList levelList;

    @Override
    public void requestLevelInfo() {
        // Stores the level list before requesting the user's level, because requestUserInfo reads
        // levelList.
        mModel.getLevelInfo(new RxShopBaseCallback<LevelList>(mContext) {
            @Override
            public void onNext(Object tag, String errorMassage, int errorCode, long diffTime, LevelList result) {
                levelList = result;
                requestUserInfo();
            }
        });
    }

    /**
     * Without a token, the view gets the first and last levels of the list. With a token, the
     * user's own level becomes current and the last level is passed as the next one. When the user
     * is already at the last level, the next level passed is null.
     */
    private void requestUserInfo() {
        String token = ServerMessage.getServerToken();
        if (TextUtils.isEmpty(token)) {
            if (null != mView) {
                mView.refreshLevelInfo(levelList.getList().get(0), levelList.getList().get(levelList.getList().size() - 1));
            }
        } else {
            mModel.getUserAccountInfo(token, new RxShopBaseCallback<ShopUserInfo>(mContext) {
                @Override
                public void onNext(Object tag, String errorMassage, int errorCode, long diffTime, ShopUserInfo result) {
                    String level_name = result.getLevel_info().getLevel_name();
                    if (null != mView) {
                        if (level_name.equals(levelList.getList().get(levelList.getList().size() - 1).getLevel_name())) {
                            mView.refreshLevelInfo(levelList.getLevelInfo(level_name), null);
                        } else {
                            mView.refreshLevelInfo(levelList.getLevelInfo(level_name), levelList.getList().get(levelList.getList().size() - 1));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void lockStockSku(CartInfo.GoodsCartItem goodsCartItem, RxStringCallback callback) {
        JsonObject json = new JsonObject();
        json.addProperty("sku_id", goodsCartItem.getSkuInfo().getSku_id());
        json.addProperty("goods_id", goodsCartItem.getGoodsInfo().getGoodId());
        json.addProperty("activity_id", goodsCartItem.getActivityInfo().getActivityId());
        json.addProperty("quantity", goodsCartItem.getSize());
        mModel.lockStockSku(ServerMessage.getServerToken(), json.toString(), callback);
    }
}
