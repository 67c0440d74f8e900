/*
 * Binds a list of ContactGroupEntity objects to list rows, showing only each group's name. The
 * adapter reads the list it was given directly, so getCount, getItem and getView all see whichever
 * list the constructor or setGroups last stored. getView reuses recycled rows through a
 * ClassViewHolder kept in the row's tag, so the three findViewById lookups run once per inflated
 * row.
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
import com.belsatra.weixiao21325.model.jentity.ContactGroupEntity;

import java.util.List;

public class ClassChooseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<ContactGroupEntity> groups;

    private Context context;

    public ClassChooseAdapter(List<ContactGroupEntity> groups, Context context) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.context = context;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so an attached list view shows
     * the new groups only after the adapter is next notified.
     */
    public void setGroups(List<ContactGroupEntity> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing; with 3 groups, getItem(3)
        // returns null.
        if (position >= groups.size()) {
            return null;
        } else {
            return groups.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder holder;
        if (convertView == null) {
            holder = new ClassViewHolder();
            convertView = inflater.inflate(R.layout.item_choose_class, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_setting_name);
            holder.memberText = (TextView) convertView.findViewById(R.id.tv_member);
            holder.newImage = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();
        }
        ContactGroupEntity entity = groups.get(position);
        // Each bind hides the new marker and clears the member text, so a recycled row never keeps
        // values from the group it showed before.
        holder.newImage.setVisibility(View.GONE);
        holder.nameText.setText(entity.name);
        holder.memberText.setText("");
        return convertView;
    }

    /**
     * Caches the row's child views; it is attached with setTag on first inflation and read back
     * with getTag on reuse.
     */
    static class ClassViewHolder {

        TextView nameText;

        TextView memberText;

        ImageView newImage;

    }

}
