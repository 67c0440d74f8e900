package com.belsatra.weixiao21325.model.jentity;

/**
 * The server reply to creating an album: the result and, in message, the text and the new album id.
 */
public class NewSchoolAlbumResultEntity {
    public boolean result;
    public Message message;

    public boolean isResult() {
        return result;
    }

    public Message getMessage() {
        return message;
    }

    /** The reply text and the id of the created album. */
    public static class Message {
        public String message;
        /**
         * aid is reached through message, which stays null when unset.
         */
        public long aid;
    }
}
