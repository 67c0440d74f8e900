package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a network error on the request for a wiki info submission as a null result.
 */
class SubmitWikiInfoErrorListener implements Response.ErrorListener
{
    final WikiController owner;

    final ResultCallback callback;

    SubmitWikiInfoErrorListener(WikiController wikiController, ResultCallback resultCallback)
    {
        owner = wikiController;
        callback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        // The VolleyError is dropped. A caller cannot tell a network failure from an empty reply,
        // because both arrive as null.
        owner.dispatchCallback(callback, null);
    }
}
