/*
 * A single instance, created on the first getInstance call, whose checkResponse returns false for
 * every response string.
 */
package com.belsatra.weixiao21325.controller.feature;

public class ResultChecker {
    private static ResultChecker instance;

    public static ResultChecker getInstance() {
        if (instance == null) {
            instance = new ResultChecker();
        }
        return instance;
    }

    public boolean checkResponse(String response) {
        return false;
    }
}
