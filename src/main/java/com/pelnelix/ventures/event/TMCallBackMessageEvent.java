package com.pelnelix.ventures.event;

/**
 * The native side's answer to a TMSendMessageEvent of the same action: result 0 is success.
 */
public class TMCallBackMessageEvent {
    /**
     * action matches the TMSendMessageEvent this answers. Any non-zero result is a failure.
     */
    public String action;
    public int result;
    public String message;
}
