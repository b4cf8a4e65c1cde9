/*
 * Sends the three network requests behind the reply screen: load a page of replies to a
 * first-level comment, post a reply, and delete a comment. Each request builds a String-to-String
 * parameter map and calls the matching RetrofitUtil service on an IO thread. Results arrive on the
 * Android main thread at the shared RequestCallBack, tagged with a request code. The codes are 1
 * for a reply page (-1 when that page is empty or null), 2 for a posted reply and 3 for a
 * deletion. Errors carry the same request code plus either the server's code or 0, and a message.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.comment;

import com.google.gson.JsonParseException;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedCommentBean;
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

/**
 * 评论二级页面逻辑功能
 */
class Model {
    //逻辑层回调接口
    private RequestCallBack callBack;

    /**
     * This single callback receives every success and error from all three requests, so it has to
     * switch on the request code.
     */
    Model(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取评论的二级评论数据
     */
    void getSecondComment(int userId, String noteid, String com_id, int page) {
        //帖子的相关信息
        Map<String, String> map = new HashMap<>(3);
        // Numbers become strings through + "" because the map holds only strings; page_order picks
        // the page and page_num asks for 20 replies per page.
        map.put("user_id", userId + "");
        map.put("note_id", noteid);
        map.put("first_com_id", com_id);
        map.put("page_order", page + "");
        map.put("page_num", "20");

        // subscribeOn(io) runs the call off the UI thread and observeOn(mainThread) delivers
        // onNext and onError back on it, so the callback can update views.
        RetrofitUtil.getInstence().getSecondComment(map).subscribeOn(Schedulers.io())//在子线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程
                .subscribe(new Observer<BaseEntity<List<DetailedCommentBean.ChildrenBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseEntity<List<DetailedCommentBean.ChildrenBean>> value) {
                        // A null or empty list is reported under -1 instead of 1, which lets the
                        // caller treat it as the end of the replies; the list, possibly null, is
                        // passed along in both cases.
                        if (value.getData() != null && value.getData().size() > 0) {
                            //获取评论的二级评论
                            callBack.requestSuccess(1, value.getData());
                        } else {
                            //没有更多内容
                            callBack.requestSuccess(-1, value.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Checked from most to least specific: a ResultException passes the
                        // server's own code and message on, while HTTP, JSON-parse and connection
                        // failures get fixed messages with code 0. Any other error, a timeout
                        // included, reaches the last branch.
                        if (e instanceof ResultException) {//判断错误
                            ResultException exception = (ResultException) e;
                            callBack.requestError(1, exception.getErrCode(), exception.getErrMsg());
                        } else if (e instanceof HttpException) {
                            callBack.requestError(1, 0, "网络错误");
                        } else if (e instanceof com.google.gson.JsonParseException || e instanceof JSONException) {//这里也请根据项目具体需求具体处理
                            callBack.requestError(1, 0, "暂无数据");
                        } else if (e instanceof ConnectException) {
                            callBack.requestError(1, 0, "连接失败，请检查网络连接");
                        } else {
                            callBack.requestError(1, 0, "网络请求超时,请检查您的网络");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 上传评论
     */
    void setDetailedComment(int userId, String noteid, String com_id, int becomuserid, String content) {
        //帖子的相关信息
        Map<String, String> map = new HashMap<>(6);
        // user_id and com_comuser_id both carry the poster's id, com_pid is the parent comment's
        // id and com_becomuser_id is the id of the user being replied to.
        map.put("user_id", userId + "");
        map.put("com_note_id", noteid);
        map.put("com_pid", com_id);
        map.put("com_comuser_id", userId + "");
        map.put("com_becomuser_id", becomuserid + "");
        map.put("com_content", content);

        RetrofitUtil.getInstence().setDetailedComment(map).subscribeOn(Schedulers.io())//在子线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程
                .subscribe(new Observer<BaseEntity<DetailedCommentBean.ChildrenBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // On success, the reply object returned by the server is handed back under
                    // code 2.
                    @Override
                    public void onNext(BaseEntity<DetailedCommentBean.ChildrenBean> value) {
                        //回传已经成功上传的二级评论
                        callBack.requestSuccess(2, value.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as the reply-page request, reported under code 2.
                        if (e instanceof ResultException) {//判断错误
                            ResultException exception = (ResultException) e;
                            callBack.requestError(2, exception.getErrCode(), exception.getErrMsg());
                        } else if (e instanceof HttpException) {
                            callBack.requestError(2, 0, "网络错误");
                        } else if (e instanceof com.google.gson.JsonParseException || e instanceof JSONException) {//这里也请根据项目具体需求具体处理
                            callBack.requestError(2, 0, "暂无数据");
                        } else if (e instanceof ConnectException) {
                            callBack.requestError(2, 0, "连接失败，请检查网络连接");
                        } else {
                            callBack.requestError(2, 0, "网络请求超时,请检查您的网络");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 删除评论
     */
    void toDeleteComment(int userid, String comid) {
        //帖子的相关信息
        Map<String, String> map = new HashMap<>(2);
        // Deleting needs only the requesting user's id and the comment's id.
        map.put("user_id", userid + "");
        map.put("com_id", comid);

        RetrofitUtil.getInstence().toDeleteComment(map).subscribeOn(Schedulers.io())//在子线程
                .observeOn(AndroidSchedulers.mainThread())//在主线程
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The response data is passed on untyped, under code 3.
                    @Override
                    public void onNext(BaseEntity value) {
                        //回传删除成功的消息
                        callBack.requestSuccess(3, value.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error mapping as the other two requests, reported under code 3.
                        if (e instanceof ResultException) {//判断错误
                            ResultException exception = (ResultException) e;
                            callBack.requestError(3, exception.getErrCode(), exception.getErrMsg());
                        } else if (e instanceof HttpException) {
                            callBack.requestError(3, 0, "网络错误");
                        } else if (e instanceof com.google.gson.JsonParseException || e instanceof JSONException) {//这里也请根据项目具体需求具体处理
                            callBack.requestError(3, 0, "暂无数据");
                        } else if (e instanceof ConnectException) {
                            callBack.requestError(3, 0, "连接失败，请检查网络连接");
                        } else {
                            callBack.requestError(3, 0, "网络请求超时,请检查您的网络");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
