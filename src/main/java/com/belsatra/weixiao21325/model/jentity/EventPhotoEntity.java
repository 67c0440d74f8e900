package com.belsatra.weixiao21325.model.jentity;

/**
 * A photo of an event, and whether its image has finished loading.
 */
public class EventPhotoEntity {
    public String pic;
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean isLoaded;
}
