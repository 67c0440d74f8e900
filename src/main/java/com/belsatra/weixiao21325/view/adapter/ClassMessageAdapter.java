/*
 * Feeds a list with class message rows, one per ClassMessageEntity, and recycles row views through
 * a view holder kept in each row's tag. Each row shows the name, the message text and the avatar.
 * Unprocessed entries also show an arrow, and processed ones show a coloured status label instead.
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
import com.belsatra.weixiao21325.model.jentity.ClassMessageEntity;

import java.util.List;

public class ClassMessageAdapter extends BaseAdapter {

    private List<ClassMessageEntity> items;

    private LayoutInflater inflater;

    private Context context;

    public ClassMessageAdapter(List<ClassMessageEntity> items, Context context) {
        this.inflater = LayoutInflater.from(context);

        this.items = items;
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List<ClassMessageEntity> items) {
        this.items = items;
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range index instead of throwing.
        return this.items == null || position < 0 || position >= this.items.size() ? null
                : this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ClassMessageViewHolder holder;

        // Inflates and looks up child views only for a fresh row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ClassMessageViewHolder();
            convertView = this.inflater.inflate(R.layout.item_class_message, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_right);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.introText = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.applyText = (TextView) convertView.findViewById(R.id.tv_apply);
            convertView.setTag(holder);
        } else {
            holder = (ClassMessageViewHolder) convertView.getTag();
        }

        // Unlike getItem, this indexes the list directly, with no bounds or null check.
        ClassMessageEntity entity = this.items.get(position);
        holder.nameText.setText(entity.getRealname());

        // Processed 0 shows the arrow and hides the label. Any other processed value shows the
        // label instead: result 1 is shown as approved in blue, and every other result as rejected
        // in red.
        if (entity.getProcessed() == 0) {
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.applyText.setVisibility(View.GONE);
        } else {
            holder.rightIcon.setVisibility(View.GONE);
            holder.applyText.setVisibility(View.VISIBLE);

            if (entity.getResult() == 1) {
                holder.applyText.setText("已通过");
                holder.applyText.setTextColor(context.getResources().getColor(R.color.blue_common));
            } else {
                holder.applyText.setText("已拒绝");
                holder.applyText.setTextColor(context.getResources().getColor(R.color.red_3_ff0000));
            }
        }

        holder.introText.setText(entity.getMsg());
        SessionUtils.loadAvatarUrl(context, holder.avatar, entity.getAvatar());
        return convertView;
    }

    class ClassMessageViewHolder {

        ImageView avatar;

        ImageView rightIcon;

        TextView nameText;

        TextView introText;

        TextView applyText;
    }
}
