/*
 * Pages system notices ten at a time from ShopModel, tracking how many have been loaded in offset
 * and the server's count in total, and hands each page to the view with the caller's isAdd flag.
 */
package com.pelnelix.ventures.shop.view.message.system_message;

import android.content.Context;

import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.NoticeList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopSystemMessagePresenter extends BasePresenter<ShopSystemMessageContract.View> implements ShopSystemMessageContract.Presenter {
    private ShopModel mModel;
    private Context mContext;
    private int offset;
    private int total;

    public ShopSystemMessagePresenter(Context context) {
        this.mContext = context;
        this.mModel = ShopModelImpl.getInstance(context);
    }


    @Override
    public void getNoticeList(boolean isAdd) {
        if(isAdd){
            // Both counters start at zero, so a load-more before any response does nothing; with
            // total 25, loads leave offset at 10, 20, then 25, and the next load-more returns
            // here.
            if (offset >= total) {
                return;
            }
        }else{
            offset = 0;
        }

        mModel.getNoticeList(offset, 10, new RxShopBaseCallback<NoticeList>(mContext) {
            @Override
            public void onNext(Object tag, String message, int code, long requestTime, NoticeList o) {
                offset += o.getList().size();
                total = o.getTotal();
                if (mView != null) {
                    mView.setNoticeList(o.getList(), isAdd);
                }
            }
        });
    }
}
