/*
 * Pairs the system-notice list with its presenter: the view requests notices with isAdd false to
 * reload from the start or true for the next page, and gets them back with the same flag to
 * replace or append.
 */
package com.pelnelix.ventures.shop.view.message.system_message;

import com.pelnelix.ventures.shop.base.IBasePresenter;
import com.pelnelix.ventures.shop.base.IBaseView;
import com.pelnelix.ventures.shop.bean.NoticeList;

import java.util.List;

public interface ShopSystemMessageContract {
    interface Presenter extends IBasePresenter<View> {
        /**
         * 获取公告列表
         *
         * @param isAdd 是否为加载更多
         */
        void getNoticeList(boolean isAdd);
    }

    interface View extends IBaseView {
        /**
         * 设置数据
         *
         * @param noticeList
         * @param isAdd
         */
        void setNoticeList(List<NoticeList.NoticeBean> noticeList, boolean isAdd);
    }
}
