/*
 * Keeps one lazily created controller for radio requests. Each method sends its request through
 * the inherited apiClient and pairs a new success listener and error listener around the caller's
 * callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * 广播台
 */
public class RadioController extends BaseController {
	private static RadioController instance;

	public static RadioController getInstance() {
		if (instance == null) {
			instance = new RadioController();
		}
		return instance;
	}

	/**
	 * 广播台
	 */
	public void loadRadio(String rid, String uid, ResultCallback callback) {
		apiClient.requestRadio(rid, uid, new SchoolRadioListener(this, callback), new SchoolRadioErrorListener(this, callback));
	}

	/**
	 * 广播台-播放记录
	 */
	public void loadRadioHistory(String rid, int page, int isLatest, ResultCallback callback) {
		// rid, page and isLatest are forwarded unchanged. Any paging or flag rules belong to the
		// api client or the server.
		apiClient.requestRadioHistory(rid, page, isLatest, new SchoolRadioHistoryListener(this, callback), new SchoolRadioHistoryErrorListener(this, callback));
	}
}
