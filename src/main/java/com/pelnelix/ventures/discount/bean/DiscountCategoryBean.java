package com.pelnelix.ventures.discount.bean;

/**
 * A keyword tab of the store: its name and the keywords its goods are searched by.
 */
public class DiscountCategoryBean {

    private String category_name;
    /**
     * keywords is kept as one text, exactly as sent.
     */
    private String keywords;

    public String getCategory_name() {
        return category_name;
    }

    public String getKeywords() {
        return keywords;
    }
}
