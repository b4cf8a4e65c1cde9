/*
 * Count of a user's orders in each of several states, held in eight int fields with getters and
 * setters and no logic between them. When the object is parsed by Gson with default naming, as
 * RxShopBaseCallback does for its result type, each JSON key must match a field name exactly. Any
 * key that is absent leaves its field at 0.
 */
package com.pelnelix.ventures.shop.bean;

public class UserOrderCount {

    /**
     * Filled only from input, so it is not computed from the other seven counts and need not equal
     * their sum.
     */
    private int all_total;
    private int pend_total;
    private int complete_total;
    private int deliver_total;
    private int pick_total;
    private int pay_total;
    private int refund_total;
    private int cancel_total;

    public int getAll_total() {
        return all_total;
    }

    public int getCancel_total() {
        return cancel_total;
    }

    public int getComplete_total() {
        return complete_total;
    }

    public int getDeliver_total() {
        return deliver_total;
    }

    public int getPay_total() {
        return pay_total;
    }

    public int getPend_total() {
        return pend_total;
    }

    public int getRefund_total() {
        return refund_total;
    }
    public int getPick_total() {
        return pick_total;
    }

    public void setAll_total(int all_total) {
        this.all_total = all_total;
    }

    public void setCancel_total(int cancel_total) {
        this.cancel_total = cancel_total;
    }

    public void setComplete_total(int complete_total) {
        this.complete_total = complete_total;
    }

    public void setDeliver_total(int deliver_total) {
        this.deliver_total = deliver_total;
    }

    public void setPay_total(int pay_total) {
        this.pay_total = pay_total;
    }

    public void setPend_total(int pend_total) {
        this.pend_total = pend_total;
    }

    public void setRefund_total(int refund_total) {
        this.refund_total = refund_total;
    }

    public void setPick_total(int pick_total) {
        this.pick_total = pick_total;
    }
}
