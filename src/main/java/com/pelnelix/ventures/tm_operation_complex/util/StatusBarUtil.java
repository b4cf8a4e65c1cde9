package com.pelnelix.ventures.tm_operation_complex.util;

/**
 * The operations module's status bar: the user centre's.
 */
public class StatusBarUtil extends com.pelnelix.ventures.usercenter.utils.StatusBarUtil {
}
