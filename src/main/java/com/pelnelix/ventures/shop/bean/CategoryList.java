/*
 * Holds a list of categories and a total count; each CategoryBean has an id, a display name and
 * the is_fixed flag.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

public class CategoryList {

    /**
     * total is kept as given and is never checked against the size of list.
     */
    private int total;
    private List<CategoryBean> list;

    public int getTotal() {
        return total;
    }

    public List<CategoryBean> getList() {
        return list;
    }

    /**
     * is_fixed 1: the category stays first and takes no part in sorting.
     */
    public static class CategoryBean {

        private String category_id;
        private String name;
        private int is_fixed;

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public int getIs_fixed() {
            return is_fixed;
        }
    }
}
