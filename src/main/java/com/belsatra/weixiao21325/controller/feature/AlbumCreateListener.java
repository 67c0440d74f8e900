/*
 * Turns the JSON reply to an album-create request into an AlbumEntity for the caller's
 * ResultCallback. Every outcome, whether success, parse failure or empty reply, goes through the
 * owning PhotoController's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

import org.json.JSONException;
import org.json.JSONObject;

class AlbumCreateListener implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;
    /**
     * Title the caller sent. The reply supplies only the id, so the entity's title is filled from
     * this field.
     */
    final String title;

    AlbumCreateListener(PhotoController photoController, String title, ResultCallback resultCallback) {
        this.owner = photoController;
        this.title = title;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            AlbumEntity entity = null;
            try {
                entity = new AlbumEntity();
                // The id is read from the "message" key. A missing or non-numeric value throws
                // JSONException, and the callback then gets null rather than a half-filled entity.
                entity.id = response.getLong("message");
                entity.title = this.title;
            } catch (JSONException e) {
                e.printStackTrace();
                entity = null;
            }
            this.owner.dispatchCallback(this.callback, entity);
            return;
        }
        this.owner.dispatchCallback(this.callback, null);
    }
}
