/*
 * Sends the topic screen's network requests through the shared Retrofit service and reports each
 * outcome to one RequestCallBack. Each method builds a string-keyed parameter map, subscribes on
 * the IO scheduler, delivers on the Android main thread, and then calls requestSuccess or
 * requestError with an integer code that names the request. The codes are 1 or -1 for the post
 * list, 2 and -2 for like and unlike, 3 for topic details, 4 and -4 for follow and unfollow, and 5
 * for the nickname lookup. Every method turns a failure into the same fixed messages, or into the
 * server's own code and message when the error is a ResultException. No state is kept between
 * calls beyond the callback, so several requests may be in flight at once.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.home.TopicRecyBean;
import com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd.TopicAddBean;
import com.tm.zl01xsq_yrpwrmodule.bases.BaseEntity;
import com.tm.zl01xsq_yrpwrmodule.bases.RequestCallBack;
import com.tm.zl01xsq_yrpwrmodule.utils.RetrofitUtil;
import com.tm.zl01xsq_yrpwrmodule.views.retrofit.ResultException;

import io.reactivex.Observable;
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

/**
 * Callers learn which request finished only from the integer code, so these codes must match the
 * switch in the callback's requestSuccess and requestError. Errors reuse each request's success
 * code, except the post list: its errors are always coded 1, while an empty page succeeds as -1.
 */
class Model {

    /**
     * Receives every result and error from this model; it is set once in the constructor and never
     * replaced.
     */
    private RequestCallBack callBack;

    Model(RequestCallBack callBack){
        this.callBack=callBack;
    }

    /**
     * Fetches one page of posts in topic cateid for user tId, with pagenum as the page index and
     * type as the sort order. The page size is fixed at 10, so a caller can treat any page shorter
     * than 10 as the last one.
     */
    void getCateList(int tId, String cateid, int pagenum,int type){
        Map<String,String> map=new HashMap<>(2);
        map.put("user_id",""+tId);
        map.put("cate_id",cateid);
        // page_num carries the fixed page size 10, not the page index; the index goes in
        // page_order.
        map.put("page_num","10");
        map.put("page_order",""+pagenum);
        map.put("order", ""+type);
        Observable<BaseEntity<List<TopicRecyBean>>> observable= RetrofitUtil.getInstence().getCateList(map);
        // The request runs on the IO scheduler and the observer runs on the main thread, which
        // lets the callback touch views directly.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<List<TopicRecyBean>>>() {
            // The Disposable is not kept, so nothing here cancels the request once it has started.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity<List<TopicRecyBean>> datas) {
                // A null or empty list is reported as code -1 with the raw data, which may be
                // null, so the caller can stop paging. A non-empty list goes out as code 1. For
                // example, a page of 0 posts yields -1 and a page of 3 yields 1.
                if (datas.getData() == null || datas.getData().size() <= 0) {
                    callBack.requestSuccess(-1,datas.getData());
                } else {
                    callBack.requestSuccess(1,datas.getData());
                }
            }

            @Override
            public void onError(Throwable e) {

                    // Errors are matched in order. A ResultException passes its own code and
                    // message through. Every other kind is reported with code 0 and a fixed
                    // message chosen by type: HTTP status failure, JSON parse failure, or refused
                    // connection.
                    if(e instanceof ResultException){// 自定义异常
                        callBack.requestError(1,((ResultException) e).getErrCode(),((ResultException)e).getErrMsg());
                    }else if(e instanceof HttpException){
                        callBack.requestError(1,0,"网络错误");
                    } else if (e instanceof JsonParseException
                            || e instanceof JSONException ) {
                        callBack.requestError(1,0,"暂无数据");
                    }else if(e instanceof ConnectException){
                        callBack.requestError(1,0,"连接失败，请检查网络连接");
                    }else {
                        // Any throwable not matched above, including timeouts and unexpected
                        // runtime errors, lands here with the timeout message.
                        callBack.requestError(1,0,"网络请求超时,请检查您的网络");
                    }

            }

            @Override
            public void onComplete() {

            }
        });
    }

     /**
      * Likes post note_id as userId. Success reports code 2 with whatever data the response
      * carries, without inspecting it.
      */
     void setTopicZan(int userId, String note_id){// 点赞
         Map<String,String> map=new HashMap<>(2);
         map.put("hits_user_id",""+userId);
         map.put("hits_note_id", note_id);
         Observable<BaseEntity> observable=RetrofitUtil.getInstence().setTopicZan(map);
         observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
             @Override
             public void onSubscribe(Disposable d) {

             }

             @Override
             public void onNext(BaseEntity baseEntity) {
                 callBack.requestSuccess(2,baseEntity.getData());
             }

             @Override
             public void onError(Throwable e) {
                 // Same error mapping as getCateList, tagged with code 2 so the caller can release
                 // its pending-like state.
                 if(e instanceof ResultException){// 自定义异常
                     callBack.requestError(2,((ResultException) e).getErrCode(),((ResultException)e).getErrMsg());
                 }else if(e instanceof HttpException){
                     callBack.requestError(2,0,"网络错误");
                 } else if (e instanceof JsonParseException
                         || e instanceof JSONException ) {
                     callBack.requestError(2,0,"暂无数据");
                 }else if(e instanceof ConnectException){
                     callBack.requestError(2,0,"连接失败，请检查网络连接");
                 }else {
                     callBack.requestError(2,0,"网络请求超时,请检查您的网络");
                 }
             }

             @Override
             public void onComplete() {

             }
         });
    }

    /**
     * Removes userId's like from note_id. It sends the same two keys as setTopicZan to a different
     * endpoint and reports -2 instead of 2.
     */
    void setTopicCancleZan(int userId, String note_id){// 取消点赞
        Map<String,String> map=new HashMap<>(2);
        map.put("hits_user_id",""+userId);
        map.put("hits_note_id", note_id);
        Observable<BaseEntity> observable=RetrofitUtil.getInstence().setTopicCancleZan(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                callBack.requestSuccess(-2,baseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                // Errors are tagged -2 with the same mapping.
                if(e instanceof ResultException){// 自定义异常
                    callBack.requestError(-2,((ResultException) e).getErrCode(),((ResultException)e).getErrMsg());
                }else if(e instanceof HttpException){
                    callBack.requestError(-2,0,"网络错误");
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException ) {
                    callBack.requestError(-2,0,"暂无数据");
                }else if(e instanceof ConnectException){
                    callBack.requestError(-2,0,"连接失败，请检查网络连接");
                }else {
                    callBack.requestError(-2,0,"网络请求超时,请检查您的网络");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the topic data for userId; the caller reads its follow list from the code 3 result.
     * Only the user id is sent, no topic id.
     */
    void getTopicAdds(int userId){// 获取话题内容
        Map<String,String> map=new HashMap<>(1);
        map.put("user_id",""+userId);
        Observable<BaseEntity<TopicAddBean>> observable=RetrofitUtil.getInstence().getTopicAdds(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<TopicAddBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity<TopicAddBean> tmUserBaseEntity) {
                // The TopicAddBean is passed through unchecked, so a null data field reaches the
                // callback as null.
                callBack.requestSuccess(3,tmUserBaseEntity.getData());

            }

            @Override
            public void onError(Throwable e) {
                // Errors are tagged 3 with the shared mapping.
                if(e instanceof ResultException){// 自定义异常
                    callBack.requestError(3,((ResultException) e).getErrCode(),((ResultException)e).getErrMsg());
                }else if(e instanceof HttpException){
                    callBack.requestError(3,0,"网络错误");
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException ) {
                    callBack.requestError(3,0,"暂无数据");
                }else if(e instanceof ConnectException){
                    callBack.requestError(3,0,"连接失败，请检查网络连接");
                }else {
                    callBack.requestError(3,0,"网络请求超时,请检查您的网络");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Follows topic topicId for userId, sending the topic id under the cate_id key. Success is
     * reported as code 4.
     */
    void setFocusTopic(int userId, String topicId){// 关注话题
        Map<String,String> map=new HashMap<>(2);
        map.put("user_id",""+userId);
        map.put("cate_id",topicId);
        Observable<BaseEntity> observable=RetrofitUtil.getInstence().setFocusTopic(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                callBack.requestSuccess(4,baseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ResultException){// 自定义异常
                    callBack.requestError(4,((ResultException) e).getErrCode(),((ResultException)e).getErrMsg());
                }else if(e instanceof HttpException){
                    callBack.requestError(4,0,"网络错误");
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException ) {
                    callBack.requestError(4,0,"暂无数据");
                }else if(e instanceof ConnectException){
                    callBack.requestError(4,0,"连接失败，请检查网络连接");
                }else {
                    callBack.requestError(4,0,"网络请求超时,请检查您的网络");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unfollows topicId, sending the same keys as setFocusTopic to a different endpoint. Both
     * success and failure are tagged -4.
     */
    void setCancleTopic(int userId, String topicId){// 取消关注
        Map<String,String> map=new HashMap<>(2);
        map.put("user_id",""+userId);
        map.put("cate_id",topicId);
        Observable<BaseEntity> observable=RetrofitUtil.getInstence().setCancleTopic(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity baseEntity) {
                callBack.requestSuccess(-4,baseEntity.getData());
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ResultException){// 自定义异常
                    callBack.requestError(-4,((ResultException) e).getErrCode(),((ResultException)e).getErrMsg());
                }else if(e instanceof HttpException){
                    callBack.requestError(-4,0,"网络错误");
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException ) {
                    callBack.requestError(-4,0,"暂无数据");
                }else if(e instanceof ConnectException){
                    callBack.requestError(-4,0,"连接失败，请检查网络连接");
                }else {
                    callBack.requestError(-4,0,"网络请求超时,请检查您的网络");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up the user id for a nickname; the id comes back as a string in the response data.
     */
    void getUserId(String nickname){// 根据用户昵称获取用户id
        Map<String,String> map=new HashMap<>(1);
        map.put("member_nickname",nickname);
        Observable<BaseEntity<String>> observable=RetrofitUtil.getInstence().getUserId(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity<String> baseEntity) {
                // A missing or empty id is turned into an error, tagged 5 and carrying the
                // response's own code and a fixed not-found message. So a successful HTTP reply
                // can still end in requestError, and only a non-empty string reaches
                // requestSuccess.
                if (baseEntity.getData() == null || baseEntity.getData().length() <=0) {
                    callBack.requestError(5,baseEntity.getCode(),"未获取到用户信息");
                }else {
                    callBack.requestSuccess(5,baseEntity.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are tagged 5 with the shared mapping.
                if(e instanceof ResultException){// 自定义异常
                    callBack.requestError(5,((ResultException) e).getErrCode(),((ResultException)e).getErrMsg());
                }else if(e instanceof HttpException){
                    callBack.requestError(5,0,"网络错误");
                } else if (e instanceof JsonParseException
                        || e instanceof JSONException ) {
                    callBack.requestError(5,0,"暂无数据");
                }else if(e instanceof ConnectException){
                    callBack.requestError(5,0,"连接失败，请检查网络连接");
                }else {
                    callBack.requestError(5,0,"网络请求超时,请检查您的网络");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
