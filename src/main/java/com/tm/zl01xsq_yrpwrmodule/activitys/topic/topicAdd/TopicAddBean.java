/*
 * Holds the data of the getTopicAdds answer, with no setters, so Gson fills each field from the
 * JSON key of the same name. The followed and the unfollowed topics come in separate lists of two
 * nested classes that carry the same four topic fields.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.topic.topicAdd;

import java.util.List;

/**
 * The topics for a user: those followed (al_follow) and the others (no_follow).
 */
public class TopicAddBean {

    /**
     * Gson leaves this null when the answer has no al_follow key, so readers must handle null as
     * well as an empty list.
     */
    private List<AlFollowBean> al_follow;
    /**
     * Null when the answer has no no_follow key, and it is read independently of al_follow.
     */
    private List<NoFollowBean> no_follow;

    public List<AlFollowBean> getAl_follow() {
        return al_follow;
    }

    public List<NoFollowBean> getNo_follow() {
        return no_follow;
    }

    /**
     * A followed topic.
     */
    public static class AlFollowBean {

        private String cate_id;
        private String cate_name;
        private String cate_pic;
        private String cate_description;

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getCate_pic() {
            return cate_pic;
        }

        public String getCate_description() {
            return cate_description;
        }
    }

    /**
     * A topic not followed yet.
     */
    public static class NoFollowBean {

        private String cate_id;
        private String cate_name;
        private String cate_pic;
        private String cate_description;

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getCate_pic() {
            return cate_pic;
        }

        public String getCate_description() {
            return cate_description;
        }
    }
}
