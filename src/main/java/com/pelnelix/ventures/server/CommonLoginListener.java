package com.pelnelix.ventures.server;

/**
 * Told by ServerManager when the logged-in member has a server token (onLogin) and when the member
 * logged out (onLogout).
 */
public interface CommonLoginListener {

    /**
     * Posted on the main thread. It also comes soon after registering when a server token is
     * already there.
     */
    void onLogin();

    void onLogout();
}
