// Stands in for com.lidroid.xutils.exception.HttpException of xUtils 2, which no package registry
// serves. The exception code is the HTTP status, or 0 when no response came (an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
