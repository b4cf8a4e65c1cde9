/*
 * Plain stand-in for Alibaba Baichuan (Taobao trade; not served, a trade service is not rebuilt):
 * the members this project calls. Nothing is opened: every open tells its callback it failed.
 * Nothing is shown, so the parameters change nothing.
 */
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {

    public void setOpenType(OpenType openType) {
    }

    public void setClientType(String clientType) {
    }

    public void setBackUrl(String backUrl) {
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
    }
}
