/*
 * Read-only model of a flash-sale activity, nested as the data carries it. The top level has the
 * picture and title. data_content holds the activity's id and end time, plus a list of goods; each
 * good has a full name, its pictures and a list of SKUs with a retail price. The fields have
 * getters only.
 */
package com.pelnelix.ventures.tm_operation_complex.bean;

import java.util.List;

/**
 * A flash-sale activity: picture, title, the activity (its id and end in epoch milliseconds) and
 * its goods, each with pictures and SKUs.
 */
public class BbcSaleAction {

    /**
     * The field names use the data's own key spelling (snake_case here, camelCase deeper down), so
     * renaming a field breaks the mapping.
     */
    private String data_id;
    private String img_url;
    private String data_title;
    private DataContentBean data_content;

    public String getData_id() {
        return data_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getData_title() {
        return data_title;
    }

    public DataContentBean getData_content() {
        return data_content;
    }

    public static class DataContentBean {
        private ActivityInfoBean activity_info;
        /**
         * The goods of the activity.
         */
        private List<ListBeanX> list;

        public ActivityInfoBean getActivity_info() {
            return activity_info;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ActivityInfoBean {
            private long activityId;
            /**
             * The end of the sale in epoch milliseconds.
             */
            private long endTime;

            public long getActivityId() {
                return activityId;
            }

            public long getEndTime() {
                return endTime;
            }
        }

        public static class ListBeanX {
            private String fullName;
            private List<ItemImgsBean> itemImgs;
            /**
             * The good's SKUs; each carries only a retail price.
             */
            private List<ListBean> list;

            public String getFullName() {
                return fullName;
            }

            public List<ItemImgsBean> getItemImgs() {
                return itemImgs;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ItemImgsBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class ListBean {
                /**
                 * The SKU's retail price, kept as a float.
                 */
                private float retailPrice;

                public float getRetailPrice() {
                    return retailPrice;
                }
            }
        }
    }
}
