/*
 * Holds app-wide values: a debug flag, server address parts, the page size of 10 used by paged
 * requests such as the area list, a mutable shared string and the module name.
 */
package com.tm.g01jfsc_zk65m;

/**
 * @Description: 全局静态常量。
 */
public class Constant {
    /**
     * 是否是debug模式
     */
    public final static boolean isDebug = false;


    /**
     * http的请求地址,以斜线结尾！例如"http://192.168.11.66/"
     */
    public final static String HTTP_URL_HEAD = "";

    /**
     * 服务器的http地址,例如"http://192.168.11.66"
     */
    public static String HTTP_IP = "http://192.168.1.110";

    /**
     * 分页大小
     */
    public final static int PAGE_SIZE = 10;
    /**
     * Not final, so any code can replace it at runtime and every reader sees the change.
     */
    public static String  currentProductDescriptionStr = "";


    public final static String MODEL_NAME = "g01jfsc_zk65m";


}
