package com.tm.zl01xsq_yrpwrmodule.activitys.topic.home;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;
import com.crystal.loopbanner.LoopBanner;

/**
 * The topic home: banner, grid of topics, feed of the followed topics' posts.
 */
interface Contract {

    interface ViewI {
        /**
         * The grid and the feed adapters arrive together.
         */
        void setAdapter(RecyAdapter adapter, RecyAdapter1 adapter1);

        SmartRefreshLayout getRefresh();

        LoopBanner getLoopBanner();

        void toDismissProgress();

        /**
         * true once no further posts can be loaded.
         */
        void setNoMore(boolean isMore);

        /** No topic followed: the grid gives way to an invitation to add topics. */
        void setNoHua(boolean isNoHua);
    }

    interface PresenterI extends BasePresenter {
        void sendNotify();

        void sendTopicGridRefresh();

        void sendRefreshIndex(int index, int num, int read);

        /**
         * Take the post at position out of the feed.
         */
        void sendDeleteIndex(int position);

        /** A post was published: add it to the feed. */
        void sendNewNote(String noteid);

        void loginOutChange();
    }
}
