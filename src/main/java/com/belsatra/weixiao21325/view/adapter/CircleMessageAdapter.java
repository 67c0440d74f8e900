/*
 * Shows circle messages one per row, binding each message's subject, text and avatar through a
 * recycled view holder. The list is held by reference and replaced through setMessages, which does
 * not refresh on its own. getCount reads the list directly, so the list must not be null.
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
import com.belsatra.weixiao21325.model.jentity.CircleMessageEntity;

import java.util.List;

public class CircleMessageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CircleMessageEntity> messages;
    private Context context;

    public CircleMessageAdapter(List<CircleMessageEntity> messages, Context context) {
        inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
    }

    public void setMessages(List<CircleMessageEntity> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up one position earlier: position 1 returns the first message. Position 0, or any
        // position above the list size, returns null.
        position --;
        if (position >= 0 && position < messages.size()) {
            return messages.get(position);
        }
        return null;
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
            // Holder views are looked up once here and stored in the row's tag, so recycled rows
            // skip findViewById.
            convertView = inflater.inflate(R.layout.item_circle_message, null);

            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.newMark = (ImageView) convertView.findViewById(R.id.iv_new);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.introText = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        CircleMessageEntity message = messages.get(position);
        holder.nameText.setText(message.subject);
        holder.introText.setText(message.message);


        // Avatar loading is handed to SessionUtils along with the message's avatar value.
        SessionUtils.loadAvatarUrl(context, holder.avatarImage, message.avatar);

        return convertView;
    }

    class MessageViewHolder {
        ImageView avatarImage;
        ImageView newMark;
        TextView nameText;
        TextView introText;
        TextView countText;
    }
}
