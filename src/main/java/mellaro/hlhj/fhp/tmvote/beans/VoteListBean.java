/*
 * Holds a page of vote activities, nested as data, then list, then one ListBean per activity. Each
 * ListBean has the activity id, title, state code, enroll flag, the vote and sign-up start and end
 * times, and a cover path.
 */
package mellaro.hlhj.fhp.tmvote.beans;

import java.util.List;

/**
 * A page of vote activities; state "0" not started, "1" voting, "2" signing up, "3" ended.
 */
public class VoteListBean extends BaseBean {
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
            private int activity_id;
            private String title;
            /**
             * state is a string code, so it is compared as "1", not the number 1; an unknown code
             * is kept as sent.
             */
            private String state;
            /**
             * Unlike state, the enroll flag is an int, and Gson leaves it at 0 when the answer
             * leaves it out.
             */
            private int is_enroll;
            /**
             * All four times stay strings in whatever form the server sends; nothing here parses
             * or checks them.
             */
            private String start_time;
            private String end_time;
            private String enroll_start;
            private String enroll_end;
            private String activity_cover;

            public int getActivity_id() {
                return activity_id;
            }

            public String getTitle() {
                return title;
            }

            public String getState() {
                return state;
            }

            public int getIs_enroll() {
                return is_enroll;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getEnroll_start() {
                return enroll_start;
            }

            public String getEnroll_end() {
                return enroll_end;
            }

            public String getActivity_cover() {
                return activity_cover;
            }
        }
    }
}
