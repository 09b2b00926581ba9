package com.android.business.exception;

/**
 * Failure of a business call. errorCode is the code the app shows a text for
 * (see DSSErrorCode.getErrorDesc); nativeCode keeps the SDK's own result when there is one.
 */
public class BusinessException extends Exception {
    public int errorCode;
    public int nativeCode;

    public BusinessException(int errorCode) {
        super("error code " + errorCode);
        this.errorCode = errorCode;
        this.nativeCode = errorCode;
    }

    public BusinessException(int errorCode, int nativeCode) {
        super("error code " + errorCode + " (sdk " + nativeCode + ")");
        this.errorCode = errorCode;
        this.nativeCode = nativeCode;
    }

    public BusinessException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.nativeCode = errorCode;
    }

    public BusinessException(int errorCode, Throwable cause) {
        super("error code " + errorCode, cause);
        this.errorCode = errorCode;
        this.nativeCode = errorCode;
    }

    public BusinessException(String message) {
        super(message);
        this.errorCode = 2;
        this.nativeCode = 2;
    }
}
