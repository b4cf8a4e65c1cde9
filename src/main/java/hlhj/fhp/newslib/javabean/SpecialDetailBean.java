/*
 * Gson model of a special topic's page: its cover and a list of items that report their type as
 * their item type, so a multi-type adapter can pick the article or the ad row. The ad fields
 * belong to type 4 items and the others to articles.
 */
package hlhj.fhp.newslib.javabean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A special topic: its cover and its items, type 1 an article, 4 an ad.
 */
public class SpecialDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover_img;
        private List<ListBean> list;

        public String getCover_img() {
            return cover_img;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements MultiItemEntity {
            private int id;
            private int type;
            private String title;
            private String add_time;
            private int click_rate;
            private List<String> extract_img;
            /**
             * advertisement_img and advertisement_url stay null on article items when the answer
             * omits them.
             */
            private List<String> advertisement_img;
            private String advertisement_url;

            @Override
            public int getItemType() {
                return type;
            }

            public int getId() {
                return id;
            }

            /**
             * getType returns the same value as getItemType, for callers outside the adapter.
             */
            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getClick_rate() {
                return click_rate;
            }

            /**
             * The only setter, so the shown click count can change in place without reloading the
             * topic.
             */
            public void setClick_rate(int click_rate) {
                this.click_rate = click_rate;
            }

            public List<String> getExtract_img() {
                return extract_img;
            }

            public List<String> getAdvertisement_img() {
                return advertisement_img;
            }

            public String getAdvertisement_url() {
                return advertisement_url;
            }
        }
    }
}
