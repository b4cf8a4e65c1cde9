/*
 * Fetches discount messages ten at a time from DiscountModel and pushes each page to the view.
 * requestMessageList starts over at offset 0. loadMore continues from the count already received
 * while the server's total is larger. Both paths update the shared paging state in offset, total
 * and loadingMore.
 */
package com.pelnelix.ventures.discount.view.message.message;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountMessageListBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;

public class DiscountMessagePresenter extends BasePresenter<DiscountMessageContract.View>
        implements DiscountMessageContract.Presenter {

    private Context mContext;
    private DiscountModel mModel;

    /**
     * Number of messages received so far, used as the start of the next page.
     */
    private int offset;
    /**
     * Count reported by the server; it stays 0 until the first page arrives, so loadMore fetches
     * nothing before then.
     */
    private int total;
    private boolean loadingMore;

    public DiscountMessagePresenter(Context context) {
        this.mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestMessageList() {
        // Paging restarts from the beginning, and the in-flight flag is cleared so that loading
        // more after a refresh is not blocked.
        offset = 0;
        loadingMore = false;
        mModel.getMessageList(offset, 10, new RxDiscountBaseCallback<DiscountMessageListBean>(mContext) {
            @Override
            public void onNext(Object o, String s, int i, long l, DiscountMessageListBean bean) {
                if (mView != null) {
                    total = bean.getTotal();
                    // After the first page the offset is that page's size, for example 10 of a
                    // total of 23.
                    offset = bean.getList().size();
                    mView.refreshMessageList(bean.getList(), false);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // Nothing is fetched once offset reaches total; with total 23 this allows pages at 10 and
        // 20, then stops at 23.
        // Only one page request at a time, so a rebind of the last row cannot request the same
        // offset twice.
        if (total > offset && !loadingMore) {
            loadingMore = true;
            mModel.getMessageList(offset, 10, new RxDiscountBaseCallback<DiscountMessageListBean>(mContext) {
                @Override
                public void onNext(Object tag, int code, String message, DiscountMessageListBean response) {
                    // Any answer, a refusal too, frees the next page request.
                    loadingMore = false;
                    super.onNext(tag, code, message, response);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    // An error frees the flag as well, so the same offset is tried again on the
                    // next call.
                    loadingMore = false;
                    super.onError(tag, e);
                }

                @Override
                public void onNext(Object o, String s, int i, long l, DiscountMessageListBean bean) {
                    if (mView != null) {
                        total = bean.getTotal();
                        // Adds the rows actually received rather than the 10 requested, so a
                        // shorter page still lands the offset on the true count.
                        offset = offset + bean.getList().size();
                        mView.refreshMessageList(bean.getList(), true);
                    }
                }
            });
        }
    }
}
