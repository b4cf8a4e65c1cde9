package com.pelnelix.ventures.usercenter.config;

/**
 * The user centre's constants.
 */
public class TMUCConstant {

    /**
     * What an SMS validate code is for (the "state" of TMModelManager.getValidateCode); the host
     * only accepts a code for the purpose it was sent for.
     */
    public static class ValidateCodeType {
        /**
         * Sent as "state", so these numbers must match the host's.
         */
        public static final int TYPE_FORGET_PASSWORD = 1;
        public static final int TYPE_VALIDATE_ORIGINAL_MOBILE = 2;
        public static final int TYPE_BIND_MOBILE = 3;
    }

    /** Intent extras of the user centre's screens. */
    public static class BundleParam {
        /**
         * The extra keys that BindingMobileActivity reads with getStringExtra.
         */
        public static final String MOBILE = "mobile";
        public static final String TITLE = "title";
        public static final String TIP = "tip";
    }
}
