/*
 * Fetches the user's followed-members list and member search results over Retrofit with RxJava,
 * and reports each outcome to the RequestCallBack given at construction. Both requests run on the
 * io scheduler and deliver on the Android main thread, so the callback can update views and show
 * toasts directly. Each result carries a type code, 2 for the followed list and 1 for search,
 * which the callback uses to pick the matching adapter. An error carries either the server's code
 * and message from a ResultException, or code 0 with a message chosen by exception type.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.concern;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus.PersonalFocusBean;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.HttpException;

public class Model {
    private RequestCallBack callBack;
    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Requests only the first page of up to 10 entries for the given user id, which is sent as a
     * decimal string.
     */
    void concern(int id) {
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("user_id", id + "");
        params.put("page_order", "1");
        params.put("page_num", "10");
        RetrofitUtil.getInstence().getFocusList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<PersonalFocusBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<List<PersonalFocusBean>> listBaseEntity) {
                        // The check runs on the string form, so an empty list still counts as
                        // success: its toString is "[]", of length 2, and the shown list is
                        // cleared. Only null data reports the no-follow-data error, with the
                        // server's code.
                        if (listBaseEntity.getData() != null && listBaseEntity.getData().toString().length() > 0) {

                            callBack.requestSuccess(2, listBaseEntity.getData());
                        } else {
                            callBack.requestError(2, listBaseEntity.getCode(), "没有关注数据");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException passes on its own code and message. Every other
                        // failure uses code 0, which Presenter toasts. HttpException gives a
                        // network-error text, a Gson or org.json parse failure gives a no-data
                        // text, ConnectException gives a connection-failed text, and anything
                        // else, such as a timeout, gives the default timeout text.
                        if (e instanceof ResultException) {
                            callBack.requestError(2, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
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

    /**
     * Searches by keyword with the same fixed first page of 10 entries. The keyword is sent
     * unchanged; MyConcernActivity checks that the text is non-empty before it triggers this.
     */
    void concernSearch(String ke) {
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("keyword", ke);
        params.put("page_order", "1");
        params.put("page_num", "10");
        RetrofitUtil.getInstence().setConcernSearch(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<ConcernSearchBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<List<ConcernSearchBean>> listBaseEntity) {
                        // As in concern(), an empty result list is passed on and shown as an
                        // empty list.
                        if (listBaseEntity.getData() != null) {
                            callBack.requestSuccess(1, listBaseEntity.getData());
                        } else {
                            callBack.requestError(1, listBaseEntity.getCode(), "没有搜索数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors map to codes and messages exactly as in concern(), but are tagged
                        // with type 1.
                        if (e instanceof ResultException) {
                            callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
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
                            callBack.requestError(1, 0, msg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
