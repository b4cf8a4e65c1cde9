/*
 * Gson model of a column page: a list of items, each returning its type as its item type so that a
 * multi-type adapter can pick the row layout for each item. An item holds the fields of every
 * kind, and which of them are filled depends on that type. The nested classes hold a banner's
 * slides and the two shapes of special topic that a type 6 item lists.
 */
package hlhj.fhp.newslib.javabean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A page of a column (or of search results): items of type 1 news, 2 video, 3 picture set, 4 ad,
 * 5 banner (data_img), 6 activities (subject and list).
 */
public class CatBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX implements MultiItemEntity {
            private int id;
            /**
             * The kind of item, 1 to 6 by the class rule; it is exposed only through getItemType.
             */
            private int type;
            private String title;
            private String content;
            private String release;
            private String add_time;
            /**
             * One of the few mutable fields: setClick_rate lets the shown count change in place,
             * for example from 10 to 11, without reloading the page.
             */
            private int click_rate;
            private List<String> extract_img;
            /**
             * video_url and video_cover are read for type 2 items; Gson leaves them null when the
             * answer omits them, as it does on other types.
             */
            private String video_url;
            private String video_cover;
            /**
             * The ad's pictures and link, read for type 4 items.
             */
            private List<String> advertisement_img;
            private String advertisement_url;
            /**
             * The pictures of a type 3 picture set.
             */
            private List<String> atlas_img;
            /**
             * The slides of a type 5 banner.
             */
            private List<DataImgBean> data_img;
            /**
             * The topics named on a type 6 item's buttons.
             */
            private List<SubjectBean> subject;
            /**
             * This list lives inside an item and is distinct from the page's own list in DataBean;
             * only type 6 items fill it.
             */
            private List<ListBean> list;

            @Override
            public int getItemType() {
                // Returns the server's type unchanged; for example, 3 picks the picture set row.
                return type;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getRelease() {
                return release;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getClick_rate() {
                return click_rate;
            }

            public void setClick_rate(int click_rate) {
                this.click_rate = click_rate;
            }

            public List<String> getExtract_img() {
                return extract_img;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public List<String> getAdvertisement_img() {
                return advertisement_img;
            }

            public String getAdvertisement_url() {
                return advertisement_url;
            }

            public List<String> getAtlas_img() {
                return atlas_img;
            }

            public List<DataImgBean> getData_img() {
                return data_img;
            }

            public List<SubjectBean> getSubject() {
                return subject;
            }

            public List<ListBean> getList() {
                return list;
            }

            /** A banner slide: an article with its cover. */
            public static class DataImgBean {
                private int id;
                private String title;
                private String cover_img;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCover_img() {
                    return cover_img;
                }
            }

            /** A special topic named on the activities row's buttons. */
            public static class SubjectBean {
                private int id;
                private String subject_name;

                public int getId() {
                    return id;
                }

                public String getSubject_name() {
                    return subject_name;
                }
            }

            /** A special topic in the activities row's list. */
            public static class ListBean extends SubjectBean {
                /**
                 * Inherits id and subject_name; Gson fills superclass fields too, so one JSON
                 * object yields all seven values.
                 */
                private String cover_img;
                private String release;
                private String add_time;
                private int click_rate;
                /**
                 * An int flag as sent by the server, not a boolean.
                 */
                private int is_hot;

                public String getCover_img() {
                    return cover_img;
                }

                public String getRelease() {
                    return release;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public int getClick_rate() {
                    return click_rate;
                }

                public void setClick_rate(int click_rate) {
                    this.click_rate = click_rate;
                }

                public int getIs_hot() {
                    return is_hot;
                }
            }
        }
    }
}
