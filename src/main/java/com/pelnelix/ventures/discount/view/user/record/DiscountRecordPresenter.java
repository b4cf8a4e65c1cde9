/*
 * Pages through the user's withdrawal records ten at a time from DiscountModel and hands each page
 * to the view. offset counts the records received so far, and total holds the count the server
 * last reported. loadMore compares the two and stops once every record has arrived. loadingMore
 * keeps only one next-page request open at a time.
 */
package com.pelnelix.ventures.discount.view.user.record;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountWithdrawRecordBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.server.common.ServerMessage;

public class DiscountRecordPresenter extends BasePresenter<DiscountRecordContract.View> implements DiscountRecordContract.Presenter {
    private Context mContext;
    private DiscountModel mModel;
    /**
     * Example with 25 records: requestData sets offset to 10, two loadMore calls take it to 20 and
     * then 25, and a further call returns at the offset >= total check.
     */
    private int offset = 0;
    private int total = 0;
    private boolean loadingMore;
    public DiscountRecordPresenter(Context context) {
        mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void requestData() {
        // Restarting at zero makes a refresh reload from the first record. total stays 0 until the
        // first answer, so loadMore does nothing before then.
        offset = 0;
        loadingMore = false;
        mModel.getWithdrawalRecord(ServerMessage.getServerToken(), offset, 10, new RxDiscountBaseCallback<DiscountWithdrawRecordBean>(mContext) {
            @Override
            public void onNext(Object t, String message, int requestCode, long timeStamp, DiscountWithdrawRecordBean bean) {
                total = bean.getTotal();
                offset += bean.getList().size();
                if (mView != null) {
                    mView.refreshData(bean.getList(), false);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        if (offset >= total) {
            return;
        }
        // Only one page request at a time, so a rebind of the last row cannot request the same
        // offset twice.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        mModel.getWithdrawalRecord(ServerMessage.getServerToken(), offset, 10, new RxDiscountBaseCallback<DiscountWithdrawRecordBean>(mContext) {
            @Override
            public void onNext(Object tag, int code, String message, DiscountWithdrawRecordBean response) {
                // Any answer, a refusal too, frees the next page request.
                loadingMore = false;
                super.onNext(tag, code, message, response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                loadingMore = false;
                super.onError(tag, e);
            }

            @Override
            public void onNext(Object t, String message, int requestCode, long timeStamp, DiscountWithdrawRecordBean bean) {
                // total is refreshed on every page, so a count that changed on the server moves
                // the stop point.
                total = bean.getTotal();
                offset += bean.getList().size();
                if (mView != null) {
                    mView.refreshData(bean.getList(), true);
                }
            }
        });
    }
}
