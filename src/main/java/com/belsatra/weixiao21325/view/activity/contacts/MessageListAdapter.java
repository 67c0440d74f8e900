/*
 * Draws each message of a list that it shares with MessageActivity, so the activity's changes show
 * after notifyDataSetChanged. Every getView reads the sender's profile from
 * UserProfileCacheController again, which is why a redraw alone picks up names and avatars fetched
 * later. A row shows a picture for type 1, a tappable voice label for type 2 and face-parsed text
 * for anything else. summaryOf gives the short text the chat list keeps for a message.
 */
package com.belsatra.weixiao21325.view.activity.contacts;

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
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.ChatMessageEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;

import java.util.ArrayList;

/**
 * The messages of a chat, one row each: the sender's avatar and name, the time, and the text (with
 * its faces), the picture, or a voice clip that plays when tapped.
 */
class MessageListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list itself, not a copy.
     */
    private final ArrayList<ChatMessageEntity> messages;

    MessageListAdapter(Context context, ArrayList<ChatMessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    /** What the chat list shows of a message. */
    static String summaryOf(ChatMessageEntity message) {
        // Type 1 is a picture and type 2 a voice clip; any other type shows its content as text.
        if (message.type == 1) {
            return "[图片]";
        } else if (message.type == 2) {
            return "[语音]";
        }
        return message.content;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, and the ViewHolder in the tag saves repeating the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatMessageEntity message = messages.get(position);
        // The sender is looked up by the message's uid and sid, with group 0.
        UserProfileMiniEntity sender = UserProfileCacheController.getInstance().getProfile(message.uid, 0, message.sid);
        SessionUtils.loadAvatarUrl(context, holder.avatarView, sender.avatar);
        holder.nameView.setText(sender.name);
        // dateline holds seconds, and formatDateTime gets milliseconds.
        holder.timeView.setText(DateUtils.formatDateTime(message.dateline * 1000L));

        // A recycled row may still carry the voice listener of another message, so it is cleared
        // before each bind.
        holder.contentView.setOnClickListener(null);
        if (message.type == 1) {
            holder.contentView.setVisibility(View.GONE);
            holder.picView.setVisibility(View.VISIBLE);
            // For a picture, content holds what loadPlainImage loads, and the text view is hidden.
            SessionUtils.loadPlainImage(context, holder.picView, message.content);
        } else {
            holder.picView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            if (message.type == 2) {
                holder.contentView.setText(summaryOf(message));
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a voice clip, content is what VoicePlayer plays; the listener
                        // captures this row's message.
                        VoicePlayer.getInstance().play(message.content);
                    }
                });
            } else {
                // The faces are scaled to the text size of the view.
                holder.contentView.setText(EmojiHelper.getInstance().parse(message.content, holder.contentView.getTextSize()));
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView timeView;
        final TextView contentView;
        final ImageView picView;

        ViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            picView = (ImageView) view.findViewById(R.id.iv_pic);
        }
    }
}
