/*
 * Turns a file-list reply into one of three callback values. When result is true, it passes a
 * FileListEntity parsed from the message field. When result is not true, it passes a ResultEntity
 * built from the whole body. With no response, it passes null, so the callback must check the type
 * it receives.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.FileListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class FileListResponseListener implements Response.Listener<JSONObject> {
    final AlbumUploadManager owner;
    final ResultCallback callback;

    FileListResponseListener(AlbumUploadManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            if (owner.isSuccess(response.toString())) {
                // Only the message text is parsed here, so the payload sits under message rather
                // than at the top level. The response is serialized again for each helper call.
                FileListEntity item = (FileListEntity) JsonUtils.fromJson(owner.getMessage(response.toString()),
                        FileListEntity.class);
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
