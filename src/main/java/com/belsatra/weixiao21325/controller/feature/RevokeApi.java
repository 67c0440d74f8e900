/*
 * Asks the server to revoke one inbox item by id and reports the server's answer; getInstance
 * lazily makes the one shared instance.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Revokes a pending approval item of the inbox.
 */
public class RevokeApi extends BaseController {
    private static RevokeApi instance;

    public static RevokeApi getInstance() {
        if (instance == null) {
            instance = new RevokeApi();
        }
        return instance;
    }

    /**
     * The callback gets a ResultEntity or null.
     */
    public void revoke(long id, final ResultCallback callback) {
        apiClient.revokeItem(id, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success and refusal alike come back as a ResultEntity parsed from the whole
                // reply, so the caller reads its fields to learn the outcome; no reply gives null.
                dispatchCallback(callback, response == null ? null : JsonUtils.fromJson(response.toString(), ResultEntity.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also gives null, the same as no reply.
                dispatchCallback(callback, null);
            }
        });
    }
}
