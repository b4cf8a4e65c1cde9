package com.tm.zl01xsq_yrpwrmodule.bus;

import com.tm.zl01xsq_yrpwrmodule.activitys.others.detailed.DetailedCommentBean;

import java.util.List;

/**
 * The replies of the comment at index changed in its thread: ping more replies, list the replies
 * now.
 */
public class CommentChangeBus {

    private final int index;
    private final int ping;
    /**
     * The fields are final, so an event is built once and its receivers only read it.
     */
    private final List<DetailedCommentBean.ChildrenBean> list;

    /**
     * index is the comment's position in its thread's list, not a comment id.
     */
    public CommentChangeBus(int index, int ping, List<DetailedCommentBean.ChildrenBean> list) {
        this.index = index;
        this.ping = ping;
        this.list = list;
    }

    public int getIndex() {
        return index;
    }

    public int getPing() {
        return ping;
    }

    public List<DetailedCommentBean.ChildrenBean> getList() {
        return list;
    }
}
