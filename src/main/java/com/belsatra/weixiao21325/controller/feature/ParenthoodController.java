/*
 * Asks the server, through the shared apiClient, for the family of the user behind a QR code and
 * hands the caller one parsed object; getInstance lazily creates the single shared instance.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;

import org.json.JSONObject;

/**
 * A user's children, looked up by the user's QR code.
 */
public class ParenthoodController extends BaseController {
    private static ParenthoodController instance;

    /**
     * Synchronized so two threads asking first at the same moment still share one instance.
     */
    public static synchronized ParenthoodController getInstance() {
        if (instance == null) {
            instance = new ParenthoodController();
        }
        return instance;
    }

    /**
     * The callback gets the user's UserProfileEntity with its children, a ResultEntity when
     * refused, or null when the request failed.
     */
    public void fetchParenthood(String qrCode, final ResultCallback callback) {
        apiClient.getParenthood(qrCode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    dispatchCallback(callback, null);
                } else if (isSuccess(response.toString())) {
                    // On success only the message part of the reply is parsed, as
                    // UserProfileEntity.
                    dispatchCallback(callback, JsonUtils.fromJson(getMessage(response.toString()), UserProfileEntity.class));
                } else {
                    // A refusal keeps the whole reply as a ResultEntity, so callers tell the cases
                    // apart by the class of the object they get.
                    dispatchCallback(callback, JsonUtils.fromJson(response.toString(), ResultEntity.class));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error itself is dropped; callers see the same null as for an empty reply.
                dispatchCallback(callback, null);
            }
        });
    }
}
