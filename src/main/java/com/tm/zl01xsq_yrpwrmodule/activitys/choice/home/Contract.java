package com.tm.zl01xsq_yrpwrmodule.activitys.choice.home;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * The choice feed (精选): its view and presenter.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter adapter);

        SmartRefreshLayout getRefresh();

        void toDismissProgress();

        /**
         * true once no further page can be loaded.
         */
        void setNoMore(boolean noMore);
    }

    interface PresenterI extends BasePresenter {
        /** The page shows: load it when the list is empty. */
        void sendNotify();

        /** The post at pos got ping more comments and zan more likes on its detail page. */
        void sendRefreshIndex(int pos, int ping, int zan);

        /**
         * Take the post at pos out of the list.
         */
        void sendDeleteIndex(int pos);

        /** The user logged in or out: load the first page again. */
        void loginOutChange();
    }
}
