/*
 * Sends the circle module's network requests through the shared Retrofit service and reports each
 * outcome to one RequestCallBack, which the presenter supplies. Each request sends its parameters
 * as a string map, runs on the IO scheduler and delivers its result on the Android main thread.
 * Outcomes carry an integer type: 1 or -1 for a feed page with or without items, 2 for a like, -2
 * for a cancelled like, and 3 for a user-id lookup. Errors carry the same type plus a code and a
 * message, so the callback can tell which request failed.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.circle.home;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicRecyBean;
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

class Model {
    /**
     * This callback receives every success and error, always on the main thread because of
     * observeOn.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Requests page page_order of the feed for user_id, with ten notes per page. The presenter
     * relies on that page size to detect the last page.
     */
    void getCircleRecy(int user_id,int page_order){
        Map<String, String>map=new HashMap<>(3);
        map.put("user_id", user_id+"");
        map.put("page_order", page_order+"");
        map.put("page_num", "10");
        RetrofitUtil.getInstence().getCircleRecy(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<List<TopicRecyBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity<List<TopicRecyBean>> listBaseEntity) {
                // A null or empty list is reported as type -1. The presenter handles type -1
                // without reading the data, so a null list is never cast or counted.
                if(listBaseEntity.getData()==null||listBaseEntity.getData().size()<=0){
                    callBack.requestSuccess(-1, listBaseEntity.getData());
                }else{
                    callBack.requestSuccess(1,listBaseEntity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Server-side failures pass on their own code and message. Any other exception is
                // reported with code 0 and a fixed message chosen by its class. The timeout
                // message is the default when none of the listed classes matches.
                if(e instanceof ResultException){
                    callBack.requestError(1,((ResultException) e).getErrCode(),((ResultException) e).getErrMsg());
                }else{
                    String errStr = "网络请求超时,请检查您的网络";
                    if(e instanceof HttpException){
                        errStr = "网络错误";
                    }else if(e instanceof JsonParseException || e instanceof JSONException){
                        errStr = "暂无数据";
                    }else if(e instanceof ConnectException){
                        errStr = "连接失败，请检查网络连接";
                    }
                    // The presenter always shows a toast for code 0, so these client-side failures
                    // are always displayed.
                    callBack.requestError(1, 0,errStr);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Likes the note for hits_user_id. The reply is forwarded as type 2, and the presenter updates
     * the row at its stored position instead of reading the data.
     */
    void setTopicZan(int hits_user_id,String hits_note_id){
        Map<String, String> map = new HashMap<>(2);
        map.put("hits_user_id", hits_user_id+"");
        map.put("hits_note_id", hits_note_id);
        RetrofitUtil.getInstence().setTopicZan(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity listBaseEntity) {
                callBack.requestSuccess(2,listBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                // Failures keep type 2 so the presenter can clear its one-like-at-a-time flag.
                if(e instanceof ResultException){
                    callBack.requestError(2,((ResultException) e).getErrCode(),((ResultException) e).getErrMsg());
                }else{
                    String errStr = "网络请求超时,请检查您的网络";
                    if(e instanceof HttpException){
                        errStr = "网络错误";
                    }else if(e instanceof JsonParseException || e instanceof JSONException){
                        errStr = "暂无数据";
                    }else if(e instanceof ConnectException){
                        errStr = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(2, 0,errStr);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * This request has the same shape as setTopicZan but removes the like, and reports its success
     * and failure under type -2.
     */
    void setTopicCancleZan(int hits_user_id,String hits_note_id){
        Map<String, String> map = new HashMap<>(2);
        map.put("hits_user_id", hits_user_id+"");
        map.put("hits_note_id", hits_note_id);
        RetrofitUtil.getInstence().setTopicCancleZan(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(BaseEntity listBaseEntity) {
                callBack.requestSuccess(-2,listBaseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ResultException){
                    callBack.requestError(-2,((ResultException) e).getErrCode(),((ResultException) e).getErrMsg());
                }else{
                    String errStr = "网络请求超时,请检查您的网络";
                    if(e instanceof HttpException){
                        errStr = "网络错误";
                    }else if(e instanceof JsonParseException || e instanceof JSONException){
                        errStr = "暂无数据";
                    }else if(e instanceof ConnectException){
                        errStr = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(-2, 0,errStr);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up a user's numeric id from a nickname. The id arrives as a string, and the presenter
     * parses it before opening that user's page.
     */
    void getUserId(String member_nickname){
        Map<String, String>map  = new HashMap<>(1);
        map.put("member_nickname",  member_nickname);
        RetrofitUtil.getInstence().getUserId(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(BaseEntity<String> listBaseEntity) {
                // A null or empty id becomes a type 3 error that carries the server's code. It
                // therefore shows a toast only if that code is 0, 200 or 500.
                if(listBaseEntity.getData()==null||listBaseEntity.getData().length()<=0){
                    callBack.requestError(3,listBaseEntity.getCode(),"未获取到用户信息");
                }else{
                    callBack.requestSuccess(3,listBaseEntity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // This uses the same error mapping as the other requests, with type 3.
                if(e instanceof ResultException){
                    callBack.requestError(3,((ResultException) e).getErrCode(),((ResultException) e).getErrMsg());
                }else{
                    String errStr = "网络请求超时,请检查您的网络";
                    if(e instanceof HttpException){
                        errStr = "网络错误";
                    }else if(e instanceof JsonParseException || e instanceof JSONException){
                        errStr = "暂无数据";
                    }else if(e instanceof ConnectException){
                        errStr = "连接失败，请检查网络连接";
                    }
                    callBack.requestError(3, 0,errStr);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
