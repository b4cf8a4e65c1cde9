package com.pelnelix.ventures.server.common;

/**
 * What ServerManager got from the operation server for the logged-in member: the server token
 * (empty while nobody is logged in there), the server's refusal message when its login failed, the
 * server's user as JSON, and the member's last known points.
 */
public class ServerMessage {

    /**
     * The setters turn null into "", so the getters never return null. An empty token means the
     * member is not logged in at the server.
     */
    private static String serverToken = "";
    private static String loginMessage = "";
    private static String userJson = "";
    private static String point = "";

    public static String getServerToken() {
        return serverToken;
    }

    public static void setServerToken(String token) {
        serverToken = token == null ? "" : token;
    }

    public static String getLoginMessage() {
        return loginMessage;
    }

    public static void setLoginMessage(String message) {
        loginMessage = message == null ? "" : message;
    }

    public static String getUserJson() {
        return userJson;
    }

    public static void setUserJson(String json) {
        userJson = json == null ? "" : json;
    }

    /**
     * Stored as given, null included.
     */
    public static void setPoint(String value) {
        point = value;
    }

    /** After a logout: the server session is gone. */
    public static void clearShopToken() {
        // loginMessage is kept here; onLogout clears it separately.
        serverToken = "";
        userJson = "";
        point = "";
    }
}
