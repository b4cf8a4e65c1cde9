/*
 * Sends one note report to the server through the shared Retrofit client and passes the outcome to
 * the RequestCallBack given at construction. The call runs on the IO scheduler and results arrive
 * on the Android main thread, so the callback may update views directly. Success and failure are
 * both tagged with Presenter.REQUEST_TYPE.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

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
     * Receives the result of every request made here; set once in the constructor.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    //设置举报
    void setReportNote(int uid, String noteid, int reporttype, String reportMsg) {
        // Form fields for the request; both ints become decimal strings, so uid 42 is sent as
        // "42".
        Map<String, String> map = new HashMap<>(1);
        map.put("user_id", uid + "");
        map.put("note_id", noteid);
        map.put("report_type", reporttype + "");
        map.put("report_reason", reportMsg);
        // subscribeOn moves the network call off the caller's thread, and observeOn brings onNext
        // and onError back to the main thread.
        RetrofitUtil
                .getInstence()
                .setReportNote(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Only the response's data payload is forwarded; the rest of the
                        // BaseEntity is dropped.
                        callBack.requestSuccess(Presenter.REQUEST_TYPE, baseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResultException carries the server's own code and message, which pass
                        // through unchanged.
                        if (e instanceof ResultException) {
                            callBack.requestError(Presenter.REQUEST_TYPE, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            // Any other failure is reported with code 0 and a local message; the
                            // timeout text is kept for any exception type not matched below.
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(Presenter.REQUEST_TYPE, 0, errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
