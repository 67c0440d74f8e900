/*
 * Lists the profile fields, each with a visibility label chosen from its friend value. Rows are
 * bound from the fields list held as given. setData swaps the list without redrawing, so the
 * caller has to refresh the list itself.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;

import java.util.List;

/**
 * The fields of the user's profile with who may see each: friend 0 everyone, otherwise friends
 * only.
 */
public class PrivacyListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports no rows.
     */
    private List<UserProfileFieldEntity> fields;

    public PrivacyListAdapter(List<UserProfileFieldEntity> fields, Context context) {
        this.fields = fields;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<UserProfileFieldEntity> fields) {
        this.fields = fields;
    }

    @Override
    public int getCount() {
        return fields == null ? 0 : fields.size();
    }

    @Override
    public Object getItem(int position) {
        return fields.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_privacy_field, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.privacyText = (TextView) convertView.findViewById(R.id.tv_privacy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserProfileFieldEntity field = fields.get(position);
        holder.titleText.setText(field.title);
        // Only 0 gets the everyone label; any other value, such as 1 or -1, gets the friends-only
        // label.
        holder.privacyText.setText(field.friend == 0 ? "所有人可见" : "仅好友可见");
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView privacyText;
    }
}
