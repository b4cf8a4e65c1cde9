package com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;
import java.util.List;

/**
 * A post's detail page: the post, its likes and comments; like, comment, reply, delete, share.
 */
interface Contract {

    interface ViewI {
        /**
         * All three lists of the page arrive in one call.
         */
        void setAdapter(RecyAdapter adapter, RecyAdapter1 adapter1, RecyAdapter2 adapter2);

        SmartRefreshLayout getRefresh();

        /** Which list opened the post (see NoteChangeBus), and at which place. */
        int getType();

        /**
         * The post's place in the list named by getType.
         */
        int getIndex();

        String getNoteid();

        void sendNoteDetailBean(DetailedBean bean);

        /** Whether there are comments, and whether more can be loaded. */
        void setHaveComment(boolean haveComment, boolean comment);

        /** The comment was sent: clear the box. */
        void setCommentSuccess();

        void toFinish();
    }

    /**
     * The setClick overloads differ only by their arguments, so each meaning rests on its
     * parameter types.
     */
    interface PresenterI extends BasePresenter {
        /** Like, or undo the like. */
        void setClick();

        /** Share the post. */
        void setClicks();

        /** Comment on the post: a picture's path (or empty) and the text. */
        void setClick(String path, String content);

        /** 1 only the poster's comments, 2 newest first, 3 reload, 4 delete the post. */
        void setClick(int type, boolean granted);

        /** An @name in the post was tapped. */
        void sendClickName(String id);

        void sendRefreshIndex(int position, int num, List<DetailedCommentBean.ChildrenBean> list);

        /**
         * Take the comment at position out of the list.
         */
        void sendDeleteIndex(int position);

        /** Tell the list that opened the post how its counts changed. */
        void sendBus();
    }
}
