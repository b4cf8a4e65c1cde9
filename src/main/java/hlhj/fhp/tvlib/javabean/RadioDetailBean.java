package hlhj.fhp.tvlib.javabean;

import java.util.List;

/**
 * A radio station's stream and its programmes of the day.
 */
public class RadioDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String radio_source;
        /**
         * Typed with the subclass, so the parser builds radio programmes that reuse the guide's
         * fields.
         */
        private List<ProgramBean> program;

        public String getRadio_source() {
            return radio_source;
        }

        public List<ProgramBean> getProgram() {
            return program;
        }

        /** The day's programmes, as the TV guide's. */
        public static class ProgramBean extends ShowListBean.DataBean.ProgramBean {
        }
    }
}
