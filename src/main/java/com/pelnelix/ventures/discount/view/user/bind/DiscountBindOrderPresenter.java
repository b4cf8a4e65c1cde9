/*
 * Sends order-binding and tutorial-image requests through the shared DiscountModel. Binding sends
 * the server token with the entered order number. The returned DiscountAccountBean goes to
 * refreshAccountInfo, where the view caches and redraws it. The tutorial request sends no token,
 * and its DiscountImgUrlBean goes to refreshImgInfo. In both callbacks the reply is dropped if
 * mView is null. This class sends the order number as given and does not check its length.
 */
package com.pelnelix.ventures.discount.view.user.bind;

import android.content.Context;

import com.pelnelix.ventures.discount.base.BasePresenter;
import com.pelnelix.ventures.discount.base.RxDiscountBaseCallback;
import com.pelnelix.ventures.discount.bean.DiscountAccountBean;
import com.pelnelix.ventures.discount.bean.DiscountImgUrlBean;
import com.pelnelix.ventures.discount.model.server.DiscountModel;
import com.pelnelix.ventures.discount.model.server.DiscountModelImpl;
import com.pelnelix.ventures.server.common.ServerMessage;

public class DiscountBindOrderPresenter extends BasePresenter<DiscountBindOrderContract.View> implements DiscountBindOrderContract.Presenter {
    private Context mContext;
    private DiscountModel mModel;

    public DiscountBindOrderPresenter(Context context) {
        mContext = context;
        mModel = DiscountModelImpl.getInstance(mContext);
    }

    @Override
    public void bindOrderId(String taobaoOrderId) {
        // The 18-character check happens in the activity before this call.
        mModel.bindTaobaoOrder(ServerMessage.getServerToken(), taobaoOrderId, new RxDiscountBaseCallback<DiscountAccountBean>(mContext) {
            @Override
            public void onNext(Object obj, String message, int id, long count, DiscountAccountBean accountBean) {
                if (mView != null) {
                    // The server returns the updated account, so the view can show the binding
                    // without reloading.
                    mView.refreshAccountInfo(accountBean);
                }
            }
        });
    }

    @Override
    public void requestBindMessage() {
        //获取到绑定订单号截图教程
        mModel.getCurseImgUrl(new RxDiscountBaseCallback<DiscountImgUrlBean>(mContext) {
            @Override
            public void onNext(Object obj, String message, int id, long count, DiscountImgUrlBean imgUrlBean) {
                if (mView != null) {
                    // The view only stores the URL; nothing is shown until the help dialog opens.
                    mView.refreshImgInfo(imgUrlBean);
                }
            }
        });
    }
}
