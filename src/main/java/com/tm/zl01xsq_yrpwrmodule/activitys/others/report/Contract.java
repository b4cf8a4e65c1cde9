package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * Reporting a post: a reason chosen or written.
 */
interface Contract {

    interface ViewI {
        String getNoteid();

        void toFinish();
    }

    interface PresenterI extends BasePresenter {
        /**
         * The chosen reason type and the written reason travel in one call.
         */
        void setClick(int reportType, String reportReason);
    }
}
