/*
 * Lists chat contacts. Each row shows a single avatar, a composite group avatar built from cached
 * member data, or no avatar, followed by the contact's name. Unlike the other adapters here,
 * setEntities redraws at once through notifyDataSetChanged. getEntities returns the same list
 * object the adapter reads from.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.view.customview.GroupAvatarLayout;

import java.util.ArrayList;

public class GroupChatContactsAdapter extends BaseAdapter {
    private ArrayList<ContactsPersonEntity> entities;
    private Context context;

    public GroupChatContactsAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(ArrayList<ContactsPersonEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public ArrayList<ContactsPersonEntity> getEntities() {
        return entities;
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list, and getView then skips binding that row.
        return entities != null && !entities.isEmpty() ? entities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsViewHolder holder;
        if (convertView == null) {
            // A new inflater is fetched from the context for each newly created row; the holder
            // then caches the child views.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_chat_list_bureau, null);
            holder = new ContactsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactsViewHolder) convertView.getTag();
        }
        ContactsPersonEntity data = (ContactsPersonEntity) getItem(position);
        // When no data is found, the row is returned exactly as it was inflated or recycled.
        if (data != null) {
            if (data.hasAvatar()) {
                holder.avatarFrame.setVisibility(View.VISIBLE);
                // A node of "group" draws the composite avatar. Its members come from the profile
                // cache, looked up by the contact id with 0L and "0" as the other two arguments.
                if (data.node.equals("group")) {
                    holder.avatar.setVisibility(View.GONE);
                    holder.groupAvatar.setVisibility(View.VISIBLE);
                    UserProfileMiniEntity entity = UserProfileCacheController.getInstance().getProfile(0L, data.id, "0");
                    holder.groupAvatar.setMembers(entity.members);
                } else {
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.groupAvatar.setVisibility(View.GONE);
                    // A non-group contact hides the composite view and loads its single avatar
                    // from the URL.
                    SessionUtils.loadAvatarUrl(context, holder.avatar, data.avatar);
                }
            } else {
                // When hasAvatar is false, the whole avatar frame is hidden, covering both the
                // single and the group avatar.
                holder.avatarFrame.setVisibility(View.GONE);
            }
            holder.name.setText(data.name);
        }
        return convertView;
    }

    /**
     * Caches the avatar frame, both avatar kinds and the name view for one row.
     */
    private class ContactsViewHolder {
        FrameLayout avatarFrame;
        ImageView avatar;
        GroupAvatarLayout groupAvatar;
        TextView name;

        public ContactsViewHolder(View convertView) {
            avatarFrame = (FrameLayout) convertView.findViewById(R.id.fl_avatar);
            avatar = (ImageView) convertView.findViewById(R.id.iv_chat_photo);
            groupAvatar = (GroupAvatarLayout) convertView.findViewById(R.id.iv_group_avatar);
            name = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }
}
