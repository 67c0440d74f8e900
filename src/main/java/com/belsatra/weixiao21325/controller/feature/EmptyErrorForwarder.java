/*
 * Error listener that drops the VolleyError and answers the stored callback with null through the
 * owner's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorForwarder
    implements Response.ErrorListener
{
  final PhotoController owner;
  final ResultCallback callback;

  EmptyErrorForwarder(PhotoController photoController, ResultCallback resultCallback)
  {
    this.owner = photoController;
    this.callback = resultCallback;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.owner.dispatchCallback(this.callback, null);
  }
}
