/*
 * Gson maps one day's guide into data.program, in the order the server sends. RadioDetailBean's
 * ProgramBean extends this ProgramBean, so a station's day uses the same fields.
 */
package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * A channel's programme guide for one day; online 1 marks the programme now on.
 */
public class ShowListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ProgramBean> program;

        public List<ProgramBean> getProgram() {
            return program;
        }

        public static class ProgramBean {
            private String time;
            private String name;
            /**
             * This is an int, not a boolean, so a missing key reads 0, not on now.
             */
            private int online;

            public String getTime() {
                return time;
            }

            public String getName() {
                return name;
            }

            public int getOnline() {
                return online;
            }
        }
    }
}
