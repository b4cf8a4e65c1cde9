/*
 * Holds the request paths for one HTTP API as string constants, with the host and port kept apart
 * in OPERATION_COMPLEX_BASE_URL. Each path targets the same index.lua script and picks the
 * operation through its method query parameter, so every path already carries a query string that
 * later parameters can be joined onto with '&'.
 */
package com.pelnelix.ventures.tm_operation_complex.server;

/** @noinspection ALL*/
public class OperationComplexUrlConfig {

    //接口地址
    public static final String OPERATION_COMPLEX_BASE_URL = "http://api.operation.example:39888";
    //主页接口
    public static final String OPERATION_COMPLEX_INDEX = "/v1/api/index.lua?method=operate.index";

    //会员接口
    public static final String OC_SYNCHRONIZED_ACCOUNT_INFO =
            "/v1/api/index.lua?method=user.synchroUserAccountInfo";

    //用户信息获取
    public static final String OC_GET_USER_ACCOUNT_INFO = "/v1/api/index.lua?method=user.getUserAccountInfo";
    /**
     * Same user group as OC_GET_USER_ACCOUNT_INFO above, but with the getUserInfo method.
     */
    public static final String OC_GET_USER_INFO = "/v1/api/index.lua?method=user.getUserInfo";

    //积分商城
    public static final String OC_GET_PointShopList = "/v1/api/index.lua?method=operate.getPointShopList";
    //活动接口
    public static final String OC_GET_TaskList = "/v1/api/index.lua?method=task.getTaskList";
    //活动状态接口
    public static final String OC_GET_TASKSTATELIST = "/v1/api/index.lua?method=task.getTaskStateList";
    //活动完成
    public static final String OC_FINISH_TASK = "/v1/api/index.lua?method=task.finishTask";
    //活动状态更新
    public static final String OC_UPDATE_TASK_STATE = "/v1/api/index.lua?method=task.updateTaskState";
    //会员签到
    public static final String OC_USER_SIGN = "/v1/api/index.lua?method=user.userSign";
    //获取弹窗接口
    public static final String OPERATION_GETPOPUPLIST = "/v1/api/index.lua?method=operate.getPopupList";


}
