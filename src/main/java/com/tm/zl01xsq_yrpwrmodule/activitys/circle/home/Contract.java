package com.tm.zl01xsq_yrpwrmodule.activitys.circle.home;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * The circle feed (朋友圈, the posts of the users one follows): its view and presenter.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter recyAdapter);

        SmartRefreshLayout getRefresh();

        void toDismissProgress();

        void setNoMore(boolean isNoMore);
    }

    interface PresenterI extends BasePresenter {
        /** The page shows: load it when a user is logged in and the list is empty. */
        void sendNotify();

        /**
         * As in the choice feed: the post at index got ping more comments and zan more likes.
         */
        void sendRefreshIndex(int index, int ping, int zan);

        /**
         * Take the post at index out of the feed.
         */
        void sendDeleteIndex(int index);

        void loginOutChange();
    }
}
