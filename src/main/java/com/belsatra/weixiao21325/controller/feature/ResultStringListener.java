/*
 * Receives the result of a background task run through AsyncTaskHost as a string rather than a
 * Volley response. It parses that string as a ResultEntity and passes it to the album controller's
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.AsyncTaskHost;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class ResultStringListener implements AsyncTaskHost.TaskCallback {
	final AlbumController dataHandler;
	final ResultCallback callback;

	ResultStringListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(Integer... values) {

	}

	@Override
	public void onSuccess(String result) {
		ResultEntity entity = JsonUtils.parseObject(result, ResultEntity.class);
		dataHandler.dispatchCallback(callback, entity);
	}

	@Override
	public void onFinish() {

	}
}
