package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.CreditRulesEntity;

import org.json.JSONObject;

/**
 * Loads the user's credit points and the rules for earning them, shown on the Me screen.
 */
public class DataService extends BaseController {
    private static DataService instance;

    /**
     * synchronized makes concurrent first calls get the same instance.
     */
    public static synchronized DataService getInstance() {
        if (instance == null) {
            instance = new DataService();
        }
        return instance;
    }

    /**
     * The callback gets a CreditRulesEntity, or null when the request failed (its callers only
     * take a CreditRulesEntity).
     */
    public void requestCreditRules(final ResultCallback callback) {
        apiClient.getCreditRules(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CreditRulesEntity entity = null;
                // A null response and a refused reply both end as null, so callers cannot tell
                // them from a network error.
                if (response != null && isSuccess(response.toString())) {
                    entity = JsonUtils.fromJson(getMessage(response.toString()), CreditRulesEntity.class);
                }
                // Every path of this listener ends in exactly one dispatch, with either an entity
                // or null.
                dispatchCallback(callback, entity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dispatchCallback(callback, null);
            }
        });
    }

    public void requestData(ResultCallback callback) {
        // Loads only the credit rules, so the callback receives the same results as from
        // requestCreditRules.
        requestCreditRules(callback);
    }
}
