package com.tm.zl01xsq_yrpwrmodule.bus;

/**
 * The user at index of a fans or follows list was followed or unfollowed on their page.
 */
public class FocusChangeBus {

    /**
     * This is a position in that list, not a user id.
     */
    private final int index;

    public FocusChangeBus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
