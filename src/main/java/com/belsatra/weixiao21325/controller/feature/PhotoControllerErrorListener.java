/*
 * Reports any failed photo request as a null result through PhotoController.dispatchCallback,
 * holding a PhotoController where the other error listeners here hold a ClassApiController.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhotoControllerErrorListener implements Response.ErrorListener {

	private PhotoController controller;
	private ResultCallback callback;

	PhotoControllerErrorListener(PhotoController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
