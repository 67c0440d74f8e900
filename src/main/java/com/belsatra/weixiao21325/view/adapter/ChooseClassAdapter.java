/*
 * Lists the user's classes for selection. Each row shows the tag name and a member count formatted
 * through the choose_class_member string resource. The list must be non-null, since getCount,
 * getItem and getView use it directly. setClasses swaps it without notifying the view.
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

public class ChooseClassAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyClassEntity> classes;
    private Context context;

    public ChooseClassAdapter(List<MyClassEntity> classes, Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.classes = classes;
        this.context = context;
    }

    /**
     * The caller must call notifyDataSetChanged after this for the list to redraw.
     */
    public void setClasses(List<MyClassEntity> classes) {
        this.classes = classes;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end.
        return position >= classes.size() ? null : classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choose_class, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_setting_name);
            holder.memberView = (TextView) convertView.findViewById(R.id.tv_member);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyClassEntity entity = classes.get(position);
        // The new-item icon is hidden on every bind, so it never shows in this list.
        holder.newIcon.setVisibility(View.GONE);

        holder.nameView.setText(entity.tagname);
        // membernum is turned into a string and substituted into the resource's format argument; a
        // membernum of 30 is passed as "30".
        holder.memberView.setText(context.getString(R.string.choose_class_member, entity.membernum + ""));
        return convertView;
    }

    /**
     * Static, since the holder needs no reference to the adapter instance.
     */
    static class ViewHolder {
        TextView nameView;
        TextView memberView;
        ImageView newIcon;
    }

}
