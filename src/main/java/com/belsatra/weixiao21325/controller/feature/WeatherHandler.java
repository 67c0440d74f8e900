/*
 * Runs on the controller's looper. It turns the received WeatherEntity into text with
 * buildForecastText, stores it in UserSession, then broadcasts WEATHER_LOAD_COMPLETE locally so
 * receivers can read the new text.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.model.jentity.WeatherEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class WeatherHandler extends Handler
{
    final TomorrowWeatherController owner;

    WeatherHandler(TomorrowWeatherController t)
    {
        owner = t;
    }

    @Override
    public void dispatchMessage(Message message)
    {
        // dispatchMessage itself is overridden, so every message reaching this handler, whatever
        // its what, is treated as carrying a WeatherEntity.
        super.dispatchMessage(message);
        WeatherEntity entity = (WeatherEntity) message.obj;
        String temp;
        temp = owner.buildForecastText(entity);
        UserSession.getInstance().setWeatherText(temp);
        LocalBroadcastManager.getInstance(owner.context).sendBroadcast(new Intent("WEATHER_LOAD_COMPLETE"));
    }
}
