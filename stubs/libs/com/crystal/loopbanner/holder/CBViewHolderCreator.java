/*
 * Stands in for LoopBanner's holder factory (com.crystal.loopbanner): the page layout and the
 * holder that binds it.
 */
package com.crystal.loopbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
