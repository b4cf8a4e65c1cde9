package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * The comment at index was deleted in its thread.
 */
public class CommentDeleteBus {

    /**
     * This is a position in the thread's list, not a comment id.
     */
    private final int index;

    public CommentDeleteBus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
