/*
 * Plain stand-in for Alibaba Baichuan (Taobao trade; not served, a trade service is not rebuilt):
 * the members this project calls. Nothing is opened: every open tells its callback it failed.
 * No trade succeeds, so no result is ever made.
 */
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
