package com.tm.zl01xsq_yrpwrmodule.activitys.others.personalFocus;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * The users someone follows, with unfollow on one's own list.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter adapter);

        SmartRefreshLayout getRefresh();

        /**
         * true once no further users can be loaded.
         */
        void setNoMore(boolean noMore);

        void showNoData();

        /**
         * The user whose follows are listed.
         */
        int getNoteuserid();
    }

    interface PresenterI extends BasePresenter {
        /** The user at index was followed or unfollowed on their page. */
        void sendRefreshIndex(int index);
    }
}
