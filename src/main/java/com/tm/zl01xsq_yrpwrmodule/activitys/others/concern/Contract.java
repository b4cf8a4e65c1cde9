package com.tm.zl01xsq_yrpwrmodule.activitys.others.concern;

import com.tm.zl01xsq_yrpwrmodule.bases.BasePresenter;

/**
 * The @ picker: the users one follows, or those whose nickname matches a search.
 */
interface Contract {

    interface ViewI {
        /**
         * Two adapters: followed users and search matches. showAdaper switches back to the first.
         */
        void setAdapter(ConcernAdapter adapter);

        void setSearchAdapter(ConcernSearchAdapter adapter);

        /** The user chose name: hand it back to the post. */
        void selectComplete(String name);
    }

    interface PresenterI extends BasePresenter {
        void setItemClick(int position);

        void search(String keyword);

        /** Back from a search to the followed users. */
        void showAdaper();
    }
}
