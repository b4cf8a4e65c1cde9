package com.system.tianmayunxi.zp01yx_bwusb;

/**
 * The subscription module's constants.
 */
public class TmyxConstant {

    /** A post's share page on the site's domain, followed by the post's id. */
    public static final String shareUrl = "/zp01yx/share/";
}
