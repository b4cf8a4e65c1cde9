package com.tm.zl01xsq_yrpwrmodule.activitys.others.comment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;
import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedCommentBean;

/**
 * A comment's thread: the comment and its replies; reply, or delete one's own.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter adapter);

        SmartRefreshLayout getRefresh();

        /**
         * Ids of the post and of the comment whose thread this is, both text.
         */
        String getNoteid();

        String getComid();

        /** The comment's place in the post's list (-1: none). */
        int getIndex();

        void toFinish();
    }

    /**
     * The two setClick overloads differ only by their arguments: one replies, the other deletes.
     */
    interface PresenterI extends BasePresenter {
        /** Reply to the comment. */
        void setClick(DetailedCommentBean detailedCommentBean, String editString);

        /** Delete the comment (the thread closes). */
        void setClick(String comId);

        /** Tell the post's page how the thread changed. */
        void sendBus();
    }
}
