/*
 * Declares the server calls of the operation module: index, user and account info, userSign, point
 * shop list, tasks and their states, popups and account sync. Every method but the sync delivers
 * its result through an RxOperationComplexBaseCallBack typed by the expected payload. The sync
 * instead takes an RxStringCallback and a Context.
 */
package com.pelnelix.ventures.tm_operation_complex.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCAccountBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCUserInfo;
import com.pelnelix.ventures.tm_operation_complex.bean.request.IndexBeanRequest;
import com.pelnelix.ventures.tm_operation_complex.server.RxOperationComplexBaseCallBack;

public interface OperationComplexModel {

    void getIndex(RxOperationComplexBaseCallBack<IndexBean> back,IndexBeanRequest request);

    void getUserInfo(String uid, RxOperationComplexBaseCallBack<OCAccountBean> back);

    void getUserAccountInfo(String uid, RxOperationComplexBaseCallBack<OCUserInfo> back);

    void userSign(String uid, RxOperationComplexBaseCallBack<JsonObject> back);

    /**
     * The implementation names these two ints isPublish and nums and forwards them to the service
     * in the same order.
     */
    void getPointShopList(int pageIndex, int pageSize, RxOperationComplexBaseCallBack<JsonObject> back);

    void getTaskList(int type, RxOperationComplexBaseCallBack<JsonObject> back);

    void finishTask(String taskId, String uid,RxOperationComplexBaseCallBack<JsonObject> back);

    void getTaskStateList(String uid, RxOperationComplexBaseCallBack<JsonObject> back);

    void updateTaskState(String translation_id, int state,RxOperationComplexBaseCallBack<JsonObject> back);

    void getPopupList(int timespan, int moduleId, RxOperationComplexBaseCallBack<JsonObject> back);

    /**
     * The only call that needs a Context; the implementation uses it to build a signature over
     * uid, is_client and a timestamp.
     */
    void synchroUserAccountInfo(String uid, String is_client,RxStringCallback back, Context context);
}
