/*
 * Application subclass that adds nothing to TMApplication's startup beyond calling through to it.
 */
package com.tm.g01jfsc_zk65m;

import com.pelnelix.ventures.app.TMApplication;

public class SampleApp extends TMApplication {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
