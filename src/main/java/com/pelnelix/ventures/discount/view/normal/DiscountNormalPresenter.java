/*
 * Fetches pages of goods for one keyword and sort key and hands them to the view. requestData
 * stores both and resets the paging counters before asking for page 1. loadMore reuses the stored
 * keyword and sort key to ask for the next page until the count received reaches the total the
 * server last reported. Each response updates the counters and advances the page even when no view
 * is attached.
 */
package com.pelnelix.ventures.discount.view.normal;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountGoodsListBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;

public class DiscountNormalPresenter extends BasePresenter<DiscountNormalContract.View>
        implements DiscountNormalContract.Presenter
{
    private Context mContext;

    private DiscountModel mModel;

    private String keywords;
    private String type;

    /**
     * total is the server's item count, pageOffset is the next 1-based page to request, and offset
     * is the number of items received so far.
     */
    private int total = 0;
    private int pageOffset = 1;
    private int offset = 0;

    public DiscountNormalPresenter(Context context)
    {
        mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestData(String keywords, String type)
    {
        this.keywords = keywords;
        this.type = type;
        total = 0;
        pageOffset = 1;
        offset = 0;
        mModel.getGoodsList(pageOffset, 10, keywords, 1, type, new RxDiscountBaseCallback<DiscountGoodsListBean>(mContext)
        {
            @Override
            public void onNext(Object object, String code, int msgCode, long time, DiscountGoodsListBean data)
            {
                offset += data.getList().size();
                total = data.getTotal();
                if (mView != null)
                {
                    mView.refreshGoodsList(data.getList(), false);
                }
                // pageOffset advances only inside onNext, so a request that never reaches onNext
                // leaves the same page for the next loadMore.
                pageOffset++;
            }
        });
    }

    @Override
    public void loadMore()
    {
        // Stops once every reported item has arrived. Example: with total 25, pages of 10, 10 and
        // 5 bring offset to 25, and further calls return. Before the first response total is 0, so
        // loadMore does nothing.
        if (offset >= total)
        {
            return;
        }
        mModel.getGoodsList(pageOffset, 10, keywords, 1, type, new RxDiscountBaseCallback<DiscountGoodsListBean>(mContext)
        {
            @Override
            public void onNext(Object object, String code, int msgCode, long time, DiscountGoodsListBean data)
            {
                offset += data.getList().size();
                total = data.getTotal();
                if (mView != null)
                {
                    mView.refreshGoodsList(data.getList(), true);
                }
                pageOffset++;
            }
        });
    }
}
