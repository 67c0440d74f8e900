/*
 * Extracts the API key from a JSON reply and passes it to the callback as a string, logging the
 * raw body first when it is present.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.LogUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;

import org.json.JSONObject;

class ApiKeyResponseListener implements Response.Listener<JSONObject> {

	private AlbumController3 controller;
	private ResultCallback callback;

	ApiKeyResponseListener(AlbumController3 controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response != null) {
			LogUtils.d("ApiKeyController", " [ GET APK_KEY " + response.toString() + " ]");
		}
		// apiKey stays null for a null body or a status that isSuccess rejects. A missing
		// "message" object or "api_key" field throws, and the catch resets it to null. In each of
		// these cases the callback receives null.
		String apiKey = null;
		if (response != null) {
			try {
				if (controller.isSuccess(response.toString())) {
					JSONObject message = response.getJSONObject("message");
					apiKey = message.getString("api_key");
				}
			} catch (Exception e) {
				e.printStackTrace();
				apiKey = null;
			}
		}
		controller.dispatchCallback(callback, apiKey);
	}
}
