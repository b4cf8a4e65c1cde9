package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * A post was published; noteid is the new post's id.
 */
public class PostSuccessBus {

    /**
     * A string id, like the cate_id and the other ids in the answers.
     */
    private final String noteid;

    public PostSuccessBus(String noteid) {
        this.noteid = noteid;
    }

    public String getNoteid() {
        return noteid;
    }
}
