/*
 * Exposes a goToLogin method to page JavaScript that opens the app's login screen through an
 * implicit intent. JavaScript interface calls arrive off the main thread, so the work is posted to
 * a main-looper handler.
 */
package com.pelnelix.ventures.tm_live.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class AndroidInterface {

    private Context context;

    private Handler deliver = new Handler(Looper.getMainLooper());

    public AndroidInterface(AgentWeb agentWeb, Context context) {
        this.context = context;
    }


    @JavascriptInterface
    public void goToLogin(){
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // The action is the app's package name plus a fixed suffix, so the login activity
                // must declare that action in an intent filter.
                String action = context.getPackageName() +".usercenter.login";
                Intent intent = new Intent(action);
                context.startActivity(intent);
            }
        });
    }
}
