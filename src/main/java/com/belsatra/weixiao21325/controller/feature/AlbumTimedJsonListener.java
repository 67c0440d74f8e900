/*
 * Hands a non-null JSON reply to the owner's parseCircleItem, which then takes over dispatching,
 * along with the time key and directory id fixed at construction. A null reply goes straight to
 * the callback as null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;

import org.json.JSONObject;

class AlbumTimedJsonListener implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;
    final int directoryId_int;
    /**
     * Captured when the request is built, so the parse step gets the same value once the
     * asynchronous reply arrives.
     */
    final long timeKey;

    AlbumTimedJsonListener(PhotoController photoController, long timeKey, int directoryId, ResultCallback resultCallback) {
        this.owner = photoController;
        this.timeKey = timeKey;
        this.directoryId_int = directoryId;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            this.owner.parseCircleItem(response, this.timeKey, this.directoryId_int, this.callback);
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
