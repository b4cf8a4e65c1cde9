/*
 * Fetches activity lists from ShopModel in pages of 10 for one type and category and passes each
 * page to the view. offset and total carry paging state between calls.
 */
package com.pelnelix.ventures.shop.view.list;

import android.content.Context;

import com.pelnelix.ventures.shop.base.BasePresenter;
import com.pelnelix.ventures.shop.bean.ActivityList;
import com.pelnelix.ventures.shop.callback.RxShopBaseCallback;
import com.pelnelix.ventures.shop.model.server.ShopModel;
import com.pelnelix.ventures.shop.model.server.ShopModelImpl;

public class ShopListPresenter extends BasePresenter<ShopListContract.View> implements ShopListContract.Presenter {
    private Context mContext;
    private ShopModel mModel;
    private String type;
    private String categoryId;
    /**
     * Number of items received so far, which is also the offset of the next request.
     */
    private int offset = 0;
    /**
     * Total item count from the latest response. It stays 0 until the first response arrives.
     */
    private int total = 0;

    public ShopListPresenter(Context context, String type, String categoryId){
        mContext = context;
        mModel = ShopModelImpl.getInstance(context);
        this.type = type;
        this.categoryId = categoryId;
    }

    @Override
    public void requestActivityList(boolean isLoadMore) {
        if (isLoadMore){
            // Load-more stops once every item is received. For example, with a total of 25, pages
            // bring the offset to 10, 20 and 25, and the next load-more returns. Before the first
            // response, offset and total are both 0, so load-more does nothing.
            if (offset >= total){
                return;
            }
        }else{
            // A refresh restarts from the first page but keeps the last known total.
            offset = 0;
        }
        mModel.getActivityList(type, categoryId, offset, 10, new RxShopBaseCallback<ActivityList>(mContext) {
            @Override
            public void onNext(Object o, String msg, int code, long time, ActivityList activityList) {
                offset += activityList.getList().size();
                total = activityList.getTotal();
                if (mView != null){
                    // Computes the server time minus the local time in seconds, treating time as
                    // seconds. For example, a server time of 1000 and a local time of 990 give 10.
                    mView.refreshActivityList(activityList.getList(), isLoadMore, time - System.currentTimeMillis() / 1000);
                }
            }
        });
    }
}
