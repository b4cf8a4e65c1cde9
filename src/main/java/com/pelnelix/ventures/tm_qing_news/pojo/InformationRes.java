package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * One page of a plate's news.
 */
public class InformationRes {
    public Page page;

    public static class Page {
        /**
         * May be null; the search then shows its empty view.
         */
        public List<Information> list;
        public int totalPage;
    }
}
