package com.tm.g01jfsc_zk65m.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {
    public static void putTextIntoClip(Context context, String string) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text copy", string);

        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
    }

    /**
     * Returns "" when there is no primary clip or no clip data, never null. Only the first item is
     * read, and coerceToText turns non-text items into text.
     */
    public static String getTextFromClip(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cmb.hasPrimaryClip()) return "";

        ClipData clipdata = cmb.getPrimaryClip();
        ClipDescription clipDescription = cmb.getPrimaryClipDescription();

        if (clipDescription != null) {
            // The label is read and then discarded, so this line has no effect on the result.
            // getLabel() can return null, which String.valueOf reads as "null".
            String.valueOf(clipDescription.getLabel());//读取剪贴板标签
        }

        if (clipdata != null) {
            return clipdata.getItemAt(0).coerceToText(context).toString();
        } else {
            return "";
        }
    }

}
