/*
 * Gson fills this from the radio-list answer: code and msg come from BaseBean, then data holds a
 * head string and the station list. HomeCastNew uses only data.list.
 */
package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * The radio stations: each its stream, the programme on now (online) and its frequency (pm).
 */
public class CastListNewBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String head;
        private List<ListBean> list;

        public String getHead() {
            return head;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Passed to CastAty as "id".
             */
            private int id;
            private String radio_name;
            private String radio_thumb;
            /**
             * This is the URL HomeCastNew's player is set up with; radio_name becomes the player's
             * title and, as "tittle", CastAty's.
             */
            private String radio_source;
            /**
             * Passed on to CastAty as "now".
             */
            private String online;
            private String pm;

            public int getId() {
                return id;
            }

            public String getRadio_name() {
                return radio_name;
            }

            public String getRadio_thumb() {
                return radio_thumb;
            }

            public String getRadio_source() {
                return radio_source;
            }

            public String getOnline() {
                return online;
            }

            public String getPm() {
                return pm;
            }
        }
    }
}
