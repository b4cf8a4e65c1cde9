package com.ixnevex.matrixnum.network;

/**
 * An error reply of the server (its code and message) whose data does not fit the expected reply.
 */
public class DataException extends RuntimeException {
    /**
     * Also the exception's message. The converter passes an empty string when the reply has no
     * message.
     */
    private final int errorCode;
    private final String errorMsg;

    public DataException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
