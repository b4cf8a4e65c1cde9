package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Entries to the user centre's screens, by their intent actions.
 */
public class TMEnterUtil {

    /**
     * Opens the bind-mobile screen ("<package>.usercenter.bindingMobile"); empty values leave its
     * defaults: title, a tip above the form, the mobile to start with.
     */
    public static void gotoBindingmobile(Context context, String title, String tip, String mobile) {
        // Implicit intent: some activity must declare this action, else startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(context.getPackageName() + ".usercenter.bindingMobile");
        intent.putExtra("title", title);
        intent.putExtra("tip", tip);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }
}
