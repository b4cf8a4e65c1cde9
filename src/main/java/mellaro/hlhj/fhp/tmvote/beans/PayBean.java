package mellaro.hlhj.fhp.tmvote.beans;

/**
 * The order of a paid sign-up: the signed pay request for the pay SDK and its QR code.
 */
public class PayBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_sn;
        /**
         * The price is text as the server sent it; parse it before any arithmetic.
         */
        private String price;
        /**
         * Kept as one string and passed on unchanged; this bean never parses it.
         */
        private String pay_params;
        private String qr_code;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPrice() {
            return price;
        }

        public String getPay_params() {
            return pay_params;
        }

        public String getQr_code() {
            return qr_code;
        }
    }
}
