/*
 * Pages through the user's orders ten at a time. The state is kept in offset, total and
 * loadingMore. requestData resets offset to zero and loads the first page, which replaces the
 * list. loadMore requests the next page from the current offset and appends it. Each reply moves
 * offset forward by the number of items returned and stores the server's total. loadMore stops
 * once offset reaches total and while an earlier page request is still unanswered.
 */
package com.pelnelix.ventures.discount.view.user.order;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountOrderListBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.server.common.ServerMessage;

public class DiscountOrderListPresenter extends BasePresenter<DiscountOrderListContract.View> implements DiscountOrderListContract.Presenter {
    private Context mContext;
    private DiscountModel mModel;
    /**
     * Number of orders received so far, used as the start of the next page.
     */
    private int offset;
    /**
     * Server-reported count of all orders; stays 0 until the first reply, so loadMore does nothing
     * before that.
     */
    private int total;
    /**
     * Set while a next-page request is open and cleared on any reply or error.
     */
    private boolean loadingMore;

    public DiscountOrderListPresenter(Context context) {
        mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestData() {
        // Resetting offset makes the first page start from zero again.
        offset = 0;
        loadingMore = false;
        mModel.getOrderList(ServerMessage.getServerToken(), offset, 10, new RxDiscountBaseCallback<DiscountOrderListBean>(mContext) {
            @Override
            public void onNext(Object obj, String message, int id, long count, DiscountOrderListBean discountOrderListBean) {
                // Advances by the items actually returned: with a total of 23, pages move offset
                // to 10, 20, then 23, and loadMore stops.
                offset += discountOrderListBean.getList().size();
                total = discountOrderListBean.getTotal();
                if (mView != null) {
                    mView.refreshData(discountOrderListBean.getList(), false);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Also true before the first reply, when both values are still 0.
        if (offset >= total) {
            return;
        }
        // Only one page request at a time, so two quick triggers cannot request the same offset
        // twice.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        mModel.getOrderList(ServerMessage.getServerToken(), offset, 10, new RxDiscountBaseCallback<DiscountOrderListBean>(mContext) {
            @Override
            public void onNext(Object tag, int code, String message, DiscountOrderListBean response) {
                // Any answer, a refusal too, frees the next page request.
                loadingMore = false;
                super.onNext(tag, code, message, response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // offset has not moved, so the next loadMore retries the same page.
                loadingMore = false;
                super.onError(tag, e);
            }

            @Override
            public void onNext(Object obj, String message, int id, long count, DiscountOrderListBean discountOrderListBean) {
                // Same bookkeeping as the first page, but the view is told to append.
                offset += discountOrderListBean.getList().size();
                total = discountOrderListBean.getTotal();
                if (mView != null) {
                    mView.refreshData(discountOrderListBean.getList(), true);
                }
            }
        });
    }
}
