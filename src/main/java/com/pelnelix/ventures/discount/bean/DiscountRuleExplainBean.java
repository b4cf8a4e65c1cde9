package com.pelnelix.ventures.discount.bean;

/**
 * The store's rules, as HTML.
 */
public class DiscountRuleExplainBean {

    /**
     * This is HTML text, so render it as HTML, not as plain text.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
