package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * A post's counts changed on its detail page: the list of that type (1 topic home, 2 choice,
 * 3 circle, 4 topic page) updates the row at index by zan likes and ping comments.
 */
public class NoteChangeBus {

    private final int type;
    /**
     * Means something only inside the list named by type; the same index in another list is
     * another post.
     */
    private final int index;
    private final int zan;
    private final int ping;

    public NoteChangeBus(int type, int index, int zan, int ping) {
        this.type = type;
        this.index = index;
        this.zan = zan;
        this.ping = ping;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public int getZan() {
        return zan;
    }

    public int getPing() {
        return ping;
    }
}
