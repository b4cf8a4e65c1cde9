package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topics;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * A topic's page: its posts, sorted by time or by likes, and following the topic.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter adapter);

        SmartRefreshLayout getRefresh();

        String getCateid();

        void toDismissProgress();

        void setNoMore(boolean noMore);

        /** Whether the user follows the topic (the title bar offers unfollow, else follow). */
        void setFocus(boolean is);
    }

    interface PresenterI extends BasePresenter {
        /** 1 newest first, 2 most liked first, 3 unfollow, 4 follow. */
        void setClick(int index);

        /**
         * Updates the row at index with the given comment count and hits.
         */
        void sendRefreshIndex(int index, int commentnum, int hits);

        /**
         * Removes the row at index, as after a post is deleted on its page.
         */
        void sendDeleteIndex(int index);
    }
}
