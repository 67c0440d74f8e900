/*
 * Lists subscription accounts, each row showing the account name and picture, the title and time
 * of its latest article, and an unread badge. Rows cache their views in a SubscriptionViewHolder
 * built from the inflated view and kept in its tag. setItems stores the list and notifies the list
 * view; while no list is set, the count is zero and getItem returns null.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.SubscriptionItemEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class SubscriptionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SubscriptionItemEntity> items;

    public SubscriptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (items == null) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscriptionItemEntity SubscriptionItemEntity = null;

        SubscriptionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subscription, null);
            holder = new SubscriptionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubscriptionViewHolder) convertView.getTag();
        }

        // Every field after the name is read from the entity's article, so each item needs a
        // non-null article for the bind to complete.
        SubscriptionItemEntity = items.get(position);

        holder.nameText.setText(SubscriptionItemEntity.name);
        holder.contentText.setText(SubscriptionItemEntity.article.title);
        // The badge caps the count at "9+": 5 shows "5", 12 shows "9+", and 0 or less hides the
        // badge so a recycled row does not keep an old number.
        if (SubscriptionItemEntity.article.count > 0) {
            holder.newText.setVisibility(View.VISIBLE);
            if (SubscriptionItemEntity.article.count > 9) {
                holder.newText.setText("9+");
            } else {
                holder.newText.setText(String.valueOf(SubscriptionItemEntity.article.count));
            }
        } else {
            holder.newText.setVisibility(View.GONE);
        }
        // The dateline is multiplied by 1000, so it is treated as seconds; the 1000L makes the
        // product long, so a large int dateline cannot overflow before formatting.
        holder.timeText.setText(DateUtils.formatTime(SubscriptionItemEntity.article.dateline * 1000L));
        // The default icon serves both while the picture loads and when loading fails, and
        // dontAnimate skips the fade as recycled rows swap images.
        Glide.with(context).load(SubscriptionItemEntity.pic).dontAnimate().placeholder(R.drawable.icon_subscription_d).error(R.drawable.icon_subscription_d).into(holder.picImage);

        return convertView;
    }

    public void setItems(ArrayList<SubscriptionItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    final static class SubscriptionViewHolder {
        LinearLayout allLayout;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView newText;
        ImageView picImage;

        /**
         * Performs all view lookups once, when the row is first inflated.
         */
        public SubscriptionViewHolder(View view) {
            this.allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.timeText = (TextView) view.findViewById(R.id.tv_time);
            this.contentText = (TextView) view.findViewById(R.id.tv_content);
            this.newText = (TextView) view.findViewById(R.id.tv_new);
            this.picImage = (ImageView) view.findViewById(R.id.iv_pic);
        }
    }

}
