/*
 * Backs the search screen with three server flows over the shared ShopModel. Keyword search passes
 * the result list straight to the view. Level loading is chained: the full level list is fetched
 * and kept in levelList, then the user's account is fetched, and the two are combined into a pair
 * of level records for the view. Stock locking builds a JSON body from the cart item and hands the
 * caller's callback to the model unchanged, so the caller reads the raw reply.
 */
package com.pelnelix.ventures.shop.view.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.CartInfo;
import com.pelnelix.ventures.shop.bean.LevelInfo;
import com.pelnelix.ventures.shop.bean.LevelList;
import com.pelnelix.ventures.shop.bean.SearchGoodsList;
import com.pelnelix.ventures.shop.bean.ShopUserInfo;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopSearchPresenter extends BasePresenter<ShopSearchContract.View> implements ShopSearchContract.Presenter {

    private Context mContext;

    private ShopModel mModel;
    /**
     * Set only by the reply in requestLevelInfo and read by requestUserInfo, which is called only
     * right after it is set.
     */
    private LevelList levelList;

    public ShopSearchPresenter(Context context) {
        this.mContext = context;
        mModel = ShopModelImpl.getInstance(mContext);
    }

    @Override
    public void searchGoods(String searchWord) {
        mModel.searchGoods(searchWord, new RxShopBaseCallback<SearchGoodsList>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long errorTime, SearchGoodsList result) {
                if (mView != null) {
                    mView.refreshData(result.getSearchList());
                }
            }
        });
    }

    @Override
    public void requestLevelInfo() {
        mModel.getLevelInfo(new RxShopBaseCallback<LevelList>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long errorTime, LevelList result) {
                levelList = result;
                // Called from inside the reply so that levelList is filled before the user data is
                // combined with it.
                requestUserInfo();
            }
        });
    }

    //在levelList有数据的情况下再请求用户数据
    private void requestUserInfo() {
        String serverToken = ServerMessage.getServerToken();
        // Without a token no account request is made, and the view gets the first and last entries
        // of the level list; for example, levels [A, B, C] give (A, C).
        if (TextUtils.isEmpty(serverToken)) {
            if (mView != null) {
                mView.refreshLevelInfo(levelList.getList().get(0), levelList.getList().get(levelList.getList().size() - 1));
            }
            return;
        }
        mModel.getUserAccountInfo(serverToken, new RxShopBaseCallback<ShopUserInfo>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long errorTime, ShopUserInfo result) {
                String levelName = result.getLevel_info().getLevel_name();
                if (mView != null) {
                    // The last entry of levelList is treated as the top level. If the user's level
                    // name equals its name, the second argument is null; otherwise it is that last
                    // entry. With levels [A, B, C], a user at B gets (B's record, C) and a user at
                    // C gets (C's record, null).
                    if (levelName.equals(levelList.getList().get(levelList.getList().size() - 1).getLevel_name())) {
                        mView.refreshLevelInfo(levelList.getLevelInfo(levelName), null);
                    } else {
                        mView.refreshLevelInfo(levelList.getLevelInfo(levelName), levelList.getList().get(levelList.getList().size() - 1));
                    }
                }
            }
        });
    }

    @Override
    public void lockStockSku(CartInfo.GoodsCartItem goodsCartItem, RxStringCallback callback) {
        // The body takes sku_id, goods_id and activity_id from the item's SKU, goods and activity
        // info, and quantity from getSize. It is sent as a string together with the current token.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sku_id", goodsCartItem.getSkuInfo().getSku_id());
        jsonObject.addProperty("goods_id", goodsCartItem.getGoodsInfo().getGoodId());
        jsonObject.addProperty("activity_id", goodsCartItem.getActivityInfo().getActivityId());
        jsonObject.addProperty("quantity", goodsCartItem.getSize());
        mModel.lockStockSku(ServerMessage.getServerToken(), jsonObject.toString(), callback);
    }
}
