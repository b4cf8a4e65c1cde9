/*
 * Stands in for SpringView's DefaultFooter (com.liaoinstan.springview.container): a line of text
 * below the list, "上拉加载更多" while pulling, "正在加载..." while loading.
 */
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "正在加载...");
    }
}
