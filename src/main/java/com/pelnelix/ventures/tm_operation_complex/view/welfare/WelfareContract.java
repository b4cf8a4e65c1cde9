/*
 * Defines the two sides of the welfare page. Presenter sends requests and View receives each JSON
 * reply, one callback per request, wired in WelfarePresenter: shop list, task list, finish, state
 * list and state update.
 */
package com.pelnelix.ventures.tm_operation_complex.view.welfare;

import com.google.gson.JsonObject;

public interface WelfareContract {
    interface Presenter{
        /**
         * Replies reach the view only while it is attached; after detachView they are dropped.
         */
        void attachView(View view);
        void detachView();
        /**
         * 获取积分商城数据
         * @param offset
         * @param pagesize
         */
        void getPointShopList(int offset, int pagesize);

        /**
         * 获取任务列表
         * @param taskType
         */
        void getTaskList(int taskType);

        /**
         * 完成任务
         * @param memberCode
         * @param taskId
         */
        void finishTask(String memberCode, String taskId);

        /**
         * The activity passes the server token here, not a member code.
         */
        void getTaskStateList(String memberCode);
        void updateTaskState(String memberCode, int  taskMark);
    }

    interface View{
        void refreshTask(JsonObject o, String task_id);
        void refreshTaskState(JsonObject jsonObject, int task_mark);
        void refreshTaskStateList(JsonObject jsonObject);
        void refreshShopList(JsonObject response);
        void refreshTaskList(JsonObject object, int classType);

    }
}
