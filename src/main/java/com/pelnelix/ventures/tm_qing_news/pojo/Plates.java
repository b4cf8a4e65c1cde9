package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/**
 * Plates that group news: banners, services, express news.
 */
public class Plates {
    public List<Plate> plateList;

    public static class Plate {
        public int plateId;
        public String plateName;
        public TemplateConf templateConf;
        /**
         * The banner stays unbound while this is null.
         */
        public List<Information> serviceLists;
        /** The page the service grid shows, kept across binds. */
        public int discoverPageIndex;
    }

    public static class TemplateConf {
        public String style;
    }
}
