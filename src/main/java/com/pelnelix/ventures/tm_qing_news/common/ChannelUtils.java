package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels kept on the phone: every channel the server offers, and the user's own channels in
 * the order they chose. Channels the user has not chosen are offered for adding.
 */
public class ChannelUtils {

    /**
     * Both lists are stored as JSON in this file, and channels are matched by plateId, never by
     * object.
     */
    private static final String SP = "tm_qing_news_channel";
    private static final String ALL = "all_channel";
    private static final String MY = "my_channel";

    /**
     * Keeps the server's channels. The user's channels keep their order, less those the server no
     * longer offers; before the user has any, they are the channels the server shows first (isShow 1).
     */
    public static synchronized void saveAllChannel(Context context, List<PCategory.Category> all) {
        // null leaves both stored lists unchanged, while an empty list clears them.
        if (all == null) {
            return;
        }
        List<PCategory.Category> saved = read(context, MY);
        List<PCategory.Category> my = new ArrayList<>();
        // Runs only when nothing was ever kept; a kept empty list reads as [] and stays empty.
        if (saved == null) {
            for (PCategory.Category category : all) {
                if (category.isShow == 1) {
                    my.add(category);
                }
            }
            // If the server marks none to show, every channel becomes the user's, so the first
            // list is never empty.
            if (my.isEmpty()) {
                my.addAll(all);
            }
        } else {
            for (PCategory.Category category : saved) {
                // The server's copy replaces the saved one, so new names take effect while the
                // user's order stays. For example, saved [3, 1] with server [1, 2, 3] gives my [3,
                // 1].
                PCategory.Category current = find(all, category.plateId);
                if (current != null) {
                    my.add(current);
                }
            }
        }
        write(context, ALL, all);
        write(context, MY, my);
    }

    /** The user's channels in their order and the others, as last kept. */
    public static synchronized ChannelWarp getChannelWarp(Context context) {
        ChannelWarp warp = new ChannelWarp();
        List<PCategory.Category> my = read(context, MY);
        List<PCategory.Category> all = read(context, ALL);
        if (my != null) {
            warp.myChannel.addAll(my);
        }
        if (all != null) {
            for (PCategory.Category category : all) {
                // Channels outside the user's list are offered in the server's order; for the
                // example above that is [2].
                if (find(warp.myChannel, category.plateId) == null) {
                    warp.recommendChannel.add(category);
                }
            }
        }
        return warp;
    }

    /** Keeps the user's channels in this order; emits true once they are kept. */
    public static Observable<Boolean> saveMyChannel(Context context, List<PCategory.Category> myChannel) {
        // Copied now, so the caller's edits after this call don't change what is written.
        List<PCategory.Category> copy = new ArrayList<>(myChannel);
        // Nothing is written until subscribed, and the scheduler is the caller's choice.
        return Observable.fromCallable(() -> {
            // This is the same lock as the synchronized methods, so this write never falls between
            // saveAllChannel's read and write.
            synchronized (ChannelUtils.class) {
                write(context, MY, copy);
            }
            return true;
        });
    }

    private static PCategory.Category find(List<PCategory.Category> list, int plateId) {
        for (PCategory.Category category : list) {
            if (category.plateId == plateId) {
                return category;
            }
        }
        return null;
    }

    private static List<PCategory.Category> read(Context context, String key) {
        String json = TMSharedP.getString(context, SP, key);
        // Nothing stored reads as null, not as an empty list; this is how callers tell "never
        // kept" apart.
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<PCategory.Category>>() {
        }.getType());
    }

    private static void write(Context context, String key, List<PCategory.Category> list) {
        TMSharedP.putString(context, SP, key, new Gson().toJson(list));
    }
}
