package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ReadEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists system messages, greying out the ones found in the owner's read list.
 */
public class SystemMessageAdapter extends BaseAdapter {

    private List<SystemMessageEntity> messages;

    private LayoutInflater inflater;

    private Context context;

    private long ownerId;

    private NewsReadController readStore;

    private ArrayList<ReadEntity> readEntities;

    public SystemMessageAdapter(List<SystemMessageEntity> messages, Context context, NewsReadController readStore, long ownerId) {
        inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
        this.readStore = readStore;
        this.ownerId = ownerId;
        // readEntities stays null when no readStore is given.
        if (readStore != null) {
            readEntities = readStore.getReadList(ownerId);
        }
    }

    public void setMessages(List<SystemMessageEntity> messages) {
        this.messages = messages;
    }

    /**
     * Throws when the adapter was built without a readStore, because readEntities is still null in
     * that case. The caller must notify afterwards.
     */
    public void reloadReads() {
        readEntities.clear();
        if (readStore != null) {
            readEntities.addAll(readStore.getReadList(ownerId));
        }
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // The check uses > rather than >=, so position == size still reaches get and throws.
        return (messages == null || position > messages.size()) ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = inflater.inflate(R.layout.item_system_message, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.messageText = (TextView) convertView.findViewById(R.id.tv_message);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.resultText = (TextView) convertView.findViewById(R.id.tv_result);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.titleColors = holder.titleText.getTextColors();
            holder.messageColors = holder.messageText.getTextColors();
            holder.timeColors = holder.timeText.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        SystemMessageEntity message = messages.get(position);
        holder.titleText.setText(message.subject);
        // Read rows get the grey color and unread rows restore the colors the view was inflated
        // with.
        if (isRead(message.mid)) {
            int color = context.getResources().getColor(R.color.text_read);
            holder.titleText.setTextColor(color);
            holder.messageText.setTextColor(color);
            holder.timeText.setTextColor(color);
        } else {
            holder.titleText.setTextColor(holder.titleColors);
            holder.messageText.setTextColor(holder.messageColors);
            holder.timeText.setTextColor(holder.timeColors);
        }
        // INVISIBLE keeps the row's space when the text is empty, where GONE would have removed
        // it.
        if (StringUtils.isEmpty(message.message)) {
            holder.messageText.setVisibility(View.INVISIBLE);
        } else {
            holder.messageText.setVisibility(View.VISIBLE);
            holder.messageText.setText(message.message);
        }

        // Messages with no action wrap across several lines, while actionable ones are kept to one
        // line.
        if ("none".equals(message.action_command)) {
            holder.titleText.setSingleLine(false);
            holder.messageText.setSingleLine(false);
        } else {
            holder.titleText.setSingleLine(true);
            holder.messageText.setSingleLine(true);
        }

        String time = "";
        // The seconds-based dateline is turned into milliseconds before the today check and
        // formatting.
        boolean today = DateUtils.isToday(new Date(message.dateline * 1000L));
        if (today) {
            time = DateUtils.formatTodayTime(message.dateline * 1000L);
        } else {
            time = DateUtils.formatPastTime(message.dateline * 1000L);
        }
        holder.timeText.setText(time);

        // The result is hidden only for actionable messages not yet processed (proc_flag of 0 or
        // less); otherwise it is shown and colored by its value.
        if (!"none".equals(message.action_command) && message.proc_flag <= 0) {
            holder.resultText.setVisibility(View.GONE);
        } else {
            holder.resultText.setVisibility(View.VISIBLE);
            holder.resultText.setText(message.action_result);
            if ("通过".equals(message.action_result)) {
                holder.resultText.setTextColor(context.getResources().getColor(R.color.systme_message_green));
            } else if ("拒绝".equals(message.action_result)) {
                holder.resultText.setTextColor(context.getResources().getColor(R.color.systme_message_red));
            } else {
                holder.resultText.setTextColor(context.getResources().getColor(R.color.text_note_color));
            }
        }

        String avatar = messages.get(position).avatar;
        if (StringUtils.isEmpty(avatar)) {
            holder.avatarImage.setVisibility(View.GONE);
        } else {
            holder.avatarImage.setVisibility(View.VISIBLE);
            SessionUtils.loadAvatarUrl(context, holder.avatarImage, avatar);
        }

        return convertView;
    }

    /**
     * A linear scan of the read list for each bound row, so its cost grows with the number of read
     * messages.
     */
    private boolean isRead(long id) {
        if (readEntities != null && !readEntities.isEmpty()) {
            for (ReadEntity read : readEntities) {
                if (id == read.id) {
                    return true;
                }
            }
        }
        return false;
    }

    class MessageViewHolder {

        TextView titleText;

        TextView messageText;

        TextView timeText;

        TextView resultText;

        ImageView avatarImage;

        ColorStateList titleColors;

        ColorStateList messageColors;

        ColorStateList timeColors;
    }

}
