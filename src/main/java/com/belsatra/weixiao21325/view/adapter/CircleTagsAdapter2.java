/*
 * Backs a list of circle tags with one text row per tag, showing the tag's name. getView inflates
 * the row layout only when no recycled view is offered. It caches the TextView in a holder stored
 * as the view's tag, so later binds only set text.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.CircleTagsItemEntity;

import java.util.ArrayList;

public class CircleTagsAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<CircleTagsItemEntity> items;

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to that list appear on
     * the next redraw.
     */
    public CircleTagsAdapter2(Context context, ArrayList<CircleTagsItemEntity> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return i > items.size() ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CircleTagViewHolder holder;
        // convertView is null only when the list has no recycled row to reuse. The new holder is
        // attached with setTag so the else branch can fetch it later.
        if (convertView == null) {
            holder = new CircleTagViewHolder();
            convertView = inflater.inflate(R.layout.item_footprints_popup, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_setting_name);
            convertView.setTag(holder);
        } else {
            holder = (CircleTagViewHolder) convertView.getTag();
        }
        holder.nameText.setText(items.get(i).name);
        return convertView;
    }

    class CircleTagViewHolder {
        TextView nameText;
    }
}
