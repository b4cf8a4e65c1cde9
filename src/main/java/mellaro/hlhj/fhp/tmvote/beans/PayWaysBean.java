/*
 * Gson fills this answer with the pay ways the server accepts, each a numeric pay_way code with a
 * display name; data stays null when the answer leaves it out.
 */
package mellaro.hlhj.fhp.tmvote.beans;

import java.util.List;

/**
 * The pay ways the server takes: pay_way 1 Alipay, 2 WeChat.
 */
public class PayWaysBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pay_way;
        private String name;

        public int getPay_way() {
            return pay_way;
        }

        public String getName() {
            return name;
        }
    }
}
