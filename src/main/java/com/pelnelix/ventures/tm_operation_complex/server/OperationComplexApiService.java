package com.pelnelix.ventures.tm_operation_complex.server;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The operation server's Lua gateway. Every call posts a form, which EncryptInterceptor sends as
 * param/sign/timestamp; uid is the member's token at the operation server (ServerMessage).
 */
public interface OperationComplexApiService {

    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OPERATION_COMPLEX_INDEX)
    Observable<ResponseBody> getIndex(@Field("offset") int offset, @Field("num") int num);

    /**
     * uid is the operation server's token, not the member system's user id.
     */
    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_GET_USER_INFO)
    Observable<ResponseBody> getUserInfo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_GET_USER_ACCOUNT_INFO)
    Observable<ResponseBody> getUserAccount(@Field("uid") String uid);

    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_USER_SIGN)
    Observable<ResponseBody> userSign(@Field("uid") String uid);

    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_GET_PointShopList)
    Observable<ResponseBody> getPointShopList(@Field("offset") int offset, @Field("num") int num);

    /** type: 1 the sign-in rewards, 2 the new-user tasks, 3 the daily tasks. */
    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_GET_TaskList)
    Observable<ResponseBody> getTaskList(@Field("type") int type);

    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_FINISH_TASK)
    Observable<ResponseBody> finishTask(@Field("task_id") String taskId, @Field("uid") String uid);

    /**
     * Returns this member's state of each task, matched to tasks by task_id.
     */
    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_GET_TASKSTATELIST)
    Observable<ResponseBody> getTaskStateList(@Field("uid") String uid);

    /** Tells the server the member did what the tasks of this mark ask (4: shared goods). */
    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_UPDATE_TASK_STATE)
    Observable<ResponseBody> updateTaskState(@Field("uid") String uid, @Field("task_mark") int taskMark);

    /**
     * Both values are sent as ints in the form.
     */
    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OPERATION_GETPOPUPLIST)
    Observable<ResponseBody> getPopupList(@Field("timespan") int timespan, @Field("module_id") int moduleId);

    /** The member's points at the member system, signed (StringUtil.getSyncSign). */
    @FormUrlEncoded
    @POST(OperationComplexUrlConfig.OC_SYNCHRONIZED_ACCOUNT_INFO)
    Observable<ResponseBody> synchronizedAccount(@Field("token") String token, @Field("point") String point,
                                                 @Field("synctime") String synctime, @Field("syncsign") String syncsign);
}
