/*
 * Maps a single-file reply to the callback. A true result flag yields a FileEntity parsed from the
 * message field, a false flag yields a ResultEntity of the whole body, and a null response yields
 * null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.FileEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class FileResponseListener implements Response.Listener<JSONObject> {
    final AlbumUploadManager owner;
    final ResultCallback callback;

    FileResponseListener(AlbumUploadManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            if (owner.isSuccess(response.toString())) {
                // The message value is parsed on its own, so the file fields must sit inside
                // message and not at the top level of the reply.
                FileEntity item = (FileEntity) JsonUtils.fromJson(owner.getMessage(response.toString()),
                        FileEntity.class);
                owner.dispatchCallback(callback, item);
                return;
            }
            owner.dispatchCallback(callback, (ResultEntity) JsonUtils.fromJson(response.toString(),
                    ResultEntity.class));
            return;
        }
        owner.dispatchCallback(callback, null);
    }
}
