package com.system.tianmayunxi.zp01yx_bwusb.bean;

import java.util.HashMap;

/**
 * An answer handed to a view: an event number and the data keyed by the call's name.
 */
public class EventCallBackBean {

    private int eventNumber;
    /**
     * Final, so callers fill the returned map rather than replace it.
     */
    private final HashMap<String, Object> eventData = new HashMap<>();

    public int getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(int eventNumber) {
        this.eventNumber = eventNumber;
    }

    public HashMap<String, Object> getEventData() {
        return eventData;
    }
}
