/*
 * Shows a class's students with avatar, name, a membership badge and a comment button, and wires
 * each button to a SpaceCommentClickListener. The context and class id are package-visible because
 * that listener reads them when it launches the comment screen. getView picks the button's style
 * from the entity's type and then sets its visibility from the flag, so the flag step decides
 * whether the button shows. setEntities both stores the list and calls notifyDataSetChanged, so
 * callers need no separate refresh.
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
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.StudentSpaceEntity;

import java.util.ArrayList;

public class SpaceListAdapter extends BaseAdapter {

    Context context;
    /**
     * Sent as the cid extra when the comment screen opens.
     */
    long classId;
    private ArrayList<StudentSpaceEntity> entities;

    public SpaceListAdapter(Context context, long classId) {
        this.context = context;
        this.classId = classId;
    }

    public void setEntities(ArrayList<StudentSpaceEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpaceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_space_list, null);
            holder = new SpaceViewHolder();
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.vipImage = (ImageView) convertView.findViewById(R.id.iv_open_vip);
            holder.commentText = (TextView) convertView.findViewById(R.id.tv_comment);
            holder.bubbleLayout = (LinearLayout) convertView.findViewById(R.id.ll_bubble);
            convertView.setTag(holder);
        } else {
            holder = (SpaceViewHolder) convertView.getTag();
        }
        StudentSpaceEntity en = entities.get(position);
        holder.nameText.setText(en.name);
        SessionUtils.loadAvatarUrl(context, holder.avatarImage, en.avatar);
        // The bubble starts hidden on every bind, so a recycled row that showed a bubble earlier
        // does not keep it; only the branches below turn it back on.
        holder.bubbleLayout.setVisibility(View.GONE);
        // Type 0 gets the blue-text style, type 2 hides the button, and any other type gets the
        // white-text style and shows the bubble.
        if (en.type == 0) {
            holder.commentText.setText("给评价");
            holder.commentText.setTextColor(context.getResources().getColor(R.color.bg_growth_space_blue));
            holder.commentText.setBackgroundResource(R.drawable.sel_btn_comment_blue);
        } else if (en.type == 2) {
            holder.commentText.setVisibility(View.GONE);
        } else {
            holder.commentText.setText("立即评价");
            holder.commentText.setTextColor(context.getResources().getColor(R.color.white));
            holder.commentText.setBackgroundResource(R.drawable.sel_btn_comment_blue2);
            holder.bubbleLayout.setVisibility(View.VISIBLE);
        }

        // Every flag branch sets the button's visibility, so a GONE from a type 2 row never
        // lingers on a recycled row. For flags 0, 3, 4 and any other value, the button and bubble
        // show only for type 1; for flags 1 and 2 the button shows for any type but 2, and the
        // bubble keeps what the type step chose. Example: flag 1 with type 0 shows the blue button
        // with no bubble, while flag 0 with type 0 hides both.
        if (en.flag == 0) {
            holder.vipImage.setBackgroundResource(R.drawable.icon_close_vip);
            if (en.type == 1) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.bubbleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentText.setVisibility(View.GONE);
                holder.bubbleLayout.setVisibility(View.GONE);
            }
        } else if (en.flag == 1) {
            holder.vipImage.setBackgroundResource(R.drawable.icon_open_vip);
            if (en.type == 2) {
                holder.commentText.setVisibility(View.GONE);
            } else {
                holder.commentText.setVisibility(View.VISIBLE);
            }
        } else if (en.flag == 2) {
            holder.vipImage.setBackgroundResource(R.drawable.icon_on_trial_vip);
            if (en.type == 2) {
                holder.commentText.setVisibility(View.GONE);
            } else {
                holder.commentText.setVisibility(View.VISIBLE);
            }
        } else if (en.flag == 3 || en.flag == 4) {
            holder.vipImage.setBackgroundResource(R.drawable.icon_arrearage_vip);
            if (en.type == 1) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.bubbleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentText.setVisibility(View.GONE);
                holder.bubbleLayout.setVisibility(View.GONE);
            }
        } else {
            holder.vipImage.setBackgroundResource(R.drawable.icon_close_vip);
            if (en.type == 1) {
                holder.commentText.setVisibility(View.VISIBLE);
                holder.bubbleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.commentText.setVisibility(View.GONE);
                holder.bubbleLayout.setVisibility(View.GONE);
            }
        }
        // A fresh listener is set on each bind, so a recycled row's button acts on the entity it
        // now shows rather than the one it held before.
        holder.commentText.setOnClickListener(new SpaceCommentClickListener(this,en));

        return convertView;
    }

    private class SpaceViewHolder {
        ImageView avatarImage;
        TextView nameText;
        ImageView vipImage;
        TextView commentText;
        LinearLayout bubbleLayout;
    }

}
