/*
 * Sends the two requests of the topic-add screen through RetrofitUtil: loading a user's topics and
 * following one topic. Each request runs on the IO scheduler and delivers on the Android main
 * thread. Each reports to the RequestCallBack given at construction, tagged with request type 1
 * for the list and 2 for a follow. A ResultException passes its own code and message to
 * requestError. Any other failure passes code 0 and a message picked by the exception's class.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

import com.google.gson.JsonParseException;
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
     * Both requests report to this one callback, which tells them apart by the type argument.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    //获取话题
    void getTopicAdds(final int userid) {
        Map<String, String> map = new HashMap<>(1);
        // The user id is sent as a decimal string under user_id, so an id of 0 becomes "0".
        map.put("user_id", userid + "");
        RetrofitUtil.getInstence().getTopicAdds(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<TopicAddBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<TopicAddBean> baseEntity) {
                        // Succeeds only when data is non-null and its string form is not empty;
                        // otherwise reports type 1 with the server's code and a "no topic list
                        // data" message.
                        if (baseEntity.getData() != null && baseEntity.getData().toString().length() > 0) {
                            callBack.requestSuccess(1, baseEntity.getData());
                        } else {
                            callBack.requestError(1, baseEntity.getCode(), "没有话题列表数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(1, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            // Default message for unmatched errors is the timeout text.
                            // HttpException maps to a network-error message, Gson or org.json
                            // parse errors to "no data", and ConnectException to "connection
                            // failed".
                            String msg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                msg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
                                msg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                msg = "连接失败，请检查网络连接";
                            }
                            // Code 0 marks a failure that did not come from the server's own
                            // result.
                            callBack.requestError(1, 0, msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //关注话题
    void setFocusTopic(int userid, String cateid) {
        Map<String, String> map = new HashMap<>(2);
        map.put("user_id", userid + "");
        // The category id is sent as given, with no conversion.
        map.put("cate_id", cateid);
        RetrofitUtil.getInstence().setFocusTopic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Reports success with no check on the data; the presenter's type 2 branch
                        // does not read it.
                        callBack.requestSuccess(2, baseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as the list request, tagged as type 2.
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(2, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            String msg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                msg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
                                msg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                msg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(2, 0, msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
