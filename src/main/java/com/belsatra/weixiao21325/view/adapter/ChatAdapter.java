/*
 * Keeps the conversation list sorted and tracks which rows are selected for deletion. setData and
 * updateChat re-sort with ORDER before notifying, so getView renders by position without sorting;
 * removeChat and the selection methods only notify. The selection lives on the entities
 * (MessageChatEntity.selected), so it survives re-sorts, and updateChat copies it onto a replacing
 * instance. setEntities, updateEntity, removeEntity, isEditing and setEditing delegate to their
 * paired methods.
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
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;
import com.belsatra.weixiao21325.view.customview.GroupAvatarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The conversations of the message list: avatar (a group's members for a group), name, latest
 * message, time, unread count and an "@me" mark; pinned conversations first, then the newest. In
 * the edit mode each row shows whether it is selected for deletion.
 */
public class ChatAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MessageChatEntity> chats = new ArrayList<MessageChatEntity>();
    private boolean editing;

    /**
     * Higher top comes first, then the larger updateTime. For example, (top 1, time 5) comes
     * before (top 0, time 9), and with equal top, time 9 comes before time 5. The values are
     * compared rather than subtracted, so large times cannot overflow into the wrong sign.
     */
    private static final Comparator<MessageChatEntity> ORDER = new Comparator<MessageChatEntity>() {
        @Override
        public int compare(MessageChatEntity a, MessageChatEntity b) {
            if (a.top != b.top) {
                return a.top > b.top ? -1 : 1;
            }
            return a.updateTime == b.updateTime ? 0 : (a.updateTime > b.updateTime ? -1 : 1);
        }
    };

    public ChatAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list becomes empty. The given list is kept, not copied, and sorted in place, so the
     * caller's list is reordered too.
     */
    public void setData(ArrayList<MessageChatEntity> chats) {
        this.chats = chats == null ? new ArrayList<MessageChatEntity>() : chats;
        Collections.sort(this.chats, ORDER);
        notifyDataSetChanged();
    }

    public void setEntities(ArrayList<MessageChatEntity> chats) {
        setData(chats);
    }

    /**
     * Puts the new state of a conversation in place of the old one (or adds it) and re-sorts.
     */
    public void updateChat(MessageChatEntity chat) {
        // indexOf matches by MessageChatEntity.equals. A fresh instance replaces an existing row
        // only when equals treats the two as the same conversation; otherwise it is appended.
        int index = chats.indexOf(chat);
        if (index >= 0) {
            // Keeps the row's selection when a new state replaces the entity during edit mode.
            chat.selected = chats.get(index).selected;
            chats.set(index, chat);
        } else {
            chats.add(chat);
        }
        Collections.sort(chats, ORDER);
        notifyDataSetChanged();
    }

    public void updateEntity(MessageChatEntity chat) {
        updateChat(chat);
    }

    public void removeChat(MessageChatEntity chat) {
        // Also matched by equals. A chat that is not in the list changes nothing, but the list
        // still refreshes.
        chats.remove(chat);
        notifyDataSetChanged();
    }

    public void removeEntity(MessageChatEntity chat) {
        removeChat(chat);
    }

    public boolean isEditMode() {
        return editing;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditMode(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        setEditMode(editing);
    }

    public void setAllSelected(boolean selected) {
        for (MessageChatEntity chat : chats) {
            chat.selected = selected;
        }
        notifyDataSetChanged();
    }

    /**
     * True only when there is at least one row and every row is selected; an empty list returns
     * false.
     */
    public boolean isAllSelected() {
        for (MessageChatEntity chat : chats) {
            if (!chat.selected) {
                return false;
            }
        }
        return !chats.isEmpty();
    }

    public boolean hasSelection() {
        for (MessageChatEntity chat : chats) {
            if (chat.selected) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list in display order, so removing from it does not touch the adapter.
     */
    public ArrayList<MessageChatEntity> getSelectedEntities() {
        ArrayList<MessageChatEntity> selected = new ArrayList<MessageChatEntity>();
        for (MessageChatEntity chat : chats) {
            if (chat.selected) {
                selected.add(chat);
            }
        }
        return selected;
    }

    /**
     * Lets go of the conversations when the list is closed.
     */
    public void release() {
        // Swaps in a new empty list instead of clearing the old one, so a list passed to setData
        // is left intact. No notify is sent.
        chats = new ArrayList<MessageChatEntity>();
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageChatEntity chat = chats.get(position);
        // The name and avatar come from the profile cache, keyed by friend, gid and sid, not from
        // the chat; getView expects a profile back for every chat.
        UserProfileMiniEntity profile = UserProfileCacheController.getInstance().getProfile(chat.friend, chat.gid, chat.sid);

        // A non-zero gid marks a group chat. Both avatar views get their visibility set on every
        // bind because rows are recycled between group and single chats.
        if (chat.gid != 0) {
            holder.avatarImage.setVisibility(View.GONE);
            holder.groupAvatar.setVisibility(View.VISIBLE);
            holder.groupAvatar.setMembers(profile.members);
        } else {
            holder.groupAvatar.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            SessionUtils.loadAvatarUrl(context, holder.avatarImage, profile.avatar);
        }
        holder.nameText.setText(profile.name);
        holder.messageText.setText(chat.latestMsg == null ? ""
                : EmojiHelper.getInstance().toEmojiText(chat.latestMsg, holder.messageText.getTextSize()));
        // A non-positive updateTime shows no time. Otherwise, today's chats use the today format
        // and older ones the past format.
        if (chat.updateTime <= 0) {
            holder.timeText.setText("");
        } else if (DateUtils.isToday(new Date(chat.updateTime))) {
            holder.timeText.setText(DateUtils.formatTodayTime(chat.updateTime));
        } else {
            holder.timeText.setText(DateUtils.formatPastTime(chat.updateTime));
        }
        holder.atMeText.setVisibility(chat.atMe == 1 ? View.VISIBLE : View.GONE);
        if (chat.unreadCount > 0) {
            holder.countText.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, so 150 shows "99+".
            holder.countText.setText(chat.unreadCount > 99 ? "99+" : String.valueOf(chat.unreadCount));
        } else {
            holder.countText.setVisibility(View.GONE);
        }
        // Pinned rows (top > 0) get the common background; all other rows get white.
        holder.bgLayout.setBackgroundResource(chat.top > 0 ? R.color.common_bg : R.color.white);
        if (editing) {
            holder.selectImage.setVisibility(View.VISIBLE);
            holder.selectImage.setImageResource(chat.selected ? R.drawable.rb_selected_p : R.drawable.rb_selected_d);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Kept in the row's tag, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        View bgLayout;
        ImageView selectImage;
        ImageView avatarImage;
        GroupAvatarLayout groupAvatar;
        TextView nameText;
        TextView atMeText;
        TextView messageText;
        TextView timeText;
        TextView countText;

        ViewHolder(View view) {
            bgLayout = view.findViewById(R.id.ll_bg);
            selectImage = (ImageView) view.findViewById(R.id.iv_select);
            avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
            groupAvatar = (GroupAvatarLayout) view.findViewById(R.id.ll_group_avatar);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            atMeText = (TextView) view.findViewById(R.id.tv_at_me);
            messageText = (TextView) view.findViewById(R.id.tv_message);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            countText = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
