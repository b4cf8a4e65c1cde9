package com.pelnelix.ventures.tm_operation_complex.event;

/**
 * The member's points as the member system reported them, for the screens that show them.
 */
public class SynchPointEvent {

    /**
     * Kept as the string the member system sent, not parsed to a number.
     */
    private String point;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }
}
