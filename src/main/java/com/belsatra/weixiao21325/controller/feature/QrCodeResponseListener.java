/*
 * Handles a Volley JSON response for the stored callback. When the notice service judges the
 * response a success, the data part maps to a QRCodeEntity; otherwise it maps to a ResultEntity.
 * Either object goes out through dispatchCallback, and a null response delivers null, so the
 * callback has to check the type it receives to tell success from a server-reported failure.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.QRCodeEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class QrCodeResponseListener implements Response.Listener<JSONObject> {
	QrCodeResponseListener(NoticeService noticeService,
			ResultCallback callback2) {
		this.parser = noticeService;
		this.callback = callback2;
	}

	final NoticeService parser;
	final ResultCallback callback;

	@Override
	public void onResponse(JSONObject jsonObject) {
		if (jsonObject != null) {
			if (this.parser.isSuccess(jsonObject.toString())) {
				QRCodeEntity entity = (QRCodeEntity) JsonUtils.fromJson(this.parser.getData(jsonObject.toString()), QRCodeEntity.class);
				this.parser.dispatchCallback(this.callback, entity);
			} else {
				ResultEntity entity = (ResultEntity) JsonUtils.fromJson(this.parser.getData(jsonObject.toString()), ResultEntity.class);
				this.parser.dispatchCallback(this.callback, entity);
			}

		} else {
			this.parser.dispatchCallback(this.callback, null);
		}
	}
}
