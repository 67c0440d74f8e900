/*
 * Parses the join-class reply into a list of JoinClassEntity for the callback. A failure status
 * instead yields a ResultEntity, and errors yield null, with exactly one dispatch per response.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.JoinClassEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class JoinClassResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController jcc;
	private ResultCallback callback;

	JoinClassResponseListener(ClassApiController jcc, ResultCallback callback) {
		this.jcc = jcc;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jObject) {
		List<JoinClassEntity> listResult = null;
		try {
			// The return after this dispatch keeps the final dispatch below from sending a second
			// result.
			if (!jcc.isSuccess(jObject.toString())) {
				ResultEntity entity = JsonUtils.fromJson(jObject.toString(), ResultEntity.class);
				jcc.dispatchCallback(callback, entity);
				return;
			}
			try {
				// A missing "message" field throws JSONException and leaves listResult null.
				String message = jObject.getString("message");
				Type type = new JoinClassListTypeToken().getType();
				listResult = JsonUtils.fromJson(message, type);
			} catch (JSONException e) {
				e.printStackTrace();
				listResult = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			listResult = null;
		}

		jcc.dispatchCallback(callback, listResult);
	}
}
