/*
 * List fragment variant that marks itself visible before the inherited onActivityCreated runs, for
 * hosts that show it directly.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class TMNewsLisMoreNoLazyFragment extends TMNewsLisMoreFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        isUIVisible = true;
        super.onActivityCreated(savedInstanceState);
    }

}
