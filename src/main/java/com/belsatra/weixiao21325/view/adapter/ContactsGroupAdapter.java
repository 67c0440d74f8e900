/*
 * Shows selectable contact rows taken from one root ContactsPersonEntity. The root's data list
 * holds the rows, and each row is itself an entity with its own member list. An entry counts as a
 * row only if it is non-null and has a non-null member list. getCount, getEntityAt, findEntityAt
 * and isGroupHeader all walk data.data with that same filter, so a position means the same row in
 * every method. Each row keeps its own isSelected flag, while its title selects or clears all
 * enabled entries in its member list. GroupMemberClickListener and GroupTitleClickListener call
 * the toggle methods and then the callback field.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactsGroupAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Root entity whose data list supplies the rows. Every method except getCount reads data.data
     * without a null check, so setData must first supply a non-null root with a non-null list.
     */
    private ContactsPersonEntity data;
    /**
     * Rebuilt on each getSelectedEntities call.
     */
    private ArrayList<ContactsPersonEntity> selectedEntities;
    /**
     * Package-visible so the click listeners can report the touched entity after each toggle; it
     * may stay null.
     */
    ResultCallback callback;
    /**
     * When true, every row hides its title block whatever its position.
     */
    private boolean titleHidden;

    public ContactsGroupAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // Example: data.data of [A with members, null, B with null members, C with members] gives
        // 2 rows, A and then C.
        int count = 0;

        if (data != null && data.data != null) {
            for (ContactsPersonEntity entity : data.data) {
                if (entity != null && entity.data != null) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are reached through getEntityAt instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_class_group_member, null);

            holder = new GroupViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Maps the visible position to a row entity with the same filtered walk as getCount.
        final ContactsPersonEntity entity = getEntityAt(position);

        holder.nameText.setText(entity.name);

        SessionUtils.loadAvatarWithClick(context, holder.avatarIcon, entity.avatar, entity.id);

        // Three icon states, checked in order: disabled comes before selected, so a disabled row
        // shows the disabled icon even when isSelected is true.
        if (!entity.enable) {
            holder.chooseIcon.setBackgroundResource(R.drawable.rb_gander_big_e);
        } else if (entity.isSelected) {
            holder.chooseIcon.setBackgroundResource(R.drawable.rb_gander_big_p);
        } else {
            holder.chooseIcon.setBackgroundResource(R.drawable.rb_gander_big_d);
        }

        // The title's check icon and label follow the row's member list, switching between select
        // all and cancel all.
        if (isGroupSelected(position)) {
            holder.chooseTitleIcon.setBackgroundResource(R.drawable.rb_gander_small_p);
            holder.allText.setText("取消全部");
        } else {
            holder.chooseTitleIcon.setBackgroundResource(R.drawable.rb_gander_small_d);
            holder.allText.setText("选择全部");
        }

        // Listeners are rebuilt on each bind so they carry this position and entity, not those of
        // the view's previous row.
        holder.titleLayout.setOnClickListener(new GroupTitleClickListener(this, position));
        holder.memberLayout.setOnClickListener(new GroupMemberClickListener(this, entity, position));

        if (titleHidden || !isGroupHeader(position)) {
            holder.titleLayout.setVisibility(View.GONE);
        } else {
            holder.titleLayout.setVisibility(View.VISIBLE);
        }

        holder.memberLayout.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * Counts positions across groups, like the group-level rows elsewhere.
     * For example, with groups of 2 and 3 members, positions 0 and 1 are headers.
     */
    private boolean isGroupHeader(int position) {

        boolean result = false;
        int pos = 0;

        // Returns true as soon as the filtered counter reaches position, and false if the walk
        // ends first.
        for (ContactsPersonEntity entity : data.data) {
            if (entity != null && entity.data != null) {
                if (pos == position) {
                    return true;
                }
                pos++;
            }
        }

        return result;
    }

    /**
     * Walks data.data with the row filter and returns the entity at position, or null past the
     * last row. Example: with rows A and C as above, position 1 returns C and position 2 returns
     * null.
     */
    private ContactsPersonEntity getEntityAt(int position) {

        ContactsPersonEntity result = null;
        int pos = 0;

        for (ContactsPersonEntity entity : data.data) {
            if (entity != null && entity.data != null) {
                if (entity != null) {
                    if (pos == position) {
                        return entity;
                    }
                    pos++;
                }
            }
        }

        return result;
    }

    /**
     * Same walk and same result as getEntityAt, but package-visible so GroupTitleClickListener can
     * use it.
     */
    final ContactsPersonEntity findEntityAt(int pos) {

        ContactsPersonEntity result = null;
        int groupPosition = 0;

        for (ContactsPersonEntity entity : data.data) {
            if (entity != null && entity.data != null) {
                if (entity != null) {
                    if (groupPosition == pos) {
                        return entity;
                    }
                    groupPosition++;
                }
            }
        }

        return result;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setTitleHidden(boolean titleHidden) {
        this.titleHidden = titleHidden;
    }

    public void setData(ContactsPersonEntity data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Position must name an existing row, because the entity returned is read without a null
     * check. Disabled rows are left unchanged; otherwise the flag flips and the list redraws.
     */
    public void toggleSelected(int position) {

        ContactsPersonEntity entity = getEntityAt(position);

        if (entity.enable == false) {
            return;
        }

        entity.isSelected = !entity.isSelected;
        notifyDataSetChanged();
    }

    public void toggleGroup(int position) {

        // If the group counts as fully selected, the toggle clears it; otherwise it selects every
        // enabled member.
        boolean isSelected = !isGroupSelected(position);

        setGroupSelected(isSelected, position);
        notifyDataSetChanged();
    }

    /**
     * True when no member is null and every enabled member is selected; disabled members are
     * ignored and an empty member list gives true. Example: [enabled selected, disabled
     * unselected] gives true, and adding an enabled unselected member makes it false.
     */
    private boolean isGroupSelected(int position) {
        boolean result = true;

        List<ContactsPersonEntity> datas = findEntityAt(position).data;

        for (ContactsPersonEntity entity : datas) {
            // 如果组里有一个没选,那么就认为没选
            if (entity == null || (entity.enable && entity.isSelected == false)) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Checks only each row's own isSelected flag, not its members; an empty row list gives true.
     */
    public boolean isAllSelected() {
        boolean result = true;

        for (ContactsPersonEntity entity : data.data) {
            if (entity != null && entity.data != null) {
                if (entity != null) {
                    if (entity.isSelected == false) {
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Changes only non-null, enabled members and does not redraw, so callers must redraw
     * afterwards, as toggleGroup does.
     */
    private void setGroupSelected(boolean isSelected, int position) {

        List<ContactsPersonEntity> datas = findEntityAt(position).data;

        for (ContactsPersonEntity entity : datas) {
            if (entity != null) {
                if (entity.enable) {
                    entity.isSelected = isSelected;
                }
            }
        }
    }

    /**
     * Sets the flag on every enabled row, leaves disabled rows as they are, then redraws.
     */
    public void setAllSelected(boolean isSelected) {

        for (ContactsPersonEntity entity : data.data) {
            if (entity != null && entity.data != null) {
                if (entity != null) {

                    if (entity.enable) {
                        entity.isSelected = isSelected;
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A row that is selected but disabled is not counted, so this can be lower than
     * getSelectedEntities().size().
     */
    public int getSelectedCount() {
        int count = 0;

        for (ContactsPersonEntity entity : data.data) {
            if (entity != null && entity.data != null) {
                if (entity != null) {
                    // 是否已经选
                    if (entity.isSelected) {
                        // 是否可选
                        if (entity.enable) {
                            count += 1;
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     * Returns a new list of the selected rows in row order, including disabled ones, and also
     * keeps it in selectedEntities.
     */
    public ArrayList<ContactsPersonEntity> getSelectedEntities() {

        selectedEntities = new ArrayList<>();

        for (ContactsPersonEntity entity : data.data) {
            if (entity != null && entity.data != null) {
                if (entity.isSelected) {
                    selectedEntities.add(entity);
                }
            }
        }

        return selectedEntities;
    }

    /**
     * Caches the views of item_class_group_member, found once in the constructor;
     * ContactsSearchAdapter's holder looks up the same ids.
     */
    class GroupViewHolder {
        RelativeLayout titleLayout;
        RelativeLayout memberLayout;
        TextView allText;
        TextView nameText;
        TextView titleText;
        ImageView avatarIcon;
        ImageView chooseIcon;
        ImageView chooseTitleIcon;
        ImageView lineIcon;

        public GroupViewHolder(View convertView) {
            titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            memberLayout = (RelativeLayout) convertView.findViewById(R.id.rl_member);
            allText = (TextView) convertView.findViewById(R.id.tv_all);
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            titleText = (TextView) convertView.findViewById(R.id.tv_title);
            avatarIcon = (ImageView) convertView.findViewById(R.id.iv_avatar);
            chooseIcon = (ImageView) convertView.findViewById(R.id.iv_choose);
            chooseTitleIcon = (ImageView) convertView.findViewById(R.id.iv_choose_title);
            lineIcon = (ImageView) convertView.findViewById(R.id.iv_line);
        }
    }

}
