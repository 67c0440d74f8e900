package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;

/**
 * The rows of a settings screen, one label each (the plain text rows of CityAdapter).
 */
public class SettingListAdapter extends CityAdapter {

    /**
     * All row behaviour comes from CityAdapter; items are the labels in row order.
     */
    public SettingListAdapter(String[] items, Context context) {
        super(items, context);
    }
}
