/*
 * Sends a non-null JSON reply as text to the owner's parseClassPhotos with the directory value
 * captured at construction. A null reply is dispatched as null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;

import org.json.JSONObject;

class PhotoPageJsonListener implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;
    final int photoDir_int;

    PhotoPageJsonListener(PhotoController photoController, int photoDir, ResultCallback resultCallback) {
        this.owner = photoController;
        this.photoDir_int = photoDir;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            // parseClassPhotos receives the reply as a string, the same form the cache fallback in
            // PhotoPageErrorListener uses.
            this.owner.parseClassPhotos(this.photoDir_int, response.toString(), this.callback);
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
