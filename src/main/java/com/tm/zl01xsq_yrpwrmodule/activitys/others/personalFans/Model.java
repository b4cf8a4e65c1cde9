/*
 * Sends the three requests behind the fans screen through the shared Retrofit service: a page of a
 * user's fans, follow and unfollow. Each result goes to one RequestCallBack. Each request runs on
 * the IO scheduler, and its outcome is delivered on the Android main thread, so the callback may
 * touch views directly. Each outcome carries an integer type the callback switches on: 1 or -1 for
 * a fans page with or without rows, 2 for a follow and -2 for an unfollow. The same type is passed
 * to requestError, so failures can be told apart.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans;

import retrofit2.HttpException;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Model {

    /**
     * Receiver of every success and error from this class; set once in the constructor.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Requests page number load of the fans of noteuserid with a fixed page size of 10. The
     * receiver compares the returned row count against that 10 to decide whether more pages exist.
     * Example: load 3 sends page_order "3" and page_num "10".
     */
    void getFansList(int noteuserid, int load) {
        Map<String, String> map = new HashMap<>(3);
        map.put("user_id", noteuserid + "");
        map.put("page_order", load + "");
        map.put("page_num", "10");
        RetrofitUtil.getInstence().getFansList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<PersonalFansBean>>>() {

                    @Override public void onSubscribe(Disposable d) {}

                    @Override public void onNext(BaseEntity<List<PersonalFansBean>> listBaseEntity) {
                        // A null or empty data list is reported as type -1 rather than 1, so the
                        // receiver can handle an empty page without checking the list itself; with
                        // -1 the object passed may be null.
                        if (listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0)
                            callBack.requestSuccess(1, listBaseEntity.getData());
                        else
                            callBack.requestSuccess(-1, listBaseEntity.getData());
                    }

                    @Override public void onError(Throwable e) {
                        // ResultException carries the server's own code and message, which are
                        // forwarded unchanged; every other failure is reported with code 0 and a
                        // local message picked by exception type.
                        if (e instanceof ResultException) {
                            callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            // Default message for any throwable not matched below, such as a
                            // timeout; HttpException, JSON parse errors and ConnectException each
                            // replace it.
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(1, 0, errMsg);
                        }
                    }

                    @Override public void onComplete() {}
                });
    }

    /**
     * Follows followid on behalf of memberId; success is reported as type 2 with whatever data the
     * response holds.
     */
    void setFollow(int followid, int memberId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("follow_id", followid + "");
        map.put("follower_id", memberId + "");
        RetrofitUtil.getInstence().setFollow(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {

                    @Override public void onSubscribe(Disposable d) {}

                    @Override public void onNext(BaseEntity baseEntity) {
                        callBack.requestSuccess(2, baseEntity.getData());
                    }

                    // Same error mapping as the fans list, tagged with type 2.
                    @Override public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(2, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(2, 0, errMsg);
                        }
                    }

                    @Override public void onComplete() {}
                });
    }

    /**
     * Reverse of setFollow with the same two parameters; success is type -2 and failures are
     * tagged -2.
     */
    void cancelFollow(int followid, int memberId) {
        Map<String, String> map = new HashMap<>(2);
        map.put("follow_id", followid + "");
        map.put("follower_id", memberId + "");
        RetrofitUtil.getInstence().cancelFollow(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {

                    @Override public void onSubscribe(Disposable d) {}

                    @Override public void onNext(BaseEntity baseEntity) {
                        callBack.requestSuccess(-2, baseEntity.getData());
                    }

                    @Override public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(-2, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(-2, 0, errMsg);
                        }
                    }

                    @Override public void onComplete() {}
                });
    }
}
