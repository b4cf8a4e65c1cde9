package com.pelnelix.ventures.devkit;

import android.content.Context;
import android.support.annotation.NonNull;

public class TmDevkit {

    private static volatile TmDevkit sTmDevkit;

    private Context mContext;

    private TmDevkit(@NonNull Context context) {
        // Keeps the application context so an activity passed in is not held for the singleton's
        // lifetime.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call builds the instance; later contexts are ignored. Must run before
     * getInstance or anything that calls it, such as TmOkClient with SSL on.
     */
    public static TmDevkit init(@NonNull Context context) {
        if (sTmDevkit == null) {
            synchronized (TmDevkit.class) {
                if (sTmDevkit == null) {
                    sTmDevkit = new TmDevkit(context);
                }
            }
        }
        return sTmDevkit;
    }

    public static TmDevkit getInstance() {
        if (sTmDevkit == null) {
            throw new IllegalStateException("No initialization!!!");
        }
        return sTmDevkit;
    }

    public Context getApplicationContext() {
        return mContext;
    }

}
