package com.pelnelix.ventures.discount.event;

/**
 * The member's coupon-store account changed (the operations module's account event, as the store
 * posts it); with needRequestNewMessage the account is fetched again.
 */
public class AccountChangeEvent extends com.pelnelix.ventures.tm_operation_complex.event.AccountChangeEvent {

    /**
     * This form keeps the parent's default for needRequestNewMessage.
     */
    public AccountChangeEvent() {
    }

    public AccountChangeEvent(boolean needRequestNewMessage) {
        super(needRequestNewMessage);
    }
}
