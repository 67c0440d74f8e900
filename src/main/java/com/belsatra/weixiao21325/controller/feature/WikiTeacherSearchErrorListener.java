/*
 * Sends null to the loadWikiListByCategory callback through WikiController.dispatchCallback
 * whenever Volley reports an error. A server-reported failure instead arrives as a ResultEntity
 * from the matching response listener.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class WikiTeacherSearchErrorListener implements Response.ErrorListener
{
    final WikiController owner;

    final ResultCallback callback;

    WikiTeacherSearchErrorListener(WikiController wikiController,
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
