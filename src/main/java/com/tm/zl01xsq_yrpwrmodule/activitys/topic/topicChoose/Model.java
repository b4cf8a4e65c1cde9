/*
 * Loads the followed and unfollowed topic categories for a user. It calls RetrofitUtil's
 * getTopicAdds with RxJava, doing the request on the io scheduler and delivering the result on the
 * Android main thread. Every outcome is reported to the RequestCallBack with request type 1. A
 * non-empty payload goes to requestSuccess. A missing or empty payload, or any exception, goes to
 * requestError with a code and a user-facing message.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicChoose;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddBean;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseEntity;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import retrofit2.HttpException;

class Model {

    /**
     * Receives every result of this model, tagged with request type 1.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack requestCallBack) {
        callBack = requestCallBack;
    }

    /**
     * 获取分类信息
     *
     * @param userId 用户 id
     */
    void getTopicAdds(int userId) {
        // Capacity 1 because the request carries a single parameter.
        Map<String, String> data = new HashMap<>(1);
        // The id is sent as a decimal string, for example 0 becomes "0".
        data.put("user_id", userId + "");

        // subscribeOn moves the network call off the main thread; observeOn brings the callbacks
        // back so the receiver can touch views.
        RetrofitUtil.getInstence().getTopicAdds(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<TopicAddBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<TopicAddBean> topicChooseBean) {
                        // Data counts as present only if it is non-null and its toString is
                        // non-empty; otherwise the server's code is passed on with a "no topic
                        // list data" message.
                        if (topicChooseBean.getData() != null && topicChooseBean.getData().toString().length() > 0) {
                            callBack.requestSuccess(1, topicChooseBean.getData());
                        } else {
                            callBack.requestError(1, topicChooseBean.getCode(), "没有话题列表数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException passes the server's own error code and message through
                        // unchanged.
                        if (e instanceof ResultException) {
                            callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            // Default message for timeouts and for any exception type not checked
                            // below.
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errorMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            // Local failures always report code 0, which Presenter turns into a
                            // toast.
                            callBack.requestError(1, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
