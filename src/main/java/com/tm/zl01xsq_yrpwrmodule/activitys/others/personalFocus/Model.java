/*
 * Fetches one user's follow list page by page, follows or unfollows another user, and reports each
 * outcome to the RequestCallBack given at construction. Each request runs on an IO thread, and its
 * result arrives on the Android main thread, so the callback may touch views. An integer type
 * tells the callback which request and which case it is answering: 1 for a non-empty page, -1 for
 * an empty or null page, 2 for a follow and -2 for an unfollow. Failures from any request go
 * through checkErr and carry the same type as a success of that request would.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus;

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
     * Receives every result and error from this class; the Presenter in this package passes itself
     * here and switches on the type code.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Asks for page number load of the list for user id, with a fixed page size of 10. For
     * example, id 7 and load 2 send user_id "7", page_order "2" and page_num "10". The Presenter
     * compares page lengths against that same 10 to decide when no more pages remain.
     */
    void getFocusList(int id, int load) {
        Map<String, String> p = new HashMap<>(3);
        p.put("user_id", id + "");
        p.put("page_order", load + "");
        p.put("page_num", "10");
        // The network call is subscribed on the IO scheduler and observed on the main thread, so
        // every callback below runs on the main thread.
        RetrofitUtil.getInstence().getFocusList(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<PersonalFocusBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<List<PersonalFocusBean>> listBaseEntity) {
                        // A null data list is reported the same way as an empty one, with type -1,
                        // so the callback must not assume a non-null list for that type.
                        if (listBaseEntity.getData() == null || listBaseEntity.getData().size() <= 0) {
                            callBack.requestSuccess(-1, listBaseEntity.getData());
                        } else {
                            callBack.requestSuccess(1, listBaseEntity.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkErr(1, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Makes user follow the account follow_id, and reports type 2 with the response data on
     * success.
     */
    void setFollow(int follow, int user) {
        Map<String, String> p = new HashMap<>(2);
        p.put("follow_id", follow + "");
        p.put("follower_id", user + "");
        RetrofitUtil.getInstence().setFollow(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        callBack.requestSuccess(2, baseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkErr(2, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same two ids as setFollow to the unfollow endpoint, and reports type -2 on
     * success.
     */
    void cancelFollow(int follow, int user) {
        Map<String, String> p = new HashMap<>(2);
        p.put("follow_id", follow + "");
        p.put("follower_id", user + "");
        RetrofitUtil.getInstence().cancelFollow(p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity personalFocusBeans) {
                        callBack.requestSuccess(-2, personalFocusBeans.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        checkErr(-2, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns a failure into a callback error under the given type. A ResultException passes on its
     * own code and message. Any other throwable gets code 0 and a fixed message chosen by
     * exception class, so the Presenter's toast switch, which handles 0, always shows it.
     */
    private void checkErr(int type, Throwable e) {
        if (e instanceof ResultException) {
            ResultException resultException = (ResultException) e;
            callBack.requestError(type, resultException.getErrCode(), resultException.getErrMsg());
        } else {
            // This default message is used for any throwable not matched below, not only for
            // timeouts.
            String msg = "网络请求超时,请检查您的网络";
            if (e instanceof HttpException) {
                msg = "网络错误";
            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                msg = "暂无数据";
            } else if (e instanceof ConnectException) {
                msg = "连接失败，请检查网络连接";
            }
            callBack.requestError(type, 0, msg);
        }
    }
}
