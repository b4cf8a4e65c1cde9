/*
 * Names the shared-preferences file and key for OCSpUtils' stored string list.
 */
package com.pelnelix.ventures.tm_operation_complex.model.sp;

public class SpConstant {

    public static final String SPF_OC_NEW_NAME = "tm_oc_new_sp";
    public static final String SPF_OC_NEW_HISTORY_KEY = "tm_oc_new_history";
}
