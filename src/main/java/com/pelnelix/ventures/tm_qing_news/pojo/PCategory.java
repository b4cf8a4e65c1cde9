package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * The news channels (plates) the server offers.
 */
public class PCategory {
    public List<Category> categoryList;

    public static class Category {
        /**
         * Identifies the channel's plate.
         */
        public int plateId;
        public String plateName;
        /** news, live, radio, tv, recommend, matrixRecommend, matrixFollow or video; read only when isOther is 1. */
        public String typeName;
        /**
         * 1 marks one of the special kinds that typeName names.
         */
        public int isOther;
        /** 1 shown among my channels at first, 0 offered among the others, 2 hidden. */
        public int isShow;
        public int otherPlateId;
        /** A channel with an address opens it as a web page. */
        public String url;
        public Config config;
        /** The page's fragment class, set from CategoryHelper. */
        public String fragmentName;
    }

    public static class Config {
        public String style;
    }
}
