/*
 * Runs keyword searches with a null sort key and pages through the results for the view.
 * searchMessage resets the page and the received count before fetching page 1. loadMore fetches
 * the next page with the keyword the caller supplies, until the received count reaches the
 * server's total. Both responses feed the same counters and call refreshSearchList, which replaces
 * the list for a new search and appends for further pages.
 */
package com.pelnelix.ventures.discount.view.search;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountGoodsListBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;

public class DiscountSearchPresenter extends BasePresenter<DiscountSearchContract.View>
        implements DiscountSearchContract.Presenter
{

    private Context mContext;

    private DiscountModel mModel;

    /**
     * offset counts the items received, pageNum is the next 1-based page, and total is the count
     * the server last reported.
     */
    private int offset = 0;
    private int pageNum = 1;
    private int total = 0;

    public DiscountSearchPresenter(Context context)
    {
        mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void searchMessage(String keywords)
    {
        offset = 0;
        pageNum = 1;
        mModel.getGoodsList(pageNum, 10, keywords, 1, null, new RxDiscountBaseCallback<DiscountGoodsListBean>(mContext)
        {
            @Override
            public void onNext(Object object, String code, int msgCode, long time, DiscountGoodsListBean data)
            {
                // Advanced only inside onNext, so the next loadMore asks for the page after the
                // one just received.
                pageNum++;
                offset += data.getList().size();
                total = data.getTotal();
                if (mView != null)
                {
                    mView.refreshSearchList(data.getList(), false);
                }
            }
        });
    }

    @Override
    public void loadMore(String keywords)
    {
        // Stops when all reported items have arrived. Example: with total 12, page 1 brings 10 and
        // page 2 brings 2, so offset reaches 12 and further calls return.
        if (offset >= total)
        {
            return;
        }
        mModel.getGoodsList(pageNum, 10, keywords, 1, null, new RxDiscountBaseCallback<DiscountGoodsListBean>(mContext)
        {
            @Override
            public void onNext(Object object, String code, int msgCode, long time, DiscountGoodsListBean data)
            {
                pageNum++;
                offset += data.getList().size();
                total = data.getTotal();
                if (mView != null)
                {
                    mView.refreshSearchList(data.getList(), true);
                }
            }
        });
    }
}
