/*
 * Wraps the follow, unfollow, report, view-count and delete requests of the matrix service in
 * one-shot RxJava calls. Each call runs its request on the io scheduler and delivers the result on
 * the Android main thread. Follow and unfollow report back through the two callback interfaces
 * declared at the end. The other calls only show a toast, write a log line, or post an
 * EventRefresh on the default EventBus so other screens can reload.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixnevex.matrixnum.bean.AttenReturnBean;
import com.ixnevex.matrixnum.bean.BaseResult;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.network.Api2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class FollowUtils {
    /**
     * Picks the request from state: 0 sends a follow and any other value sends an unfollow. Both
     * branches report only text, so the caller gets the server message on success, and either the
     * server message or a fixed failure text on error.
     */
    public static void matrixFollowState(int user_id, int matrix_id, int state, FollowMatrixCallBack callback) {
        if (state == 0) {
            Api.getInstance().service.followMatrix(user_id, matrix_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AttenReturnBean>() {
                        @Override
                        public void accept(AttenReturnBean bean) throws Exception {
                            // Any parsed follow response counts as success here. Its code and data
                            // are not checked, so the server message is passed on as is.
                            callback.onSucc(bean.message);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parsing errors never carry a server message, only this
                            // fixed text; the stack trace is printed for debugging.
                            callback.onFail("操作失败");
                            throwable.printStackTrace();
                        }
                    });
        } else {
            Api.getInstance().service.cancelFollowMatrix(user_id, matrix_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                        @Override
                        public void accept(BaseResult result) throws Exception {
                            // Unfollow succeeds only when the code is 200 and the message equals
                            // this exact text. A 200 with any other message is reported as a
                            // failure with that message.
                            if (result.code == 200 && "成功".equals(result.message)) {
                                callback.onSucc(result.message);
                            } else {
                                callback.onFail(result.message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callback.onFail("操作失败");
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Follows, and hands the caller the returned data object instead of a message.
     */
    public static void followMatrix(int user_id, int matrix_id, FollowCallBack callback) {
        Api.getInstance().service.followMatrix(user_id, matrix_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AttenReturnBean>() {
                    @Override
                    public void accept(AttenReturnBean bean) throws Exception {
                        // A response without data is treated as a failure even if the server
                        // accepted the request, and its message becomes the failure text.
                        if (bean.data == null) {
                            callback.onFail(bean.message);
                        } else {
                            callback.onSucc(bean.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFail("操作失败");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * @param callback  成功时返回的 Matrixlist 为 null
     */
    public static void cancelFollowMatrix(int user_id, int matrix_id, FollowCallBack callback) {
        Api.getInstance().service.cancelFollowMatrix(user_id, matrix_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Exception {
                        // This is the same success test as the unfollow branch of
                        // matrixFollowState. Because an unfollow returns no data, onSucc gets
                        // null, so callers must not dereference the list.
                        if (result.code == 200 && "成功".equals(result.message)) {
                            callback.onSucc(null);
                        } else {
                            callback.onFail(result.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onFail("操作失败");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * @param id        内容id
     * @param type      内容类型
     * @param text      举报原因
     */
    public static void addComplaint(Context mContext, int user_id, int matrix_id, int id, int type, String text) {
        // id and type identify the reported content, and the result is only shown to the user.
        Api.getInstance().service.addComplaint(user_id, matrix_id, id, type, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Exception {
                        // Shows whatever message the server sent, for success and rejection alike.
                        // Transport errors show nothing and are only printed.
                        Toast.makeText(mContext, result.message, Toast.LENGTH_SHORT).show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public static void addContentScan(int id, int matrix_id) {
        // Fire-and-forget view-count update: the response body is ignored, and only a log line
        // marks that a response came back.
        Api.getInstance().service.addContentScan(id, matrix_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                    @Override
                    public void accept(BaseResult result) throws Exception {
                        Log.i("info", "===更新内容浏览量=");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    public static void deletContent(Context mContext, int id, int type, int matrix_id) {
        // Type 6 content goes to the delete-live endpoint of the second API client, which also
        // takes ServerConfig.VERSION_URL and receives matrix_id before id. Every other type uses
        // the main service with id, type and matrix_id in that order.
        if (type == 6) {
            Api2.getService().deleteLive(ServerConfig.VERSION_URL, matrix_id, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object deleteBean) throws Exception {
                            // Any response, whatever its content, counts as done and triggers a
                            // refresh event. Failures on this path are only printed.
                            EventBus.getDefault().post(new EventRefresh());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            Api.getInstance().service.deletContent(id, type, matrix_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                        @Override
                        public void accept(BaseResult result) throws Exception {
                            // As on the live path, the BaseResult code is not checked before the
                            // refresh is posted.
                            EventBus.getDefault().post(new EventRefresh());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Unlike the live path, a failed delete shows the exception message to
                            // the user in a long toast.
                            UITools.toastShowLong(mContext, throwable.getMessage());
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Callback for matrixFollowState. Both methods receive text, either the server message or a
     * fixed failure text, and both are called on the main thread.
     */
    public interface FollowMatrixCallBack {
        void onSucc(String msg);

        void onFail(String msg);
    }

    /**
     * 取消关注成功时 onSucc 收到的 Matrixlist 为 null
     */
    public interface FollowCallBack {
        /**
         * Receives the follow data from followMatrix, or null from cancelFollowMatrix.
         */
        void onSucc(Matrixlist list);

        void onFail(String msg);
    }
}
