package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicChoose;

import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * Choosing the topic of a new post.
 */
interface Contract {

    interface ViewI {
        void setAdapter(RecyAdapter adapter);
    }

    /**
     * Adds nothing to BasePresenter; start() is its only entry.
     */
    interface PresenterI extends BasePresenter {
    }
}
