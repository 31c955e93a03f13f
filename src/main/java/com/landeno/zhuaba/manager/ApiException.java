/*
 * Unchecked exception carrying a status code alongside its message; isAuthFailed is true only for
 * 401.
 */
package com.landeno.zhuaba.manager;

public class ApiException extends RuntimeException {

    private int mCode;

    public ApiException(int code, String message) {
        super(message);
        mCode = code;
    }

    public boolean isAuthFailed() {
        return mCode == 401;
    }
}
