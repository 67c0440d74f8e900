/*
 * Lazily created shared controller that requests WeiKe money info from ApiClient. A reply reaches
 * the callback through WeiKeMoneyResponseListener, while a request error goes to
 * WeiKeMoneyErrorListener, which does not call it.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

public class WeiKeMoneyController extends BaseController
{
    private static WeiKeMoneyController instance;

    public static WeiKeMoneyController getInstance()
    {
        if (instance == null)
            instance = new WeiKeMoneyController();

        return instance;
    }

    public void loadMoneyInfo(ResultCallback resultCallback)
    {
        ApiClient.getInstance().requestWeiKeMoney(new WeiKeMoneyResponseListener(this, resultCallback), new WeiKeMoneyErrorListener(this));
    }
}
