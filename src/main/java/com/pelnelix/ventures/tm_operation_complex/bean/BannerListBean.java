/*
 * Declares a banner list type with no fields, methods or behaviour.
 */
package com.pelnelix.ventures.tm_operation_complex.bean;

public class BannerListBean {
}
