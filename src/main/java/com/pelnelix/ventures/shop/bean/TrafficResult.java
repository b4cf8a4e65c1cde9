/*
 * Logistics steps, each a text and a time string.
 */
package com.pelnelix.ventures.shop.bean;

import java.util.List;

/**
 * 物流轨迹，最新的一条在前。
 */
public class TrafficResult {

    /**
     * Since the newest step comes first, list.get(0) is the latest status when the list is not
     * empty.
     */
    private List<TrafficInfoBean> list;

    public List<TrafficInfoBean> getList() {
        return list;
    }

    public static class TrafficInfoBean {

        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }
}
