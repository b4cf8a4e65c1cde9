package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFans;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * A user's fans, with follow-back on one's own list.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter adapter);

        SmartRefreshLayout getRefresh();

        /**
         * true once no further fans can be loaded.
         */
        void setNoMore(boolean b);

        void showNoData();

        /**
         * The user whose fans are listed.
         */
        int getNoteuserid();
    }

    interface PresenterI extends BasePresenter {
        /** The fan at index was followed or unfollowed on their page. */
        void sendRefreshIndex(int index);
    }
}
