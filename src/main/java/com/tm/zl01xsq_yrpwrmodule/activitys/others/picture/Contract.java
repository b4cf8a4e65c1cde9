package com.tm.zl01xsq_yrpwrmodule.activitys.others.picture;

import java.util.List;

/**
 * Writing a post: text with @names, pictures or a video, in a topic.
 */
interface Contract {

    interface ViewI {
        String getCateid();

        void toFinish();
    }

    /**
     * Unlike the other presenters here, this one does not extend BasePresenter.
     */
    interface PresenterI {
        /** contenttype 0 text and pictures, 1 video. */
        void posting(int contenttype, String content, List<String> picpath, List<String> videopath);
    }
}
