package com.tm.zl01xsq_yrpwrmodule.views.retrofit;

/**
 * The community server answered with a code other than 200: its code and message.
 */
public class ResultException extends RuntimeException {

    private final int errCode;
    private final String errMsg;

    public ResultException(int errCode, String errMsg) {
        // The message joins both parts: code 404 with "not found" reads "404 not found".
        super(errCode + " " + errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
