package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a network error on the request for the wikis looked up by user token as a null result.
 */
class WikiByTokenErrorListener implements Response.ErrorListener
{
    final WikiController owner;

    final ResultCallback callback;

    WikiByTokenErrorListener(WikiController wikiController, ResultCallback resultCallback)
    {
        owner = wikiController;
        callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // The VolleyError is dropped: a timeout, an HTTP error and a parse failure all reach the
        // callback as one null.
        owner.dispatchCallback(callback, null);
    }
}
