package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The explore list has no rows of its own: the module grids sit in the list's header, and the list
 * is there for pull-to-refresh.
 */
public class ExploreListAdapter extends BaseAdapter {

    public ExploreListAdapter(Context context) {
    }

    @Override
    public int getCount() {
        // Always zero, so getView is never called for a row. Only header and footer views show.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
