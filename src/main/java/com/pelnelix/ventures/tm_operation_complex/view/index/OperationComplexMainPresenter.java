/*
 * Implements the index presenter: each request method hands a typed callback to the shared
 * OperationComplexModel, and that callback forwards the server result to the View if one is
 * attached. checkLogin fetches user info when a server token already exists and registers a login
 * listener. The listener's events refetch account info or tell the View that the login state
 * changed. detachView clears the View and unregisters that listener, so it pairs with checkLogin.
 * Fetched account data is also saved through OCSpUtils and announced on the default EventBus.
 */
package com.pelnelix.ventures.tm_operation_complex.view.index;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.server.CommonLoginListener;
import com.pelnelix.ventures.server.ServerManager;
import com.pelnelix.ventures.server.common.ServerMessage;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCAccountBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCUserInfo;
import com.pelnelix.ventures.tm_operation_complex.bean.request.IndexBeanRequest;
import com.pelnelix.ventures.tm_operation_complex.event.AccountChangeEvent;
import com.pelnelix.ventures.tm_operation_complex.model.OperationComplexModel;
import com.pelnelix.ventures.tm_operation_complex.model.OperationComplexModelImpl;
import com.pelnelix.ventures.tm_operation_complex.model.sp.OCSpUtils;
import com.pelnelix.ventures.tm_operation_complex.server.RxOperationComplexBaseCallBack;

import org.greenrobot.eventbus.EventBus;

public class OperationComplexMainPresenter implements OperationComplexMainContract.Presenter {
    private Context mContext;
    private OperationComplexModel mModel;
    private OperationComplexMainContract.View mView;
    /**
     * When true, the next successful user-info response also calls userDataFinish on the View,
     * then resets to false so that happens once.
     */
    private boolean needwaitFirstLogin;

    public OperationComplexMainPresenter(Context context) {
        mContext = context;
        mModel = OperationComplexModelImpl.getInstance(mContext);
    }

    @Override
    public void checkLogin() {
        //获取资讯已登录的账号信息
        if (TextUtils.isEmpty(ServerMessage.getServerToken())) {
            ServerManager.getInstance(mContext);
        } else {

            getUserInfo(ServerMessage.getServerToken());
        }
        ServerManager.getInstance(mContext).registerLoginChangeListener(loginListener);
        Log.i("saveToken", "checkLogin: getInstance1 ");
    }

    /**
     * A login reloads account data with the current token before telling the View, while a logout
     * only tells the View; both skip the View when none is attached.
     */
    private CommonLoginListener loginListener = new CommonLoginListener() {
        @Override
        public void onLogin() {
            requestAccountInfo();
            if (mView != null) {
                mView.onLogin();
            }
        }

        @Override
        public void onLogout() {
            if (mView != null) {
                mView.loginChange();
            }
        }
    };

    @Override
    public void requestAccountInfo() {
        // Reads the token from ServerMessage at call time, so after a login it picks up the newly
        // stored token.
        getUserInfo(ServerMessage.getServerToken());
    }

    @Override
    public void attachView(OperationComplexMainContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The View is cleared so callbacks still in flight drop their results; the listener is
        // removed so this presenter stops getting login events.
        mView = null;
        ServerManager.getInstance(mContext).unregisterLoginChangeListener(loginListener);
        Log.i("saveToken", "checkLogin: getInstance2 ");
    }

    @Override
    public void requestData(IndexBeanRequest indexBeanRequest) {
        mModel.getIndex(new RxOperationComplexBaseCallBack<IndexBean>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, IndexBean indexBean) {
                // Every callback checks mView because a response can arrive after detachView has
                // set it to null.
                if (mView != null) {
                    mView.refreshIndex(indexBean);
                }
            }
        }, indexBeanRequest);
    }

    @Override
    public void getUserAccountInfo(String serverToken) {
        mModel.getUserAccountInfo(serverToken, new RxOperationComplexBaseCallBack<OCUserInfo>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, OCUserInfo pT) {
                if (mView != null) {

                }
            }
        });
    }

    @Override
    public void getUserInfo(String serverToken) {
        Log.i("签到信息获取", "serverToken: "+serverToken);
        mModel.getUserInfo(serverToken, new RxOperationComplexBaseCallBack<OCAccountBean>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, OCAccountBean accountBean) {

                // The account is saved before the AccountChangeEvent is posted, so code reacting
                // to the event can read the new value from OCSpUtils.
                OCSpUtils.setAccountBean(accountBean);
                EventBus.getDefault().post(new AccountChangeEvent());
                if (mView != null) {
                    mView.setUserInfo(accountBean);
                }
                if (needwaitFirstLogin) {
                    if (mView != null) {
                        mView.userDataFinish();
                    }
                    needwaitFirstLogin = false;
                }
            }
        });
    }

    @Override
    public void userSign(String serverToken) {
        mModel.userSign(serverToken, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, JsonObject pT) {
                if (mView != null) {
                    mView.SignSuccess(pT);
                }
            }
        });
    }

    @Override
    public void getPointShopList(int currentPage, int numCountPerPage) {
        // Page number and page size pass through unchanged; the View gets the raw JsonObject and
        // parses it itself.
        mModel.getPointShopList(currentPage, numCountPerPage, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, JsonObject jsonListBaseData) {
                if (mView != null) {
                    mView.refreshShopList(jsonListBaseData);
                }
            }
        });
    }

    @Override
    public void getTaskList(int classType) {
        mModel.getTaskList(classType, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, JsonObject jsonListBaseData) {
                if (mView != null) {
                    // classType is captured from the enclosing call, so getTaskList(2) ends in
                    // refreshTaskList(data, 2).
                    mView.refreshTaskList(jsonListBaseData,classType);
                }
            }
        });
    }

    @Override
    public void getPopupList() {
        // Popups are always requested with the fixed arguments 0 and 20, in the same positions
        // getPointShopList uses for page and page size.
        mModel.getPopupList(0,20, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, JsonObject jsonListBaseData) {
                if (mView != null) {
                    mView.refreshPopupList(jsonListBaseData);
                }
            }
        });
    }

    @Override
    public void updateTaskState(String taskId, int taskType) {
        mModel.updateTaskState(taskId, taskType, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object pObject, int errorCode, String message, JsonObject jsonObjectBaseData) {
                // The response is only logged; the View is not told about a task state change.
                Log.i(TAG, "OnNext: updateTaskState");
            }
        });
    }
}
