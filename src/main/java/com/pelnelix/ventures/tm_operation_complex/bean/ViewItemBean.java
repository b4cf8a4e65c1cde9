/*
 * Item type whose getType always returns 0 unless a subclass overrides it.
 */
package com.pelnelix.ventures.tm_operation_complex.bean;

public class ViewItemBean {

    public int getType() {
        return 0;
    }
}
