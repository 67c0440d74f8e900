package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;

/**
 * A menu of plain text rows (the rows of CityAdapter).
 */
public class TextListAdapter extends CityAdapter {

    /**
     * All row behaviour comes from CityAdapter; items are the labels in row order.
     */
    public TextListAdapter(String[] items, Context context) {
        super(items, context);
    }
}
