/*
 * Opens the inherited news list screen on a policy's plate, under a fixed title.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;

/**
 * A policy's documents: the list of its plate.
 */
public class TMPoliticalDetailsActivity extends TMNewsListMoreActivity {

    public static void start(Context context, int usedId) {
        Intent intent = new Intent(context, TMPoliticalDetailsActivity.class);
        intent.putExtra(TITLE, "政策法规");
        // The policy id is used directly as the plate id, listed in the news_list row style.
        intent.putExtra(PLATE_ID, usedId);
        intent.putExtra(PLATE_STYLE, "news_list");
        context.startActivity(intent);
    }
}
