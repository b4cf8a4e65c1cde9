/*
 * Holds search hits in the same data-then-list shape as PlayerListBean. Each hit has the same id,
 * name, avatar and profile fields but no vote count.
 */
package mellaro.hlhj.fhp.tmvote.beans;

import java.util.List;

/**
 * Competitors whose name or number matches a search.
 */
public class SearchBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Without a ballot field a hit cannot be handed to VotingAdp, which binds
             * PlayerListBean rows and shows their counts.
             */
            private int competitor_id;
            private String competitor_name;
            private String avatar;
            private String profile;

            public int getCompetitor_id() {
                return competitor_id;
            }

            public String getCompetitor_name() {
                return competitor_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getProfile() {
                return profile;
            }
        }
    }
}
