/*
 * Reads the boolean result flag and the message field from a server JSON reply and forwards
 * outcomes to a ResultCallback. Listeners call isSuccess first, then getMessage, to choose between
 * a payload and an error body. Subclasses also inherit a main-thread Handler and the shared
 * ApiClient.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.os.Handler;
import android.text.TextUtils;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestHelper {
    protected static final String RESULT_KEY = "result";
    protected static final String MESSAGE_KEY = "message";
    /**
     * Built on the application's main looper when the helper is constructed, so
     * MainApplication.getInstance must already return an instance.
     */
    protected Handler mainHandler = new Handler(MainApplication.getInstance().getMainLooper());
    protected ApiClient apiClient = ApiClient.getInstance();

    /**
     * 是否成功
     */
    public boolean isSuccess(String content) {
        boolean result = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                // A missing result key, a value org.json cannot read as a boolean, or text that is
                // not a JSON object all end in false.
                result = (new JSONObject(content)).getBoolean(RESULT_KEY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取 message 字段
     */
    public String getMessage(String content) {
        String message = "";
        if (!TextUtils.isEmpty(content)) {
            try {
                // Yields "" when content is empty, is not JSON, or has no message key.
                message = (new JSONObject(content)).getString(MESSAGE_KEY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * 回调结果，callback 为空时忽略
     */
    public void dispatchCallback(ResultCallback callback, Object obj) {
        if (callback != null) {
            callback.onCallback(obj);
        }
    }
}
