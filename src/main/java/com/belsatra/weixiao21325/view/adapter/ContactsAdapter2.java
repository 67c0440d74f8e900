/*
 * Flattens a tree of contact entries into list rows. setData stores the root list and the
 * selectable mode. Every notifyDataSetChanged rebuilds the parallel rows and depths lists by
 * walking the tree, going down only into open headings. getView reads a row and its depth, indents
 * the recycled item view, and fills it as a heading, a chat group or a person. A tap changes a
 * flag on the entry itself (expanded or isSelected) and calls notifyDataSetChanged, so the rows
 * are always rebuilt from the entries' own state rather than edited in place.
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
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.view.customview.GroupAvatarLayout;

import java.util.ArrayList;

/**
 * The contacts book as a tree: a heading (an entry with members) opens and closes its members on a
 * tap and shows how many it has; a person or a chat group is handed to the item listener. Members
 * are indented by their depth. In the selectable mode a tap also ticks a person. In the other
 * school's book each person shows the school's name.
 */
public class ContactsAdapter2 extends BaseAdapter {

    /**
     * Read on each getView, so after changing it the list needs a notifyDataSetChanged before
     * school names appear or disappear.
     */
    public boolean isOtherSchool;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Root entries exactly as given by setData, not copied, so the expanded and isSelected flags
     * set on taps change the caller's entries too.
     */
    private ArrayList<ContactsPersonEntity> contacts;
    /**
     * Visible entries in display order, rebuilt on each notifyDataSetChanged; depths holds each
     * row's nesting level at the same index, so both lists always have the same size.
     */
    private ArrayList<ContactsPersonEntity> rows = new ArrayList<ContactsPersonEntity>();
    private ArrayList<Integer> depths = new ArrayList<Integer>();
    private boolean selectable;
    private ResultCallback itemListener;

    public ContactsAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemListener(ResultCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setData(ArrayList<ContactsPersonEntity> contacts, boolean selectable) {
        this.contacts = contacts;
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        depths.clear();
        addRows(contacts, 0);
        super.notifyDataSetChanged();
    }

    /**
     * Lists the entries, and the members of each open heading right below it.
     */
    private void addRows(ArrayList<ContactsPersonEntity> entries, int depth) {
        if (entries == null) {
            return;
        }
        for (ContactsPersonEntity entry : entries) {
            rows.add(entry);
            depths.add(depth);
            // A closed heading adds only its own row. Example: an open root heading A with members
            // B and C, where C is a closed heading, gives rows A, B, C with depths 0, 1, 1, and
            // C's members are skipped.
            if (entry.hasChild() && entry.expanded) {
                addRows(entry.data, depth + 1);
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts_person, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactsPersonEntity entry = rows.get(position);
        // 16 dp per level, converted to pixels: at density 2.0 a depth-2 row gets 16 * 2 * 2 = 64
        // px of left padding. It is set on every bind because a recycled view keeps the padding of
        // its last row.
        int indent = (int) (16 * depths.get(position) * context.getResources().getDisplayMetrics().density);
        convertView.setPadding(indent, 0, 0, 0);
        holder.nameView.setText(entry.name);
        // Both are hidden on every bind and only the person branch below shows them again, so a
        // recycled view never keeps a tick or school name from another row.
        holder.selectIcon.setVisibility(View.GONE);
        holder.snameView.setVisibility(View.GONE);

        if (entry.hasChild()) {
            holder.avatarFrame.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            // The arrow turns 90 degrees while the heading is open; the count is the number of the
            // heading's direct members only.
            holder.arrowIcon.setRotation(entry.expanded ? 90 : 0);
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText("(" + entry.data.size() + ")");
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
            holder.avatarFrame.setVisibility(View.VISIBLE);
            if ("group".equals(entry.node)) {
                holder.avatarIcon.setVisibility(View.GONE);
                holder.groupAvatar.setVisibility(View.VISIBLE);
                // The group picture is built from the members of the group's cached profile,
                // looked up with 0, the entry's id and its sid.
                holder.groupAvatar.setMembers(UserProfileCacheController.getInstance().getProfile(0L, entry.id, entry.sid).members);
            } else {
                holder.groupAvatar.setVisibility(View.GONE);
                holder.avatarIcon.setVisibility(View.VISIBLE);
                SessionUtils.loadAvatarUrl(context, holder.avatarIcon, entry.avatar);
                if (isOtherSchool && !StringUtils.isEmpty(entry.sname)) {
                    holder.snameView.setVisibility(View.VISIBLE);
                    holder.snameView.setText("[" + entry.sname + "]");
                }
                if (selectable) {
                    // INVISIBLE rather than GONE keeps the tick's space, so the row layout does
                    // not shift when a person is ticked or unticked.
                    holder.selectIcon.setVisibility(entry.isSelected ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        // A new listener is set on each bind and captures this row's entry, so a recycled view
        // always acts on the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A heading only opens or closes; it never reaches the item listener.
                if (entry.hasChild()) {
                    entry.expanded = !entry.expanded;
                    notifyDataSetChanged();
                    return;
                }
                // Groups and entries whose enable flag is false are never ticked, but they still
                // go to the item listener; a person tap is reported after any change to its tick.
                if (selectable && !"group".equals(entry.node) && entry.enable) {
                    entry.isSelected = !entry.isSelected;
                    notifyDataSetChanged();
                }
                if (itemListener != null) {
                    itemListener.onCallback(entry);
                }
            }
        });
        return convertView;
    }

    /**
     * The views of one item row, found once when the row is inflated and then reused through the
     * view's tag.
     */
    static class ViewHolder {
        ImageView arrowIcon;
        View avatarFrame;
        ImageView avatarIcon;
        GroupAvatarLayout groupAvatar;
        TextView nameView;
        TextView countView;
        ImageView selectIcon;
        TextView snameView;

        ViewHolder(View view) {
            arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
            avatarFrame = view.findViewById(R.id.fl_avatar);
            avatarIcon = (ImageView) view.findViewById(R.id.iv_avatar);
            groupAvatar = (GroupAvatarLayout) view.findViewById(R.id.ll_group_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            countView = (TextView) view.findViewById(R.id.tv_count);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            snameView = (TextView) view.findViewById(R.id.tv_chat_sname);
        }
    }
}
