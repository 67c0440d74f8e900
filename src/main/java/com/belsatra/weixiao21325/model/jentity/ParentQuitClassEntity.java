package com.belsatra.weixiao21325.model.jentity;

/**
 * The server reply to a parent leaving a class: the result and an alert to show.
 */
public class ParentQuitClassEntity {
    public boolean result;
    /**
     * An object here, unlike the string message of ResultEntity, so this reply needs its own
     * class.
     */
    public Message message;

    public boolean isResult() {
        return result;
    }

    public Message getMessage() {
        return message;
    }

    /** The alert text; error marks it as one to show in a dialog rather than a toast. */
    public static class Message {
        /**
         * Read together with alert; result alone says whether leaving succeeded.
         */
        public boolean error;
        public String alert;

        public boolean isError() {
            return error;
        }

        public String getAlert() {
            return alert;
        }
    }
}
