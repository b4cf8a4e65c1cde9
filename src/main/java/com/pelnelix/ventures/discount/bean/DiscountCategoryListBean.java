package com.pelnelix.ventures.discount.bean;

import java.util.List;

/**
 * The store's tabs: the favourites (hot) tabs first, then the keyword tabs.
 */
public class DiscountCategoryListBean {

    /**
     * Either list is null, not empty, when its key is absent from the answer.
     */
    private List<DiscountFavoritesBean> favoritesCate;
    private List<DiscountCategoryBean> cate;

    public List<DiscountFavoritesBean> getFavoritesCate() {
        return favoritesCate;
    }

    public List<DiscountCategoryBean> getCate() {
        return cate;
    }

    /**
     * A favourites tab: the id its goods are listed by and its title.
     */
    public static class DiscountFavoritesBean {

        /**
         * The id is kept as text as sent, so no digits are lost to number parsing.
         */
        private String favorites_id;
        private String favorites_title;

        public String getFavorites_id() {
            return favorites_id;
        }

        public String getFavorites_title() {
            return favorites_title;
        }
    }
}
