/*
 * Stand-in for the youth Banner library (not served): a small working replacement with the members
 * this project calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
