/*
 * Volley error listener for the notice list request; it forwards through the NoticeService it was
 * built with, using that service's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * A failed notice list request reaches the caller as null.
 */
class NoticeListErrorListener implements Response.ErrorListener {
	final NoticeService parser;
	final ResultCallback callback;

	NoticeListErrorListener(NoticeService noticeService, ResultCallback callback) {
		this.parser = noticeService;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// The VolleyError is dropped, so the caller sees the same null as for an empty answer.
		this.parser.dispatchCallback(this.callback, null);
	}
}
