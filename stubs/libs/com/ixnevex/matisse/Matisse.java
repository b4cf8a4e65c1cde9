/*
 * Stand-in for the picker the media accounts use under the name com.ixnevex.matisse (a copy of
 * Matisse, not served): hands on to the Matisse replacement (com.zhihu.matisse).
 */
package com.ixnevex.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.SelectionCreator;

import java.util.List;
import java.util.Set;

public final class Matisse {
    private final com.zhihu.matisse.Matisse matisse;

    private Matisse(Activity activity) {
        matisse = com.zhihu.matisse.Matisse.from(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<com.zhihu.matisse.MimeType> mimeTypes) {
        return matisse.choose(mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        return com.zhihu.matisse.Matisse.obtainPathResult(data);
    }
}
