package com.tm.zl01xsq_yrpwrmodule.activitys.others.personal;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * A user's page: head, counts, doings; follow or unfollow; one's own privacy switch.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter adapter);

        SmartRefreshLayout getRefresh();

        void toDismissProgress();

        /**
         * The id of the user whose page this is.
         */
        int getNoteuserid();

        /** 1 when the page is the user's own. */
        int getIsself();

        void sendInfoBean(PersonalInfoBean personalInfoBean);

        /** The follow state ("0" not followed, "1" followed, "2" each other), fansCount more fans. */
        void showGuan(String st, int fansCount);

        /** Whether the doings may be shown. */
        void sendVisible(boolean visibility);

        /**
         * true once no further doings can be loaded.
         */
        void setNoMore(boolean b);

        /** The privacy setting was saved (true) or not. */
        void setState(boolean success);

        /**
         * The user's place in the list that opened this page.
         */
        int getIndex();
    }

    interface PresenterI extends BasePresenter {
        /** Follow, or unfollow. */
        void setClick();

        /** Make the doings public (true) or private. */
        void setClick(boolean isopen);

        /**
         * Tell the list that opened the page how the follow state changed.
         */
        void sendBus();
    }
}
