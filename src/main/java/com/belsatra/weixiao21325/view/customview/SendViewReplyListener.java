package com.belsatra.weixiao21325.view.customview;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * The server's answer to a reply sent from SendView: the stored reply parsed as the entity the
 * host's list holds, a ResultEntity when the server refused it, or null when the request failed.
 */
class SendViewReplyListener implements Response.Listener<JSONObject>, Response.ErrorListener {
	final SendView sendView;
	final Class<?> entityClass;

	SendViewReplyListener(SendView sendView, Class<?> entityClass) {
		this.sendView = sendView;
		this.entityClass = entityClass;
	}

	@Override
	public void onResponse(JSONObject response) {
		// A null response is read as an empty body, so it goes down the refusal branch instead of
		// throwing.
		String content = response == null ? "" : response.toString();
		if (JsonUtils.isSuccess(content)) {
			// On success only the message part is parsed, as the host's entity class. A refusal
			// parses the whole body as a ResultEntity.
			sendView.onReplySent(JsonUtils.fromJson(JsonUtils.getMessage(content), entityClass));
		} else {
			sendView.onReplySent(JsonUtils.fromJson(content, ResultEntity.class));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every Volley failure reaches onReplySent as null, so the view has to handle null.
		sendView.onReplySent(null);
	}
}
