/*
 * Wraps the topic home screen's network calls. Each method builds a parameter map, asks
 * RetrofitUtil's shared instance for the matching request, runs it on RxJava's io scheduler and
 * delivers the outcome on the Android main thread. Every result goes to the one RequestCallBack
 * given at construction, tagged with an integer code so a single callback can tell the requests
 * apart: 1 banner, 2 grid, 3 list, 4 like, -4 undo like, 5 user id lookup, 6 detail. Codes -2 and
 * -3 mark a grid or list that succeeded but came back empty. Failures go to requestError under the
 * same code, with either the server's code and message or 0 and a fixed text chosen by exception
 * type.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedBean;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseEntity;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Keeps no request state besides the callback, so several requests may be in flight at once.
 * Because every reply carries its own code, replies can arrive in any order without being
 * confused.
 */
class Model {

    /**
     * Receiver of every success and error report, set once in the constructor and shared by all
     * requests. It must not be null, since every handler below calls it directly.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack ;
    }

    /**
     * Fetches the banner list. A non-empty list is reported as success with code 1. A null or
     * empty list is reported as an error with code 1, the envelope's own code and a fixed
     * no-banner message, so the caller sees "no banners" the same way as a failed request.
     */
    void getTopicBanner() {
        RetrofitUtil.getInstence().getTopicBanner().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<TopicBannerBean>>>() {
                    // The Disposable is not kept, so nothing in this class can cancel a running
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity<List<TopicBannerBean>> response) {

                        if (response.getData() != null && response.getData().size() > 0) {
                            callBack.requestSuccess(1, response.getData());
                        } else {
                            callBack.requestError(1, response.getCode(), "没有轮播图数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException carries a server-side code and message, and both are
                        // forwarded as they are. Any other throwable is reported with code 0 and
                        // one of the fixed texts below.
                        if (e instanceof ResultException) {
                            callBack.requestError(1, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            // The timeout text is the fallback for any throwable not matched
                            // below, such as a socket timeout. The checks run in order, so an
                            // HttpException never reaches the parse or connect branches.
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errorMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(1, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the grid for a user id. The int is sent as its decimal string, so 42 becomes "42".
     * Non-empty data is reported as code 2. Null or empty data is reported as success with code -2
     * and the same data, which may be null.
     */
    void getTopicGrid(int id) {
        Map<String, String> param = new HashMap<>(1);
        param.put("user_id", "" + id);
        RetrofitUtil.getInstence().getTopicGrid(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<TopicGridBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity<List<TopicGridBean>> response) {

                        if (response.getData() != null && response.getData().size() > 0) {
                            callBack.requestSuccess(2, response.getData());
                        } else {
                            callBack.requestSuccess(-2, response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(2, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                // Unlike the other requests, a JSON parse failure here counts as
                                // success with an empty list under code 2. The return skips the
                                // error report below, so the caller gets exactly one callback, not
                                // a success followed by an error.
                                callBack.requestSuccess(2, new ArrayList<TopicGridBean>());
                                return;
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(2, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches one page of list items after lastId, asking for ten items through note_num. lastId
     * is passed on unchanged, so the caller decides what value marks the first page. Non-empty
     * pages are reported as code 3. A null or empty page is reported as code -3 with the same
     * data, which may be null.
     */
    void getTopicRecy(int id, String lastId) {
        Map<String, String> param = new HashMap<>(3);
        param.put("user_id", "" + id);
        param.put("lastnote_id", lastId);
        param.put("note_num", "10");
        RetrofitUtil.getInstence().getTopicRecy(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<TopicRecyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity<List<TopicRecyBean>> response) {

                        if (response.getData() != null && response.getData().size() > 0) {
                            callBack.requestSuccess(3, response.getData());
                        } else {
                            callBack.requestSuccess(-3, response.getData());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(3, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errorMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(3, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a like on the given note by the given user. Any onNext reply is reported as code 4
     * with the envelope's data unchecked, since there is no list to test. A JSON failure here uses
     * a parse-error text instead of the no-data text the fetch requests use.
     */
    void setTopicZan(int userId, String noteId) {
        Map<String, String> param = new HashMap<>(2);
        param.put("hits_user_id", "" + userId);
        param.put("hits_note_id", noteId);
        RetrofitUtil.getInstence().setTopicZan(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity response) {
                        // The raw BaseEntity type makes getData return Object, so whatever the
                        // server sends is passed through without a type.
                        callBack.requestSuccess(4, response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(4, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errorMsg = "解析错误";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(4, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Mirrors setTopicZan with the same two parameters but calls the undo endpoint. Every outcome,
     * success or error, is tagged -4, so the caller can tell a like from its reversal by the sign
     * alone.
     */
    void setTopicCancleZan(int userId, String noteId) {
        Map<String, String> param = new HashMap<>(2);
        param.put("hits_user_id", "" + userId);
        param.put("hits_note_id", noteId);
        RetrofitUtil.getInstence().setTopicCancleZan(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity response) {
                        callBack.requestSuccess(-4, response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(-4, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errorMsg = "解析错误";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(-4, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up a user id string by nickname. A null or empty string is reported as error code 5
     * with the envelope's code and a not-found message. As a result, requestSuccess with code 5
     * only ever carries a non-empty string.
     */
    void getUserId(String memberNickName) {
        Map<String, String> param = new HashMap<>(1);
        param.put("member_nickname", memberNickName);
        RetrofitUtil.getInstence().getUserId(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity<String> response) {
                        if (response.getData() == null || response.getData().length() <= 0) {
                            callBack.requestError(5, response.getCode(), "未获取到用户信息");
                        } else {
                            callBack.requestSuccess(5, response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(5, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errorMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(5, 0, errorMsg);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the detail of one note for one user, sending user_id like the grid request plus
     * note_id. The data is passed on under code 6 without a null check, so the caller must handle
     * a null DetailedBean.
     */
    void getDetailedInfo(int userId, String noteId) {
        Map<String, String> hashMap = new HashMap<>(2);
        hashMap.put("user_id", userId + "");
        hashMap.put("note_id", noteId);
        RetrofitUtil.getInstence().getDetailedInfo(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<DetailedBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<DetailedBean> response) {
                        callBack.requestSuccess(6, response.getData());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same mapping as the other requests: server errors keep their code and
                        // message, and anything else is reported as 0 with a text chosen in order:
                        // HttpException first, then the two JSON exception types, then
                        // ConnectException, otherwise the timeout text.
                        if (e instanceof ResultException) {
                            callBack.requestError(6, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errorMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(6, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
