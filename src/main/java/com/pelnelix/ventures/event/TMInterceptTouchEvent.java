package com.pelnelix.ventures.event;

/**
 * Asks web pages' hosts to keep or release touch scrolling: data is JSON {"interceptTouch": bool}.
 */
public class TMInterceptTouchEvent {
    /**
     * This is JSON text, not a boolean; read interceptTouch from it.
     */
    public String data;
}
