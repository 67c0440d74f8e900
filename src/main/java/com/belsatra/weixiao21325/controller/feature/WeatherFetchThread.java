/*
 * Fetches weather for the session's city on its own thread. It passes the parsed WeatherEntity to
 * the owner's handler only when the forecast has at least two entries. Any exception, from URL
 * encoding through download and parsing, is caught and dropped. In that case no message is sent
 * and the placeholder text set by refresh remains.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.os.Message;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.utils.ContentFormatter;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.WeatherEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.net.URLEncoder;

class WeatherFetchThread extends Thread
{
    final TomorrowWeatherController owner;

    WeatherFetchThread(TomorrowWeatherController t)
    {
        owner = t;
    }

    @Override
    public void run()
    {
        super.run();
        String url;
        try
        {
            url = AppConfig.API_URL + "getWeather?city=" + URLEncoder.encode(UserSession.getInstance().getCity(), "UTF-8");
            // From here on, url holds the downloaded response body rather than the address.
            url = ContentFormatter.getUrlContent(url);
            if (!StringUtils.isEmpty(url))
            {
                WeatherEntity entity = (WeatherEntity) JsonUtils.fromJson(owner.getMessage(url), WeatherEntity.class);
                // the forecast text is built from the second entry (tomorrow)
                if (entity != null && entity.getData() != null && entity.getData().getForecast() != null
                        && entity.getData().getForecast().size() > 1)
                {
                    // The handler reads only obj, so no what code is set.
                    Message message = new Message();
                    message.obj = entity;
                    owner.handler.sendMessage(message);
                }
            }
        }
        catch (Exception ex)
        {
        }
    }
}
