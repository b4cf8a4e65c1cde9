/*
 * For a goods id, fetches a page of up to 10 goods and the activity info. Each result is passed to
 * the view only if a view is attached.
 */
package com.pelnelix.ventures.shop.view.forward;

import android.content.Context;

import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.ActivityInfo;
import com.pelnelix.ventures.shop.bean.GoodsList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopForwardPresenter extends BasePresenter<ShopForwardContract.View> implements ShopForwardContract.Presenter {

    private ShopModel mModel;
    private Context mContext;
    /**
     * offset counts the goods received so far. total holds the count from the last response and
     * starts at 100 before any response arrives.
     */
    private int offset = 0;
    private int total = 100;

    public ShopForwardPresenter(Context context){
        mContext = context;
        mModel = ShopModelImpl.getInstance(context);
    }

    @Override
    public void requestGoodsList(String id, boolean isAdd) {
        // A fresh load resets offset to 0. An appending load stops once offset reaches total, for
        // example 30 of 30.
        if(!isAdd){
            offset = 0;
        }else if(offset>=total){
            return;
        }
        mModel.getGoodsList(id, offset, 10, new RxShopBaseCallback<GoodsList>(mContext){

            @Override
            public void onNext(Object tag, String code, int responseCode, long dataTime, GoodsList data) {
                // Advances by the size of the page actually returned, for example from 10 to 20.
                offset += data.getList().size();
                total = data.getTotal();
                if (mView != null) {
                    mView.refreshGoodsList(data.getList(),isAdd);
                }
            }
        });
        // The activity info is requested on every call, appending ones included.
        mModel.getActivityInfo(id, new RxShopBaseCallback<ActivityInfo>(mContext){
            @Override
            public void onNext(Object tag, String code, int responseCode, long dataTime, ActivityInfo data) {
                if(mView!=null){
                    mView.refreshActivityInfo(data.getContent());
                }
            }
        });
    }
}
