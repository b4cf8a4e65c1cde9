package com.pelnelix.ventures.tm_operation_complex.constant;

/**
 * The operations module's constants: the user centre's, with the argument that tells a hosted
 * fragment to show its own back button.
 */
public class TMUCConstant extends com.pelnelix.ventures.usercenter.config.TMUCConstant {

    /**
     * Extends the user centre's keys, so both modules' keys are read from this one class.
     */
    public static class BundleParam extends com.pelnelix.ventures.usercenter.config.TMUCConstant.BundleParam {
        /**
         * The key under which a hosted fragment is told to show its back button.
         */
        public static final String SHOW_BACK_BUTTON = "show_back_button";
    }
}
