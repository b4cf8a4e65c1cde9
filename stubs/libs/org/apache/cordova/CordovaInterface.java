/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;

/** What a plugin gets of the screen that shows the page. */
public interface CordovaInterface {

    Activity getActivity();

    Context getContext();
}
