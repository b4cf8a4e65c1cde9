/*
 * Keeps a static list of login listeners and calls each one when login or logout is announced; a
 * listener stays registered until it is removed.
 */
package com.pelnelix.ventures.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered listeners when the stored user logs in or out (TMSharedPUtil.saveTMUser and
 * clearTMUser call it).
 */
public class TMLoginManager {

    public interface OnLoginListener {
        void onLogin();

        void onLogout();
    }

    private static final List<OnLoginListener> listeners = new ArrayList<>();

    public static void registerLoginChangeListener(OnLoginListener listener) {
        // Registering the same listener twice adds it once, so it is called once per announcement.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterLoginChangeListener(OnLoginListener listener) {
        listeners.remove(listener);
    }

    public static void login() {
        // Iterating over a copy lets a listener unregister itself or add another during its
        // callback without a ConcurrentModificationException; a listener added mid-loop is first
        // called on the next announcement.
        for (OnLoginListener listener : new ArrayList<>(listeners)) {
            listener.onLogin();
        }
    }

    public static void logout() {
        for (OnLoginListener listener : new ArrayList<>(listeners)) {
            listener.onLogout();
        }
    }
}
