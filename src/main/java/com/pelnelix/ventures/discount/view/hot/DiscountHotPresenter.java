/*
 * Pages the goods list ten items at a time through DiscountModel. requestData resets the counters,
 * stores the id and loads page 1 as a replacement list. loadMore fetches the next page as an
 * append until the count of received items reaches the server's total, then tells the view that
 * everything is loaded. Banners are fetched separately, and every callback checks mView for null
 * first.
 */
package com.pelnelix.ventures.discount.view.hot;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.base.RxDiscountListCallback;
import com.pelnelix.ventures.discount.bean.DiscountBannerBean;
import com.pelnelix.ventures.discount.bean.DiscountFavoritesGoodsListBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 热门推荐
 */
public class DiscountHotPresenter extends BasePresenter<DiscountHotContract.View> implements DiscountHotContract.Presenter {

    private DiscountModel mModel;
    /**
     * total is the server's count from the latest response, offset is the number of items received
     * so far, and pageOffset is the next 1-based page to request.
     */
    private int total = 0;
    private int pageOffset = 1;
    private int offset = 0;
    private String id;
    private Context mContext;

    public DiscountHotPresenter(Context mContext) {
        this.mContext = mContext;
        this.mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestData(String id) {
        this.id = id;
        // Resetting here makes a new id start again from page 1 with no items counted.
        total = 0;
        pageOffset = 1;
        offset = 0;
        mModel.getFavoritesGood(pageOffset, 10, id, new RxDiscountBaseCallback<DiscountFavoritesGoodsListBean>(mContext) {
            @Override
            public void onNext(Object o, String msg, int code, long responseTime, DiscountFavoritesGoodsListBean mData) {
                // Example: total 25, with pages of 10, 10 and 5 giving offset 10, 20 and 25. The
                // next loadMore sees 25 >= 25 and calls hasLoadAll instead of making a request.
                offset += mData.getList().size();
                total = mData.getTotal();
                if (mView != null) {
                    mView.refreshGoodsList(mData.getList(), false);
                }
                // pageOffset only advances inside onNext, so the next loadMore asks for the page
                // after the last one received.
                pageOffset++;
            }
        });
    }

    @Override
    public void requestBanner() {
        Type type = new TypeToken<List<DiscountBannerBean>>() {
        }.getType();
        mModel.getBanner(new RxDiscountListCallback<DiscountBannerBean>(type) {
            @Override
            public void onNext(Object o, int statusCode, String state, List<DiscountBannerBean> mList) {
                if (mView != null) {
                    mView.refreshBanner(mList);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Before any response, offset and total are both 0, so loadMore neither sends a request
        // nor reports load-all, because of the offset > 0 check.
        if (offset >= total) {
            if (mView != null && offset > 0) {
                mView.hasLoadAll();
            }
        } else {
            mModel.getFavoritesGood(pageOffset, 10, id, new RxDiscountBaseCallback<DiscountFavoritesGoodsListBean>(mContext) {
                @Override
                public void onNext(Object o, String msg, int code, long responseTime, DiscountFavoritesGoodsListBean mData) {
                    offset += mData.getList().size();
                    total = mData.getTotal();
                    if (mView != null) {
                        mView.refreshGoodsList(mData.getList(), true);
                    }
                    pageOffset++;
                }
            });
        }
    }
}
