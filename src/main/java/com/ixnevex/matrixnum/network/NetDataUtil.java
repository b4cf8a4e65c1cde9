/*
 * Turns a failure from a network call into a message and a numeric code, checking types in order.
 * A DataException supplies its own message and code, timeouts, failed connections and parse errors
 * map to fixed strings, and anything else, null included, gets the last fallback text and code -1.
 */
package com.ixnevex.matrixnum.network;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class NetDataUtil {
    public static String getMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return throwable.getMessage();
        }
        if (throwable instanceof DataException) {
            return ((DataException) throwable).getErrorMsg();
        }
        if (throwable instanceof SocketTimeoutException) {
            return "连接超时";
        }
        if (throwable instanceof ConnectException) {
            return "连接失败";
        }
        if ((throwable instanceof JsonSyntaxException) || (throwable instanceof UnsupportedOperationException)) {
            return "数据异常";
        }
        return "网络开小差了";
    }

    public static int getErrorCode(Throwable throwable) {
        if (throwable instanceof DataException) {
            return ((DataException) throwable).getErrorCode();
        }
        return -1;
    }
}
