/*
 * Request fields: from, app_name, verison, and the ints size, offset and num.
 */
package com.pelnelix.ventures.tm_operation_complex.bean.request;

public class IndexBeanRequest {

    public String from;
    public String app_name;
    public String verison;
    public int size;
    public int offset;
    public int num;
}
