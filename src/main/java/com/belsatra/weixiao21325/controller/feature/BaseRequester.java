package com.belsatra.weixiao21325.controller.feature;

/**
 * Base of the requesters whose callers take their result through a BaseRequesterListener.
 */
public class BaseRequester extends BaseController {

    /**
     * Receives the request's result: the parsed entity, or null when the request failed.
     */
    public interface BaseRequesterListener {
        /**
         * This is also called on failure, with null, so implementations check for null first.
         */
        void onSucess(Object object);
    }
}
