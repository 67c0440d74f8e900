/*
 * Reports any Volley error on the loadWikiList request to the callback as null through
 * WikiController.dispatchCallback. The VolleyError is dropped, so callers cannot tell one kind of
 * error from another.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class WikiSimpleErrorListener implements Response.ErrorListener
{
    final WikiController owner;

    final ResultCallback callback;

    WikiSimpleErrorListener(WikiController wikiController,
                            ResultCallback resultCallback)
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
