/*
 * Keeps a one-line tomorrow forecast text in UserSession. refresh stores a placeholder ending in "
 * --" at once and starts WeatherFetchThread. When the fetch yields a usable forecast,
 * WeatherHandler calls buildForecastText and replaces the text; otherwise the placeholder stays.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.content.Context;
import android.os.Handler;

import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.WeatherEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

public class TomorrowWeatherController extends BaseController
{
    Context context;

    /**
     * WeatherHandler uses the implicit no-argument Handler constructor, so it delivers on the
     * looper of the thread that builds this controller.
     */
    Handler handler = new WeatherHandler(this);

    public TomorrowWeatherController(Context context)
    {
        this.context = context;
    }

    /**
     * 刷新明日天气
     */
    public void refresh()
    {
        String temp = DateUtils.getDateText();
        temp += " \u660e\u65e5\u5929\u6c14:";
        temp += " --";

        UserSession.getInstance().setWeatherText(temp);

        new WeatherFetchThread(this).start();
    }

    /**
     * 生成明日天气信息文本
     */
    String buildForecastText(WeatherEntity entity)
    {
        String temp = DateUtils.getDateText();

        temp += " \u660e\u65e5\u5929\u6c14:";
        String temp2;

        // 最低温
        temp2 = entity.getData().getForecast().get(1).getLow();
        // Forecast entry 1 is used. Low and high each lose their first two characters, so "ab10"
        // and "ab18" give "10~18", appended straight after the label.
        temp2 = temp2.substring(2, temp2.length());
        temp2 += "~";
        // 最高温
        String high = entity.getData().getForecast().get(1).getHigh();
        temp2 += high.substring(2, high.length());
        temp += temp2;

        return temp;
    }
}
