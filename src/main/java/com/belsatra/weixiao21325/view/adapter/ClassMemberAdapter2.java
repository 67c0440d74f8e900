/*
 * Supplies a list view with one avatar tile per class member, backed by a mutable list that
 * callers change through the add, remove and replace methods. Each bound tile gets a
 * ClassMemberClickListener that hands its member to the callback stored by setSelectCallback.
 * getSelectedIdsString walks the same list and builds a comma-separated id string from the members
 * flagged as selected. The list can be null after setMembers(null); getCount then reports zero and
 * getItem returns null.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMemberEntity;

import java.util.ArrayList;

public class ClassMemberAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<ClassMemberEntity> members = new ArrayList<ClassMemberEntity>();

    private Context context;

    /**
     * Package-visible so that ClassMemberClickListener can read it when a tile is tapped; while it
     * is null, taps do nothing.
     */
    ResultCallback selectCallback;

    /**
     * Holds the avatar view, which is found once per inflated row and kept in the row's tag, so
     * recycled rows skip findViewById.
     */
    class ClassMemberViewHolder {
        ImageView avatar;

        public ClassMemberViewHolder(View root) {
            avatar = (ImageView) root.findViewById(R.id.iv_avatar);
        }
    }

    public ClassMemberAdapter2(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members == null ? null : members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id shifts whenever an earlier member is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassMemberViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder attached; otherwise the holder stored at the earlier inflate is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_group_member_selected, null);
            holder = new ClassMemberViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassMemberViewHolder) convertView.getTag();
        }
        ClassMemberEntity entity = (ClassMemberEntity) getItem(position);
        SessionUtils.loadAvatarUrl(context, holder.avatar, entity.avatar);
        // A new listener is attached on every bind because a recycled row would otherwise keep the
        // member it showed before.
        holder.avatar.setOnClickListener(new ClassMemberClickListener(this, entity));
        return convertView;
    }

    public void removeAt(int position) {
        // Negative or out-of-range positions are ignored rather than thrown.
        if (members!= null && position >= 0 && position < members.size()) {
            members.remove(position);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first member whose id matches with == and returns its former index, or -1 when
     * nothing matched or the list is null. Returning right after remove means the for-each never
     * continues over the changed list. This method does not call notifyDataSetChanged, unlike
     * removeAt.
     */
    public int removeMember(ClassMemberEntity entity) {
        if (members != null) {
            int i = 0;
            for(ClassMemberEntity e : members) {
                if (e.id == entity.id) {
                    members.remove(i);
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /***
     * @param entity
     * @return -1表示已存在, 否则返回被添加项的位置
     */
    public int addMember (ClassMemberEntity entity) {
        // A member is a duplicate when its id matches with ==, and a duplicate leaves the list
        // untouched. A new member is appended, so for example adding to a list of 3 makes the size
        // 4 and returns index 3.
        boolean exist = false;
        // Recreates the list if setMembers left it null, so there is always a list to add to.
        if (members == null) {
            members = new ArrayList<ClassMemberEntity>();
        }
        for(ClassMemberEntity e : members) {
            if (e.id == entity.id) {
                exist = true;
                break;
            }
        }
        if(!exist) {
            members.add(entity);
            notifyDataSetChanged();
            return members.size() - 1;
        }
        return -1;
    }

    public void setMembers(ArrayList<ClassMemberEntity> members) {
        // Stores the caller's list reference itself, so later edits through this adapter are
        // visible to the caller and edits by the caller are visible here.
        this.members = members;
        notifyDataSetChanged();
    }

    public ArrayList<ClassMemberEntity> getMembers() {
        // Returns the live list, not a copy.
        return members;
    }

    public void setSelectCallback(ResultCallback callback) {
        selectCallback = callback;
    }

    /**
     * Joins the ids of selected entries, skipping null entries and, unless includeDisabled is
     * true, entries whose enable flag is false. An entry with a non-empty sid is written as
     * sid:id. For example, selected entries with id 5 and an empty sid, and with sid 3 and id 7,
     * give "5,3:7"; when nothing is selected the result is the empty string.
     */
    public String getSelectedIdsString(boolean includeDisabled) {
        String result = "";
        for (ClassMemberEntity entity : members) {
            if (entity != null && entity.isSelected && (includeDisabled || entity.enable)) {
                if (StringUtils.isEmpty(entity.sid)) {
                    result += entity.id + ",";
                } else {
                    result += entity.sid + ":" + entity.id + ",";
                }
            }
        }
        if (result.length() > 0) {
            // Drops the comma added after the last id.
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
