package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Approves, refuses or hands on an approval item (car pooling and the like) of the inbox.
 */
public class ApproveApi extends BaseController {
    private static ApproveApi instance;

    public static ApproveApi getInstance() {
        if (instance == null) {
            instance = new ApproveApi();
        }
        return instance;
    }

    /**
     * type 0 approves, 1 refuses; the callback gets a ResultEntity or null.
     */
    public void approve(int type, long id, final ResultCallback callback) {
        // With no note given, an empty string is sent, not null.
        approve(type, id, "", callback);
    }

    /**
     * As approve, with the auditor's note (the reason of a refusal).
     */
    public void approve(int type, long id, String note, final ResultCallback callback) {
        apiClient.approveItem(type, id, note, listener(callback), errorListener(callback));
    }

    /**
     * Hands the item to another auditor ("sid:id") with a note; the callback gets a ResultEntity
     * or null.
     */
    public void transfer(long id, String auditor, String note, final ResultCallback callback) {
        apiClient.transferItem(id, auditor, note, listener(callback), errorListener(callback));
    }

    /**
     * Each call makes a fresh listener pair bound to its own callback.
     */
    private Response.Listener<JSONObject> listener(final ResultCallback callback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply is parsed whole as a ResultEntity whether or not the server approved,
                // and callers check its result. A null reply and a failed request both give null.
                dispatchCallback(callback, response == null ? null : JsonUtils.fromJson(response.toString(), ResultEntity.class));
            }
        };
    }

    private Response.ErrorListener errorListener(final ResultCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchCallback(callback, null);
            }
        };
    }
}
