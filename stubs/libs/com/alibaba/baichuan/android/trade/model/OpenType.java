/*
 * Plain stand-in for Alibaba Baichuan (Taobao trade; not served, a trade service is not rebuilt):
 * the members this project calls. Nothing is opened: every open tells its callback it failed.
 */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto
}
