package com.pelnelix.ventures.event;

/**
 * A web page's message to the native side: what to do (action) and its argument.
 */
public class TMSendMessageEvent {
    /**
     * message holds the argument as text; its form depends on action.
     */
    public String action;
    public String message;
}
