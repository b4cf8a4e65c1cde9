/*
 * Replacement of Apache Cordova 7 (not served), with the X5 engine: a fragment shows a web page whose
 * script calls the app's plugins; the plugins are named in res/xml/config.xml (<feature>) and answer
 * through a CallbackContext.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A fragment that shows a page in the engine its subclass makes, with the plugins and preferences of
 * its config.xml (getConfigXml, null for res/xml/config.xml).
 */
public abstract class CordovaFragment extends Fragment {

    public static String TAG = "CordovaFragment";

    protected CordovaPreferences preferences;
    protected ArrayList<PluginEntry> pluginEntries;
    protected CordovaWebViewImpl appView;

    private final CordovaInterface cordovaInterface = new CordovaInterface() {
        @Override
        public Activity getActivity() {
            return CordovaFragment.this.getActivity();
        }

        @Override
        public Context getContext() {
            return CordovaFragment.this.getActivity();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity(), getConfigXml());
        preferences = parser.getPreferences();
        pluginEntries = parser.getPluginEntries();
    }

    /** The res/xml file (without extension) naming the plugins; null: config. */
    protected String getConfigXml() {
        return null;
    }

    protected abstract CordovaWebViewEngine makeWebViewEngine();

    private void init() {
        if (appView == null) {
            appView = new CordovaWebViewImpl(makeWebViewEngine());
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        init();
        return appView.getView();
    }

    public void loadUrl(String url) {
        init();
        appView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
    }
}
