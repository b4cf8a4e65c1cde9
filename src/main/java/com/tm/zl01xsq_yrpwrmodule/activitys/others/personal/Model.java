/*
 * Sends the personal-page requests for one member: their profile, a page of their posts, their
 * privacy setting, and whether one member follows another, plus follow and unfollow. Each method
 * packs its arguments into a string map, runs the Retrofit call on the IO scheduler and delivers
 * the outcome on the Android main thread. All results go to the single RequestCallBack given at
 * construction, tagged with an integer request code so the receiver can tell them apart. A failed
 * request reports either the server's own code and message or code 0 with a fixed message chosen
 * by exception type.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personal;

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

class Model {
    /**
     * Shared by every request; outcomes arrive through requestSuccess or requestError with codes 1
     * (info), 2 or -2 (posts), 3 (privacy), 4 (follow check), 5 (follow) and -5 (unfollow).
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Both ids are sent as decimal strings under user_id and is_self; the profile is reported with
     * code 1.
     */
    void getPersonalInfo(int userId, int isSelf) {
        Map<String, String> map = new HashMap<>(2);
        map.put("user_id", userId + "");
        map.put("is_self", isSelf + "");
        // Because observeOn targets the main thread, every callback method below runs on the main
        // thread and can touch views directly.
        RetrofitUtil.getInstence().setPersonalInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<PersonalInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<PersonalInfoBean> beans) {
                        // A null body, or one whose toString is empty, is treated as a failure and
                        // reported as an error with the server's code rather than as a success.
                        if (null == beans.getData() || beans.getData().toString().length() <= 0) {
                            callBack.requestError(1, beans.getCode(), "没有个人信息数据");
                        } else {
                            callBack.requestSuccess(1, beans.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException carries the server's own error code and message, so
                        // those pass through unchanged.
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(1, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            // Any other exception is reported with code 0; this first message is
                            // the default, kept for exception types not matched below, such as
                            // timeouts.
                            String errorMsg = "网络请求超时,请检查您的网络";
                            // Checks run in order and the first match wins: HTTP status errors,
                            // then JSON parse errors from either Gson or org.json, then connection
                            // failures.
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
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
     * Requests one page of the member's posts; page_order picks the page and page_num fixes the
     * page size at 10.
     */
    void getPersonalTidings(int userId, int pagerOrder) {
        Map<String, String> map = new HashMap<>(3);
        map.put("user_id", userId + "");
        map.put("page_order", pagerOrder + "");
        map.put("page_num", "10");
        RetrofitUtil.getInstence().getPersonalTidings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<personalDongBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<List<personalDongBean>> beans) {
                        // An empty or null list is not an error: it is reported as a success with
                        // code -2 so the receiver can treat it as no more pages. For example, a
                        // page with 0 items calls requestSuccess(-2, emptyList), while 3 items
                        // call requestSuccess(2, list).
                        if (null == beans.getData() || beans.getData().size() <= 0) {
                            callBack.requestSuccess(-2, beans.getData());
                        } else {
                            callBack.requestSuccess(2, beans.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(2, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
                                errorMsg = "暂无数据";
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
     * Sends the caller's open value as private_status for user_id and reports with code 3.
     */
    void getPrivateStatus(int userId, int open) {
        Map<String,String> maps=new HashMap<>(2);
        maps.put("user_id",""+userId);
        maps.put("private_status",""+open);
        RetrofitUtil.getInstence().setPrivateStatus(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity beans) {
                        // The raw data field is passed on as-is, with no empty check, so the
                        // receiver may get null.
                        callBack.requestSuccess(3,beans.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(3, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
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
     * memberId goes out as follow_id (the member being followed) and userId as follower_id; the
     * same mapping is used by setFollow and cancelFollow.
     */
    void getCheakFollow(int memberId, int userId) {
        Map<String,String> maps=new HashMap<>(2);
        maps.put("follow_id",""+memberId);
        maps.put("follower_id",""+userId);
        RetrofitUtil.getInstence().getCheakFollow(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<String> beans) {
                        // The follow status arrives as a String and is passed on with code 4
                        // without inspection.
                        callBack.requestSuccess(4,beans.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(4, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
                                errorMsg = "暂无数据";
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
     * Follows with the same id mapping as getCheakFollow; success and failure both use code 5.
     */
    void setFollow(int memberId, int userId) {
        Map<String,String> maps=new HashMap<>(2);
        maps.put("follow_id",""+memberId);
        maps.put("follower_id",""+userId);
        RetrofitUtil.getInstence().setFollow(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity beans) {
                        callBack.requestSuccess(5,beans.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(5, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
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
     * Unfollows; it uses code -5, the negative of the follow code, so one receiver can tell the
     * two results apart.
     */
    void cancelFollow(int memberId, int userId) {
        Map<String,String> maps=new HashMap<>(2);
        maps.put("follow_id",""+memberId);
        maps.put("follower_id",""+userId);
        RetrofitUtil.getInstence().cancelFollow(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity beans) {
                        // As with follow, the response data is forwarded unchecked.
                        callBack.requestSuccess(-5,beans.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException resultException = (ResultException) e;
                            callBack.requestError(-5, resultException.getErrCode(), resultException.getErrMsg());
                        } else {
                            String errorMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errorMsg = "网络错误";
                            } else if (e instanceof JsonParseException
                                    || e instanceof JSONException) {
                                errorMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errorMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(-5, 0, errorMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
