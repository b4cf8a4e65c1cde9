/*
 * Plain stand-in for Alibaba Baichuan (Taobao trade; not served, a trade service is not rebuilt):
 * the members this project calls. Nothing is opened: every open tells its callback it failed.
 */
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
