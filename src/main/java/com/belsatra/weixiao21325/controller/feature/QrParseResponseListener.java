/*
 * Handles a Volley JSON response: a success maps the data part to a ParseQRcodeEntity, and
 * anything else maps it to a ResultEntity. Both go through the notice service's dispatchCallback,
 * and a null response delivers null, so receivers tell the outcomes apart by the type they get.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ParseQRcodeEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class QrParseResponseListener implements Response.Listener<JSONObject> {
	QrParseResponseListener(NoticeService noticeService,
			ResultCallback callback2) {
		this.parser = noticeService;
		this.callback = callback2;
	}

	final NoticeService parser;
			final ResultCallback callback;

	@Override
	public void onResponse(JSONObject jsonObject) {
		if (jsonObject != null) {
			// The JSON is turned into a string again for each call, once to test success and once
			// to pull out the data part.
			if (this.parser.isSuccess(jsonObject.toString())) {
				ParseQRcodeEntity entity = (ParseQRcodeEntity) JsonUtils
						.fromJson(this.parser.getData(jsonObject.toString()),
								ParseQRcodeEntity.class);
				this.parser.dispatchCallback(this.callback, entity);
			}else{
				ResultEntity entity = (ResultEntity) JsonUtils
						.fromJson(this.parser.getData(jsonObject.toString()),
								ResultEntity.class);
				this.parser.dispatchCallback(this.callback, entity);
			}
		} else {
			this.parser.dispatchCallback(this.callback, null);
		}
	}
}
