/*
 * Sends the post-list, like, unlike and nickname lookup requests through the shared Retrofit
 * service. Each request runs on an io thread and delivers its result on the Android main thread.
 * Every outcome goes to the one RequestCallBack with a key naming the request: 1 or -1 for the
 * list, 2 for like, -2 for unlike and 3 for the lookup. Errors carry the same key, so a single
 * callback can tell the requests apart.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.choice.home;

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
    private RequestCallBack callBack;

    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Function: 获取精选列表
     * @param memberId 当前登录用户id
     * @param load 页码
     */
    void getChoiceRecy(int memberId, int load) {
        // page_num is fixed at 10, and the presenter compares each page against 10 to decide
        // whether more pages exist. page_order is the page number, which the presenter starts at
        // 1.
        Map<String, String> params = new HashMap<>(3);
        params.put("user_id", memberId + "");
        params.put("page_order", load + "");
        params.put("page_num", "10");
        // subscribeOn moves the network call off the caller's thread, and observeOn brings the
        // callbacks back to the main thread, where the presenter updates views.
        RetrofitUtil.getInstence().getChoiceRecy(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<List<TopicRecyBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<List<TopicRecyBean>> baseEntity) {
                        // An empty or null page is reported as key -1 rather than 1, so the
                        // presenter's key-1 branch always gets a non-empty list. For example, a
                        // page of 3 items gives key 1 and a page of 0 gives -1.
                        callBack.requestSuccess(baseEntity.getData() != null && baseEntity.getData().size() > 0
                                ?1:-1, baseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ResultException carries the server's own code and message, which are
                        // passed on unchanged. The server code decides in the presenter whether a
                        // toast appears.
                        if (e instanceof ResultException){
                            callBack.requestError(1,((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        }else{
                            // Default message for any other failure, such as a timeout. The checks
                            // below replace it for HTTP status errors, JSON parse errors and
                            // refused connections.
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            }else if (e instanceof JsonParseException || e instanceof JSONException ) {
                                errMsg = "暂无数据";
                            }else if (e instanceof ConnectException){
                                errMsg = "连接失败，请检查网络连接";
                            }
                            // Code 0 is one of the codes the presenter always toasts, so this
                            // local message is always shown.
                            callBack.requestError(1,0,errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Function: 点赞
     * @param memberId 用户id
     * @param noteId 被点赞帖子的id
     */
    void setTopicZan(int memberId, String noteId ){
        // Like and unlike send the same two parameters; they differ only in endpoint and in the
        // key, 2 or -2, that they report.
        Map<String, String> params = new HashMap<>(2);
        params.put("hits_user_id", memberId + "");
        params.put("hits_note_id", noteId);
        RetrofitUtil.getInstence().setTopicZan(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // The response data is passed on, but the presenter ignores it and updates
                        // the row at its stored position.
                        callBack.requestSuccess(2, baseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error mapping matches the list request, only under key 2.
                        if (e instanceof ResultException){
                            callBack.requestError(2,((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        }else{
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            }else if (e instanceof JsonParseException || e instanceof JSONException ) {
                                errMsg = "暂无数据";
                            }else if (e instanceof ConnectException){
                                errMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(2,0,errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Function: 取消点赞
     * @param memberId 用户id
     * @param noteId 被点赞帖子的id
     */
    void setTopicCancleZan(int memberId, String noteId ){
        Map<String, String> params = new HashMap<>(2);
        params.put("hits_user_id", memberId + "");
        params.put("hits_note_id", noteId);
        RetrofitUtil.getInstence().setTopicCancleZan(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Key -2 tells the presenter to clear the user's own-like flag and lower
                        // the count by one.
                        callBack.requestSuccess(-2, baseEntity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException){
                            callBack.requestError(-2,((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        }else{
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            }else if (e instanceof JsonParseException || e instanceof JSONException ) {
                                errMsg = "暂无数据";
                            }else if (e instanceof ConnectException){
                                errMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(-2,0,errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Function: 根据nickname找userid
     *
     * @param memberName 昵称
     */
    void getUserId(String memberName) {
        // A single nickname parameter; a successful lookup leads the presenter to open that user's
        // profile.
        Map<String, String> params = new HashMap<>(1);
        params.put("member_nickname", memberName);
        RetrofitUtil.getInstence().getUserId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseEntity<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseEntity<String> baseEntity) {
                        // A null or empty id counts as failure and is sent as error key 3 with the
                        // response's own code, so the presenter toasts it only if that code is 0,
                        // 200 or 500.
                        if ((baseEntity.getData() != null && baseEntity.getData().length() > 0)) {
                            // The id arrives as a string, and the presenter parses it with
                            // Integer.parseInt.
                            callBack.requestSuccess(3, baseEntity.getData());
                        } else {
                            callBack.requestError(3, baseEntity.getCode(), "未获取到用户信息");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            callBack.requestError(3, ((ResultException) e).getErrCode(), ((ResultException) e).getErrMsg());
                        } else {
                            String errMsg = "网络请求超时,请检查您的网络";
                            if (e instanceof HttpException) {
                                errMsg = "网络错误";
                            } else if (e instanceof JsonParseException || e instanceof JSONException) {
                                errMsg = "暂无数据";
                            } else if (e instanceof ConnectException) {
                                errMsg = "连接失败，请检查网络连接";
                            }
                            callBack.requestError(3, 0, errMsg);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
