package com.tm.g01jfsc_zk65m.bean;

/**
 * An exchange order: its codes, when it was made and the product exchanged.
 */
public class RecordDetailsBean {

    private int exchange_order_id;
    /**
     * The order's code and the ticket's code are two separate values, both text.
     */
    private String order_code;
    private String ticket_code;
    private String create_time;
    /**
     * The exchanged product, nested whole; null when the field is absent.
     */
    private ProductBean product_info;

    public int getExchange_order_id() {
        return exchange_order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public ProductBean getProduct_info() {
        return product_info;
    }
}
