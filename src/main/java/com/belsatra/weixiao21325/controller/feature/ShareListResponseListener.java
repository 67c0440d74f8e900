/*
 * Decodes a share list from the message field of a reply and passes the parsed list to the
 * callback on success. Otherwise it passes the empty list it started with: when the response is
 * null, the result flag is false, the message is empty or "{}", or any step throws.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.text.TextUtils;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ShareEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class ShareListResponseListener implements Response.Listener<JSONObject> {
    final AlbumUploadManager owner;
    final ResultCallback callback;

    ShareListResponseListener(AlbumUploadManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        ArrayList<ShareEntity> item = new ArrayList();
        try {
            if (response != null && owner.isSuccess(response.toString())) {
                Type type = new ShareListTypeToken(this).getType();
                // Reads message directly rather than through getMessage, so a missing key throws
                // here and is caught below, leaving the empty list.
                String gsonStr = response.getString("message");
                // "{}" is treated like an empty message, so the callback gets the empty list and
                // no parse is attempted.
                if (!(TextUtils.isEmpty(gsonStr) || gsonStr.equals("{}"))) {
                    item = (ArrayList) JsonUtils.fromJson(gsonStr, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.dispatchCallback(callback, item);
    }
}
