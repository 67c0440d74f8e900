/*
 * Handles the JSON reply for a class photo album. When the owner's isSuccess accepts the body,
 * only its message part is parsed into a ClassPhotoAlbumEntity; otherwise the whole body becomes a
 * ResultEntity. The callback therefore receives one of two types, or null for an empty reply, and
 * must check which.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ClassPhotoAlbumEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ClassPhotoAlbumJsonListener implements Response.Listener<JSONObject> {
    final PhotoController owner;
    final ResultCallback callback;

    ClassPhotoAlbumJsonListener(PhotoController photoController, ResultCallback resultCallback) {
        this.owner = photoController;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            if (this.owner.isSuccess(response.toString())) {
                // getMessage pulls the payload out of the full reply text before parsing, so the
                // entity is built from that part alone.
                this.owner.dispatchCallback(this.callback, (ClassPhotoAlbumEntity) JsonUtils.fromJson(this.owner.getMessage(response.toString()), ClassPhotoAlbumEntity.class));
            } else {
                this.owner.dispatchCallback(this.callback, (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class));
            }
        } else {
            this.owner.dispatchCallback(this.callback, null);
        }
    }
}
