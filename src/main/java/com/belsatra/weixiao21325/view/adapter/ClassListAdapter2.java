/*
 * Shows each class by its tagname, with a check mark driven by the entity's own isSelected flag.
 * The adapter keeps no selection state, so callers toggle that flag and then call
 * notifyDataSetChanged.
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
import com.belsatra.weixiao21325.model.jentity.MyClassEntity;

import java.util.List;

/**
 * Classes to pick from, each with a check mark while it is selected (MyClassEntity.isSelected).
 */
public class ClassListAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyClassEntity> classes;

    public ClassListAdapter2(List<MyClassEntity> classes, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.classes = classes;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged; the caller must notify before the
     * rows change.
     */
    public void setData(List<MyClassEntity> classes) {
        this.classes = classes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return classes == null ? 0 : classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_list_select, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyClassEntity entity = classes.get(position);
        holder.nameText.setText(entity.tagname);
        // INVISIBLE rather than GONE keeps the mark's space, so names do not shift as selection
        // changes.
        holder.checkImage.setVisibility(entity.isSelected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        ImageView checkImage;
    }
}
