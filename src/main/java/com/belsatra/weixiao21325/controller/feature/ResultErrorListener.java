/*
 * Error side of submitRequest: any VolleyError becomes a null result passed to the controller's
 * dispatchCallback. It is paired with ResultResponseListener, which handles the success side.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultErrorListener implements Response.ErrorListener {
    final SystemMessageController controller;
    final ResultCallback callback;

    ResultErrorListener(SystemMessageController controller, ResultCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.controller.dispatchCallback(this.callback, null);
    }
}
