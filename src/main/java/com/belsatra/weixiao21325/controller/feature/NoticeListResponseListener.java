/*
 * Turns the notice list reply into one object for the caller and hands it over through the
 * NoticeService that made the request; NoticeListErrorListener covers failed requests.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.NewsListJEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Reads the bureau's notice list: a NewsListJEntity on success, the server's ResultEntity when it
 * refused, null for an empty answer.
 */
class NoticeListResponseListener implements Response.Listener<JSONObject> {
	final NoticeService parser;
	final ResultCallback callback;

	NoticeListResponseListener(NoticeService noticeService, ResultCallback callback) {
		this.parser = noticeService;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		if (jsonObject == null) {
			this.parser.dispatchCallback(this.callback, null);
		} else if (this.parser.isSuccess(jsonObject.toString())) {
			NewsListJEntity entity = JsonUtils.fromJson(this.parser.getData(jsonObject.toString()), NewsListJEntity.class);
			this.parser.dispatchCallback(this.callback, entity);
		} else {
			// A refusal is parsed from the whole reply, so the caller gets the server's result
			// fields.
			ResultEntity entity = JsonUtils.fromJson(jsonObject.toString(), ResultEntity.class);
			this.parser.dispatchCallback(this.callback, entity);
		}
	}
}
