/*
 * Shows a list of groups of explore modules as one flat list of rows. getCount adds up the group
 * sizes. getItem and startsGroup both map a flat position back to a group and an index by
 * subtracting each group's size in turn. getView uses both results to bind the icon, the name and
 * the gap that marks a new group. A null group counts as empty and adds no rows.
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
import com.belsatra.weixiao21325.model.jentity.ExploreModuleEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The explore modules, group after group, one module a row (icon and name); the first row of each
 * group is set apart by a gap. getItem gives the module of a row.
 */
public class ExploreModuleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held as given, not copied; a null group inside it is treated as having no modules.
     */
    private ArrayList<ArrayList<ExploreModuleEntity>> groups;

    public ExploreModuleAdapter(Context context, ArrayList<ArrayList<ExploreModuleEntity>> groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (groups != null) {
            for (ArrayList<ExploreModuleEntity> group : groups) {
                count += group == null ? 0 : group.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Walks the groups, subtracting each size until the position falls inside one. Example:
        // with sizes 3, 0, 2 and position 4, 4 is not below 3 so it becomes 1, the empty group
        // leaves it at 1, and 1 < 2 returns the second module of the third group. A position past
        // the end gives null.
        for (ArrayList<ExploreModuleEntity> group : groups) {
            int size = group == null ? 0 : group.size();
            if (position < size) {
                return group.get(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * True when the row is the first module of its group.
     */
    private boolean startsGroup(int position) {
        for (ArrayList<ExploreModuleEntity> group : groups) {
            int size = group == null ? 0 : group.size();
            if (position < size) {
                // Same walk as getItem; a position that reaches 0 inside a group is that group's
                // first module. With sizes 3 and 2, positions 0 and 3 start groups.
                return position == 0;
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_explore_module, null);
            holder = new ViewHolder();
            holder.gapView = convertView.findViewById(R.id.v_gap);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExploreModuleEntity module = (ExploreModuleEntity) getItem(position);
        // Set on every bind, so a recycled view drops a gap left over from its previous row.
        holder.gapView.setVisibility(startsGroup(position) ? View.VISIBLE : View.GONE);
        // Loading into the recycled ImageView replaces any earlier Glide request for that view; a
        // failed load shows the fallback icon.
        Glide.with(context).load(module.icon).error(R.drawable.icon_xyq).dontAnimate().into(holder.iconImage);
        holder.nameText.setText(module.name);
        return convertView;
    }

    static class ViewHolder {
        View gapView;
        ImageView iconImage;
        TextView nameText;
    }
}
