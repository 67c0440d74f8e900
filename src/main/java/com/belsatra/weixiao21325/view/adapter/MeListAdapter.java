/*
 * Binds a fixed array of menu labels, one per row, and asks the shared user session whether a row
 * shows the new-notice dot. hasNew is the single rule used by both getView and getNewFlag, so the
 * dot in a row and the flag the caller reads always agree. Only a row whose label equals the
 * settings label can ever show the dot.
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
import com.belsatra.weixiao21325.model.settings.UserSession;

/**
 * The Me menu, one label a row. The system-settings row carries the red dot while any of the
 * notices it leads to is new (account notice, feedback reply, new version, invitation).
 */
public class MeListAdapter extends BaseAdapter {

    /**
     * Compared with the labels by exact string equality; a menu without this exact label has no
     * row that can show the dot.
     */
    private static final String SETTINGS_ITEM = "系统设置";

    private LayoutInflater inflater;
    private String[] menuItems;

    public MeListAdapter(Context context, String[] menuItems) {
        this.inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    public String[] getMenuItems() {
        return menuItems;
    }

    /**
     * True while a row of the menu shows its red dot.
     */
    public boolean getNewFlag() {
        // Returns true as soon as one row qualifies, which happens only when the settings label is
        // present and one of the four session notices is new.
        for (String item : menuItems) {
            if (hasNew(item)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasNew(String item) {
        UserSession session = UserSession.getInstance();
        // The label test comes first, so the session's notice checks run only for the settings
        // row.
        return SETTINGS_ITEM.equals(item) && (session.hasNewAccountNotice() || session.hasNewFeedbackReply()
                || session.hasNewAppVersion() || session.hasNewInvitation());
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : menuItems.length;
    }

    @Override
    public Object getItem(int position) {
        return menuItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_me_menu, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.newImage = (ImageView) convertView.findViewById(R.id.iv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(menuItems[position]);
        // Read on every bind, so once the notices are no longer new, a notifyDataSetChanged clears
        // the dot.
        holder.newImage.setVisibility(hasNew(menuItems[position]) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        ImageView newImage;
    }
}
