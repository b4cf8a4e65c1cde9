/*
 * Defines the two halves of the index screen's presenter and view pairing. The Presenter starts
 * server requests for index data, account and user info, sign-in, the points shop, tasks and
 * popups. The View receives each result through a matching refresh or callback method. A View is
 * bound with attachView and released with detachView.
 */
package com.pelnelix.ventures.tm_operation_complex.view.index;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_operation_complex.bean.IndexBean;
import com.pelnelix.ventures.tm_operation_complex.bean.OCAccountBean;
import com.pelnelix.ventures.tm_operation_complex.bean.request.IndexBeanRequest;

public interface OperationComplexMainContract {

    interface Presenter {
        void attachView(OperationComplexMainContract.View view);

        void detachView();

        void requestData(IndexBeanRequest indexBeanRequest);

        void getUserAccountInfo(String serverToken);

        void getUserInfo(String serverToken);

        void checkLogin();

        void userSign(String serverToken);

        void getPointShopList(int page, int pageSize);

        void getTaskList(int classType);

        void updateTaskState(String taskId, int taskType);

        /**
         * 重新获取账号信息
         */
        void requestAccountInfo();

        void getPopupList();
    }

    interface View {

        void refreshIndex(IndexBean indexBean);

        /**
         * 登录状态发生变化
         */
        void loginChange();

        void onLogin();

        void setUserInfo(OCAccountBean accountBean);

        /**
         * 签到信息
         */
        void SignSuccess(JsonObject object);


        /**
         * 当开始登录，等待用户数据接口返回时
         */
        void userDataFinish();

        /**
         * 积分商城列表数据
         */
        void refreshShopList(JsonObject jsonListBaseData);

        /**
         * classType echoes the value passed to getTaskList, so the View can tell which task list
         * the data belongs to.
         */
        void refreshTaskList(JsonObject jsonListBaseData, int classType);

        void refreshPopupList(JsonObject object);
    }


}
