package com.pelnelix.ventures.tm_operation_complex.bean;

/**
 * The member at the operation server (user.getUserInfo): name, picture and today's sign-in.
 */
public class OCAccountBean {

    private String user_name;
    private String user_pic;
    private SignInfo sign_info;

    public String getUser_name() {
        return user_name;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public SignInfo getSign_info() {
        return sign_info;
    }

    /**
     * For example, a member who signed in today and on the two days before has is_sign 1 and
     * sign_day 3.
     */
    public static class SignInfo {
        /** 1 when the member has signed in today. */
        private int is_sign;
        /** Days signed in a row (1 to 7), 0 when the last sign-in was before yesterday. */
        private int sign_day;

        public int getIs_sign() {
            return is_sign;
        }

        public int getSign_day() {
            return sign_day;
        }
    }
}
