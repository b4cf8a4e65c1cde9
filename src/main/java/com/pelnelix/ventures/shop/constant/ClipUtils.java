/*
 * Puts plain text on the system clipboard under the label "text", replacing its current primary
 * clip.
 */
package com.pelnelix.ventures.shop.constant;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {

    /**
     * 复制内容到剪贴板
     */
    public static void ClipText(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clip.setPrimaryClip(clipData);
    }

}
