/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

/** A plugin config.xml names: the service the page calls and the class that answers it. */
public class PluginEntry {

    public final String service;
    public final String pluginClass;

    public PluginEntry(String service, String pluginClass) {
        this.service = service;
        this.pluginClass = pluginClass;
    }
}
