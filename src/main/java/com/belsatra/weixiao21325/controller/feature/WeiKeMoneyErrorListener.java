/*
 * Ignores every Volley error from the money request, so the caller's callback is not called when
 * that request fails.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WeiKeMoneyErrorListener implements Response.ErrorListener
{
    final WeiKeMoneyController owner;

    WeiKeMoneyErrorListener(WeiKeMoneyController controller)
    {
        owner = controller;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
