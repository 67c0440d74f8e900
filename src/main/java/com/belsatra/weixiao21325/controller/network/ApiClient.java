package com.belsatra.weixiao21325.controller.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.model.settings.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's server API. Every call posts a JSON object of its parameters, together with the
 * signed-in user's uid, token and school, to one path on AppConfig.API_URL; the answer is the
 * server's {"result": …, "message": …} envelope, handed to the given listeners on the main thread.
 */
public class ApiClient {
    private static ApiClient instance;
    private final RequestQueue queue;

    private ApiClient() {
        queue = Volley.newRequestQueue(MainApplication.getContext());
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Posts the parameters, given as name/value pairs, to the path.
     */
    void post(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Object... params) {
        JSONObject body = new JSONObject();
        try {
            UserSession user = UserSession.getInstance();
            body.put("uid", user.getUid());
            body.put("token", user.getToken());
            body.put("sid", AppConfig.sid);
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.put((String) params[i], params[i + 1] == null ? JSONObject.NULL : params[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queue.add(new JsonObjectRequest(Request.Method.POST, AppConfig.API_URL + path, body, listener, errorListener));
    }

    // ---- API methods, one path each ----
}
