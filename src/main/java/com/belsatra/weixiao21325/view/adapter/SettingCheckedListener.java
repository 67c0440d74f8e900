/*
 * Saves each checkbox change as SessionStore's notify flag, then reports one statistics event id
 * when the box is turned on and another when it is turned off.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.widget.CompoundButton;

import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.model.settings.SessionStore;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingAdapter settingAdapter;

    SettingCheckedListener(SettingAdapter settingAdapter) {
        this.settingAdapter = settingAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved before the event is sent, whatever its previous value was.
        SessionStore.getInstance().setNotifyEnabled(isChecked);
        if (isChecked) {
            StatisticsManager.getInstance().onEvent(11015);
        } else {
            StatisticsManager.getInstance().onEvent(11014);
        }
    }
}
