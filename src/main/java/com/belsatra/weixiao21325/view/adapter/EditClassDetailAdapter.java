/*
 * Shows a class profile as label and value rows, binding each recycled row from the items list and
 * the editable flag. The row at position 0 is always drawn as the picture, whatever it holds, so
 * the picture entry has to come first. setEditable redraws the list, while setData only swaps the
 * list.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.EditClassDetailEntity;

import java.util.List;

/**
 * The rows of a class's profile: a label and its value, the first row (the class picture) as an
 * image. The arrows that lead to editing show only while the profile is editable.
 */
public class EditClassDetailAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as given; it may be null, and getCount then reports no rows.
     */
    private List<EditClassDetailEntity> items;
    private boolean editable;

    public EditClassDetailAdapter(List<EditClassDetailEntity> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<EditClassDetailEntity> items) {
        // Does not call notifyDataSetChanged, so the new items appear only on the next redraw, for
        // example a later setEditable call.
        this.items = items;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_edit_class_detail, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EditClassDetailEntity entity = items.get(position);
        holder.titleText.setText(entity.title);
        // Position, not content, picks the picture row: the value of entry 0 is handed to the
        // class-avatar loader, and every other value is shown as text.
        if (position == 0) {
            // Both views are set on each bind because a recycled view may have shown the other
            // kind of row.
            holder.valueText.setVisibility(View.GONE);
            holder.picImage.setVisibility(View.VISIBLE);
            SessionUtils.loadClassAvatar(context, holder.picImage, entity.value);
        } else {
            holder.picImage.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.valueText.setText(entity.value);
        }
        // INVISIBLE keeps the arrow's space, so the values stay in the same place whether or not
        // the profile is editable.
        holder.arrowImage.setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView valueText;
        ImageView picImage;
        ImageView arrowImage;
    }
}
