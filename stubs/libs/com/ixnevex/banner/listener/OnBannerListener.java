/*
 * Stand-in for com.ixnevex.banner (not served): told which slide was tapped.
 */
package com.ixnevex.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
