/*
 * Lists the users who liked a post, one avatar and name per row, using a view holder kept in each
 * row's tag. getCount and getItem treat a null list as empty. setLoves swaps the list without
 * refreshing, so notifyDataSetChanged must follow.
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
import com.belsatra.weixiao21325.model.jentity.CircleLoveEntity;

import java.util.List;

public class LoveListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<CircleLoveEntity> loves;

    public LoveListAdapter(Context context, List<CircleLoveEntity> loves) {
        this.loves = loves;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setLoves(List<CircleLoveEntity> loves) {
        this.loves = loves;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView, which indexes loves directly, is not reached.
        return loves == null ? 0 : loves.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list returns null; a non-empty list still throws for a position outside
        // it.
        if (loves == null || loves.isEmpty()) {
            return null;
        }
        return loves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoveViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_love_time_line, null);
            holder = new LoveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LoveViewHolder) convertView.getTag();
        }

        CircleLoveEntity love = loves.get(position);
        // The like's uid is passed to SessionUtils together with the avatar value.
        SessionUtils.loadAvatarWithClick(context, holder.avatarImage, love.avatar, love.uid);
        holder.nameText.setText(love.name);

        return convertView;
    }

    static class LoveViewHolder {
        ImageView avatarImage;
        TextView nameText;
        ImageView timeImage;

        public LoveViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.tv_name);
            avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
            timeImage = (ImageView) convertView.findViewById(R.id.iv_time);
        }
    }
}
