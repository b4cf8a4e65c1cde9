/*
 * Carries an account-change notification whose one flag, false unless set by the constructor or
 * setter, tells receivers whether new messages should be requested.
 */
package com.pelnelix.ventures.tm_operation_complex.event;

/**
 * 功能：账户信息变更通知
 */

public class AccountChangeEvent {

    public AccountChangeEvent(){}

    private boolean needRequestNewMessage = false;

    public AccountChangeEvent(boolean needRequestNewMessage) {
        this.needRequestNewMessage = needRequestNewMessage;
    }

    public boolean isNeedRequestNewMessage() {
        return needRequestNewMessage;
    }

    public void setNeedRequestNewMessage(boolean needRequestNewMessage) {
        this.needRequestNewMessage = needRequestNewMessage;
    }
}
