package com.tm.g01jfsc_zk65m.bean;

/**
 * The member's points balance.
 */
public class UserPointBean {

    /**
     * Reads 0 when the answer carries no point field.
     */
    private int point;

    public int getPoint() {
        return point;
    }
}
