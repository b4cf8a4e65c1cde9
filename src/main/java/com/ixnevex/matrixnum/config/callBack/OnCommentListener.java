package com.ixnevex.matrixnum.config.callBack;

/**
 * A micro post row asks its screen to comment on the post, or to reply to one of its comments.
 */
public interface OnCommentListener {

    void onComments(int position);

    /**
     * childid is the long id of the comment being answered, and name is the member the reply goes
     * to.
     */
    void onReplys(int position, long childid, String name);
}
