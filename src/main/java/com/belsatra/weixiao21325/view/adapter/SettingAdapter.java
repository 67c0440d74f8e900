/*
 * Fills a settings list from a fixed array of labels, choosing most row decoration by position
 * rather than by label. Only the notification bar reminder label gets a checkbox bound to
 * SessionStore's notify flag; every other row shows an arrow. Positions 1 to 5 also take a summary
 * text, badges and an icon from UserSession. The order of the items array must therefore match
 * those positions.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;

public class SettingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] items;
    /**
     * One listener shared by every checkbox row; it writes the checked state to SessionStore and
     * logs an event.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new SettingCheckedListener(this);

    public SettingAdapter(String[] items, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // The array is read directly, so it must be non-null.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return position > items.length ? null : items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SettingViewHolder holder = null;
        if (convertView == null) {

            holder = new SettingViewHolder();
            convertView = inflater.inflate(R.layout.item_setting, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.txt_setting_name);
            holder.avatarIcon = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_right);
            holder.newBadgeIcon = (ImageView) convertView.findViewById(R.id.iv_new);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_setting);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_text);
            holder.topLine = (LinearLayout) convertView.findViewById(R.id.ll_line);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);

            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }

        String item = items[position];

        holder.nameText.setText(item);

        // Matched by label text, so changing that string in the array removes the checkbox from
        // the row.
        if (item.equals("通知栏提醒")) {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener is attached before setChecked, so a change of checked state during
            // binding also reaches SettingCheckedListener.
            holder.checkBox.setOnCheckedChangeListener(checkedListener);
            holder.checkBox.setChecked(SessionStore.getInstance().isNotifyEnabled());
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // Hidden first so a recycled view that was bound earlier to row 1 does not keep its
        // description.
        holder.descText.setVisibility(View.GONE);
        if (position == 1) {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(UserSession.getInstance().getSummaryText());
        }

        // Both separators are reset before the position rules run, because views are recycled
        // across rows.
        holder.topLine.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.GONE);

        // Positions 0, 2 and 4 get the top line, positions 1 and 3 get the bottom block, and row 5
        // and later rows get neither.
        if (position == 0 || position == 2 || position == 4) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
        }

        if (position == 1 || position == 3) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }

        // set badges
        holder.newBadgeIcon.setVisibility(View.GONE);
        // Both badge views start hidden, so only the checks below can show them.
        holder.newIcon.setVisibility(View.GONE);

        // Positions 1 to 3 each ask UserSession for their own badge flag. Position 4 never shows
        // one, and position 5 shows the separate new icon instead.
        if (position == 1) {
            if (UserSession.getInstance().showSecondItemBadge()) {
                holder.newBadgeIcon.setVisibility(View.VISIBLE);
            }
        } else if (position == 2) {
            if (UserSession.getInstance().showThirdItemBadge()) {
                holder.newBadgeIcon.setVisibility(View.VISIBLE);
            }
        } else if (position == 3) {
            if (UserSession.getInstance().showFourthItemBadge()) {
                holder.newBadgeIcon.setVisibility(View.VISIBLE);
            }
        } else if (position == 4) {
            // do nothing here
        } else if (position == 5) {
            if (UserSession.getInstance().showSixthItemIcon()) {
                holder.newIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * Cached views of item_setting, stored as the row tag.
     */
    class SettingViewHolder {
        TextView nameText;
        ImageView avatarIcon;
        ImageView arrowIcon;
        ImageView newBadgeIcon;
        ImageView newIcon;
        CheckBox checkBox;
        TextView descText;
        LinearLayout topLine;
        LinearLayout bottomLayout;
    }
}
