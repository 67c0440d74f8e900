package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Adds a remark to a repair item of the inbox; type 0 (accept) also takes a waiting item in hand.
 */
public class RemarkApi extends BaseController {
    private static RemarkApi instance;

    public static RemarkApi getInstance() {
        if (instance == null) {
            instance = new RemarkApi();
        }
        return instance;
    }

    /**
     * The callback gets a ResultEntity or null.
     */
    public void submitRemark(int type, long id, String remark, final ResultCallback callback) {
        apiClient.submitRemark(type, id, remark, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole reply is parsed, success or refusal alike, so the caller reads the
                // outcome from the ResultEntity. No reply gives null.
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
