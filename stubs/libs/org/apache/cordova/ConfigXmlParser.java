/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads a config.xml of the app's res/xml: each <feature name> with its
 * <param name="android-package" value="class">, and each <preference name value>.
 */
public class ConfigXmlParser {

    private final CordovaPreferences prefs = new CordovaPreferences();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    /** name: the res/xml file without its extension; null reads "config". */
    public void parse(Context context, String name) {
        int id = context.getResources().getIdentifier(name == null ? "config" : name, "xml", context.getPackageName());
        if (id == 0) {
            LOG.i("ConfigXmlParser", "no res/xml/" + name + ".xml: no plugins");
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = xml.getName();
                    if ("feature".equals(tag)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(tag) && service != null
                            && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                        pluginEntries.add(new PluginEntry(service, xml.getAttributeValue(null, "value")));
                    } else if ("preference".equals(tag)) {
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    service = null;
                }
            }
        } catch (Exception e) {
            // A broken file throws here; Cordova's parser prints the error and keeps what it read.
            throw new IllegalStateException("can't read res/xml config " + name, e);
        } finally {
            xml.close();
        }
    }
}
