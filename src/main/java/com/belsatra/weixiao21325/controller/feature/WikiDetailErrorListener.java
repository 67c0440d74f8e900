/*
 * Reports any Volley error on a wiki detail request to the callback as null through
 * WikiController.dispatchCallback. This differs from a server-reported failure, which
 * WikiCheckOrderResponseListener delivers as a ResultEntity.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class WikiDetailErrorListener implements Response.ErrorListener
{
    final WikiController owner;

    final ResultCallback callback;

    WikiDetailErrorListener(WikiController wikiController, ResultCallback resultCallback)
    {
        owner = wikiController;
        callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        owner.dispatchCallback(callback, null);
    }
}
