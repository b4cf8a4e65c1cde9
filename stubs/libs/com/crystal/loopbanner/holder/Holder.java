/*
 * Stands in for LoopBanner's page holder (com.crystal.loopbanner), which no registry serves: one
 * page's views, bound to one item.
 */
package com.crystal.loopbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
