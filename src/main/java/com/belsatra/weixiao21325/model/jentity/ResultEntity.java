/*
 * Holds a reply's success flag and its message text, each read through a getter.
 */
package com.belsatra.weixiao21325.model.jentity;

/**
 * The server's envelope: {"result": true|false, "message": ...}.
 */
public class ResultEntity {
    public boolean result;
    public String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
