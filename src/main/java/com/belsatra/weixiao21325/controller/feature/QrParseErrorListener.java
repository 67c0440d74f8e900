/*
 * Turns every Volley error into a null result. The stored callback is passed with null to the
 * notice service's dispatchCallback, and nothing from the error itself is forwarded.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class QrParseErrorListener implements Response.ErrorListener {
	QrParseErrorListener(NoticeService noticeService,
			ResultCallback callback2) {
		this.parser = noticeService;
		this.callback = callback2;
	}

	final NoticeService parser;


	final ResultCallback callback;

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		this.parser.dispatchCallback(this.callback, null);
	}
}
