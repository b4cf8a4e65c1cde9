/*
 * Forwards each contract request to the shared OperationComplexModel instance and routes its reply
 * to the attached view. Every method wraps a RxOperationComplexBaseCallBack whose OnNext passes
 * the reply's data to the matching view method. Where the view needs to know which request
 * answered, the request's own argument goes along: taskType for the task lists, taskId for claims
 * and task_mark for state updates. Each callback checks mView, so replies that arrive after
 * detachView are ignored. The context given to the constructor serves both to obtain the model
 * instance and to build each callback. Only the data part of a reply is forwarded; code and msg
 * are not used here.
 */
package com.pelnelix.ventures.tm_operation_complex.view.welfare;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_operation_complex.model.OperationComplexModel;
import com.pelnelix.ventures.tm_operation_complex.model.OperationComplexModelImpl;
import com.pelnelix.ventures.tm_operation_complex.server.RxOperationComplexBaseCallBack;

public class WelfarePresenter implements WelfareContract.Presenter {
    private OperationComplexModel mModel;
    private Context mContext;
    private boolean needwaitFirstLogin;
    private WelfareContract.View mView;

    public WelfarePresenter(Context context) {
        this.mContext = context;
        mModel = OperationComplexModelImpl.getInstance(mContext);
    }

    @Override
    public void attachView(WelfareContract.View view) {
        // Must be called before requests are made, or their replies are dropped.
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void getPointShopList(int offset, int pagesize) {
        mModel.getPointShopList(offset, pagesize, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                if (mView != null) {
                    mView.refreshShopList(data);
                }
            }
        });
    }

    @Override
    public void getTaskList(int taskType) {
        mModel.getTaskList(taskType, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                if (mView != null) {
                    // taskType is captured so the view can tell which of the task lists this reply
                    // fills.
                    mView.refreshTaskList(data, taskType);
                }
            }
        });
    }

    @Override
    public void finishTask(String memberCode, String taskId) {
        // The model takes the task id before the member code, the reverse of this method's
        // parameters.
        mModel.finishTask(taskId, memberCode, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                if (mView != null) {
                    mView.refreshTask(data, taskId);
                }
            }
        });
    }

    @Override
    public void getTaskStateList(String memberCode) {
        mModel.getTaskStateList(memberCode,new RxOperationComplexBaseCallBack<JsonObject>(mContext){

            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                if (mView != null){
                    mView.refreshTaskStateList(data);
                }
            }
        });
    }

    @Override
    public void updateTaskState(String memberCode, int task_mark) {
        // The reply carries task_mark back so the view knows which kind of task was updated.
        mModel.updateTaskState(memberCode, task_mark, new RxOperationComplexBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                if (mView != null) {
                    mView.refreshTaskState(data, task_mark);
                }
            }
        });
    }
}
