package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * A post was deleted on its detail page: the list of that type removes the row at index.
 */
public class NoteDeleteBus {

    private final int type;
    /**
     * A row of the list named by type, with the same type numbers as NoteChangeBus.
     */
    private final int index;

    public NoteDeleteBus(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
