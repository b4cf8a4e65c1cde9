/*
 * Implements the module's server calls on a lazily created singleton that lives for the whole
 * process. The constructor builds one OperationComplexApiManager with Rx and Gson adapters, no
 * cache and three interceptors (logging, version with the stored app name, then encryption), and
 * creates the service from it. Each method builds a request observable from the service and hands
 * it to the manager with an RxSubscriber labelled with the server method, so results reach the
 * caller's callback. getInstance must run before any request, and only the Context of its first
 * call is used.
 */
package com.pelnelix.ventures.tm_operation_complex.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCAccountBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCUserInfo;
import com.pelnelix.ventures.tm_operation_complex.bean.request.IndexBeanRequest;
import com.pelnelix.ventures.tm_operation_complex.server.EncryptInterceptor;
import com.pelnelix.ventures.tm_operation_complex.server.OperationComplexApiManager;
import com.pelnelix.ventures.tm_operation_complex.server.OperationComplexApiService;
import com.pelnelix.ventures.tm_operation_complex.server.RxOperationComplexBaseCallBack;
import com.pelnelix.ventures.tm_operation_complex.server.VersionInterceptor;
import com.pelnelix.ventures.tm_operation_complex.util.StringUtil;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OperationComplexModelImpl implements OperationComplexModel {

    /**
     * Both fields are set once in the constructor: the service is created from the manager, and
     * every request is run through the manager.
     */
    private OperationComplexApiService operationComplexApiService;
    private OperationComplexApiManager operationComplexApiManager;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile OperationComplexModelImpl instance = null;


    private OperationComplexModelImpl(Context context) {
        // Falls back to "tianmadev" when no app_name is stored; the value is read once and stays
        // fixed for the singleton's lifetime.
        String appName = context.getSharedPreferences("app_name", Context.MODE_PRIVATE).getString("app_name", "tianmadev");
        // Passing the application context keeps the long-lived manager from holding on to whatever
        // Activity made the first call.
        operationComplexApiManager = new OperationComplexApiManager.Builder(context.getApplicationContext())
                .baseUrl("http://api.operation.example:39888")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new VersionInterceptor(appName))
                .addInterceptor(new EncryptInterceptor())
                .addCache(false)
                .build();
        operationComplexApiService = operationComplexApiManager.create(OperationComplexApiService.class);
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from building two instances. Context arguments after the first are
     * ignored.
     */
    public static OperationComplexModelImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (OperationComplexModelImpl.class) {
                if (instance == null) {
                    instance = new OperationComplexModelImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void getIndex(RxOperationComplexBaseCallBack<IndexBean> back,IndexBeanRequest request) {
        // The string given to RxSubscriber names the server method and serves only as a label for
        // this call; request.offset and request.num pass through unchanged.
        operationComplexApiManager.call(operationComplexApiService.getIndex(request.offset,request.num), new RxSubscriber<>("/v1/api/index.lua?method=operate.index", back));
    }

    @Override
    public void getUserInfo(String uid, RxOperationComplexBaseCallBack<OCAccountBean> back) {
        operationComplexApiManager.call(operationComplexApiService.getUserInfo(uid), new RxSubscriber<>("/v1/api/index.lua?method=user.getUserInfo", back));
    }

    @Override
    public void getUserAccountInfo(String uid, RxOperationComplexBaseCallBack<OCUserInfo> back) {
        operationComplexApiManager.call(operationComplexApiService.getUserAccount(uid), new RxSubscriber<>("/v1/api/index.lua?method=user.getUserAccountInfo", back));
    }

    @Override
    public void userSign(String uid, RxOperationComplexBaseCallBack<JsonObject> back) {
        operationComplexApiManager.call(operationComplexApiService.userSign(uid), new RxSubscriber<>("/v1/api/index.lua?method=user.userSign", back));
    }

    @Override
    public void getPointShopList(int isPublish, int nums, RxOperationComplexBaseCallBack<JsonObject> back) {
        // Parameter names differ from the interface's pageIndex and pageSize, but the values are
        // forwarded in the same order.
        operationComplexApiManager.call(operationComplexApiService.getPointShopList(isPublish, nums), new RxSubscriber<>("/v1/api/index.lua?method=operate.getPointShopList", back));
    }

    @Override
    public void getTaskList(int isReceive, RxOperationComplexBaseCallBack<JsonObject> back) {
        operationComplexApiManager.call(operationComplexApiService.getTaskList(isReceive), new RxSubscriber<>("/v1/api/index.lua?method=task.getTaskList", back));
    }

    @Override
    public void finishTask(String taskId, String uid, RxOperationComplexBaseCallBack<JsonObject> back) {
        operationComplexApiManager.call(operationComplexApiService.finishTask(taskId, uid), new RxSubscriber<>("/v1/api/index.lua?method=task.finishTask", back));
    }

    @Override
    public void getTaskStateList(String uid, RxOperationComplexBaseCallBack<JsonObject> back) {
        operationComplexApiManager.call(operationComplexApiService.getTaskStateList(uid), new RxSubscriber<>("/v1/api/index.lua?method=task.getTaskStateList", back));
    }

    @Override
    public void updateTaskState(String translation_id, int state, RxOperationComplexBaseCallBack<JsonObject> back) {
        operationComplexApiManager.call(operationComplexApiService.updateTaskState(translation_id, state), new RxSubscriber<>("/v1/api/index.lua?method=task.updateTaskState", back));
    }

    @Override
    public void getPopupList(int timespan, int moduleId, RxOperationComplexBaseCallBack<JsonObject> back) {
        operationComplexApiManager.call(operationComplexApiService.getPopupList(timespan, moduleId), new RxSubscriber<>("/v1/api/index.lua?method=operate.getPopupList", back));
    }

    @Override
    public void synchroUserAccountInfo(String uid, String is_client, RxStringCallback back, Context context) {
        // one timestamp for both the request and its signature
        String timeStamp=System.currentTimeMillis()/1000+"";
        // StringUtil signs uid, is_client and the timestamp, so all three go to the server exactly
        // as signed. The timestamp is in seconds, e.g. 1234567890123 ms becomes "1234567890". The
        // result returns as a raw string.
        operationComplexApiManager.call(operationComplexApiService.synchronizedAccount(uid,is_client,timeStamp, StringUtil.getInstance(context).getSyncSign(uid,is_client,timeStamp)), new RxSubscriber<>("/v1/api/index.lua?method=user.synchroUserAccountInfo", back));
    }

}
