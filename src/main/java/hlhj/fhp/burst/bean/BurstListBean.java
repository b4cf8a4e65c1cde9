/*
 * Models the feed answer as nested static classes: the envelope holds data, data holds the tips
 * and the banners, and each tip holds its comments. ListBean and CommentBean are Serializable, so
 * a tip can be serialized as one object together with all its comments, while the page and banner
 * classes cannot. Most fields have only getters; the like flag and the comment fields are the ones
 * app code can set.
 */
package hlhj.fhp.burst.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the tips feed (list) with the banners above it.
 */
public class BurstListBean extends BaseBean {
    /**
     * The getters return fields as stored, with no defaults, so an absent object or list comes
     * back as null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private List<BannerBean> banner;

        public List<ListBean> getList() {
            return list;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        /**
         * A banner holds only its image field, and nothing here ties a banner to a tip.
         */
        public static class BannerBean {
            private String banner_img;

            public String getBanner_img() {
                return banner_img;
            }
        }

        /**
         * One tip: source_type 1 pictures (source holds their paths), 2 a video (source[0]) with
         * its video_thumb; is_laud 1 when the member likes it.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String iconName;
            private String head_pic;
            private String member_name;
            private String member_nickname;
            private String content;
            private String address;
            /**
             * A number here, while MyBurstBean.DataBean keeps create_at as a String, so code that
             * reads times must handle both forms.
             */
            private long create_at;
            /**
             * The like count as received; setIs_laud does not touch it, so changing the flag alone
             * leaves the count as it was.
             */
            private int laud_num;
            private int is_laud;
            private int source_type;
            private List<String> source;
            private String video_thumb;
            private List<CommentBean> comment;

            public int getId() {
                return id;
            }

            public String getIconName() {
                return iconName;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getContent() {
                return content;
            }

            public String getAddress() {
                return address;
            }

            public long getCreate_at() {
                return create_at;
            }

            public int getLaud_num() {
                return laud_num;
            }

            public int getIs_laud() {
                return is_laud;
            }

            /**
             * The tip's only setter, which lets the like state change in place without loading a
             * new page.
             */
            public void setIs_laud(int is_laud) {
                this.is_laud = is_laud;
            }

            public int getSource_type() {
                return source_type;
            }

            public List<String> getSource() {
                return source;
            }

            public String getVideo_thumb() {
                return video_thumb;
            }

            public List<CommentBean> getComment() {
                return comment;
            }

            /**
             * A comment on the tip (member_* is its writer) or a reply (one_* is the member it
             * answers).
             */
            public static class CommentBean implements Serializable {
                /**
                 * Every field of CommentBean has a setter, unlike the tip's fields, so app code
                 * can build a comment itself as well as receive one.
                 * MyBurstBean.DataBean.CommentBean extends this class with an empty body, so the
                 * member's own tips carry the same comment fields.
                 */
                private int id;
                private String member_name;
                private String member_nickname;
                private String one_member_name;
                private String one_member_nickname;
                private String one_content;
                private String content;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getMember_name() {
                    return member_name;
                }

                public void setMember_name(String member_name) {
                    this.member_name = member_name;
                }

                public String getMember_nickname() {
                    return member_nickname;
                }

                public void setMember_nickname(String member_nickname) {
                    this.member_nickname = member_nickname;
                }

                public String getOne_member_name() {
                    return one_member_name;
                }

                public void setOne_member_name(String one_member_name) {
                    this.one_member_name = one_member_name;
                }

                public String getOne_member_nickname() {
                    return one_member_nickname;
                }

                public void setOne_member_nickname(String one_member_nickname) {
                    this.one_member_nickname = one_member_nickname;
                }

                public String getOne_content() {
                    return one_content;
                }

                public void setOne_content(String one_content) {
                    this.one_content = one_content;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
