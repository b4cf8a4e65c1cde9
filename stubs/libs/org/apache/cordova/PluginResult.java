/*
 * Replacement of Apache Cordova 7 (not served): a plugin's answer, as the page's script reads it.
 */
package org.apache.cordova;

import org.json.JSONObject;

/** A plugin's answer to one call: its status and message (as JSON text). */
public class PluginResult {

    /** The statuses in the order the page's script numbers them. */
    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final Status status;
    private final String message;

    /**
     * The message is JSON null here, unlike Cordova, which gives the status's standard text.
     */
    public PluginResult(Status status) {
        this.status = status;
        this.message = "null";
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = JSONObject.quote(message);
    }

    public PluginResult(Status status, int message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public int getStatus() {
        return status.ordinal();
    }

    /** The message as JSON text: a quoted string, a number, or null. */
    public String getMessage() {
        return message;
    }
}
