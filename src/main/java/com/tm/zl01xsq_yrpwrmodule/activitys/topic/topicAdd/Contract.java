package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * The list of topics, followed and recommended, with a follow button on each recommended one.
 */
interface Contract {

    interface ViewI {
        /**
         * The adapter comes from the presenter; the view only attaches it to its list.
         */
        void setAdapter(RecyAdapter adapter);

        /** Shows (View.VISIBLE) or hides the note that no topic is followed yet. */
        void setVisible(int type);
    }

    interface PresenterI extends BasePresenter {
        /** Load the topics again. */
        void setBusRefresh();
    }
}
