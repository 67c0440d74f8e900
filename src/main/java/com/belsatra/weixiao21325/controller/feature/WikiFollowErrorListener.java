/*
 * Turns any Volley error on a follow request into a null callback result. No list-reload broadcast
 * is sent, since only WikiFollowResponseListener sends those after a successful follow.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class WikiFollowErrorListener implements Response.ErrorListener
{
    final WikiController owner;

    final ResultCallback callback;

    WikiFollowErrorListener(WikiController wikiController,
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
