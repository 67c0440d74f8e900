/*
 * Binds the user's own forum threads to rows much like the general forum list, but with a
 * different layout, a different time format and an author name that can be hidden. The displayed
 * name uses the entity's name and falls back to username. Avatar taps on threads with a positive
 * uid open the profile through MyForumsUserListener, which uses this adapter's context.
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
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsListEntity;

import java.util.ArrayList;

public class MyForumsAdapter extends BaseAdapter {
    private ArrayList<ForumsListEntity> entities;
    private LayoutInflater inflater;
    /**
     * Fixed at construction because there is no setter; it decides on every bind whether the
     * author name row shows.
     */
    private boolean showName = false;
    Context context;

    public MyForumsAdapter(ArrayList<ForumsListEntity> entities, Context context, boolean isShowName) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.showName = isShowName;
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void setEntities(ArrayList<ForumsListEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return position > entities.size() ? null : entities.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyForumsViewHolder holder;
        if (convertView == null) {
            holder = new MyForumsViewHolder();
            convertView = inflater.inflate(R.layout.item_forums_list_my, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.viewCount = (TextView) convertView.findViewById(R.id.tv_liu_lan_count);
            holder.replyCount = (TextView) convertView.findViewById(R.id.tv_ping_lun_count);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.digestIcon = (ImageView) convertView.findViewById(R.id.iv_jing);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.bgAll = (LinearLayout) convertView.findViewById(R.id.ll_bg_all);
            convertView.setTag(holder);
        } else {
            holder = (MyForumsViewHolder) convertView.getTag();
        }
        ForumsListEntity item = entities.get(position);
        holder.title.setText(item.subject);
        // dateline is in seconds and is scaled to milliseconds before formatMyForumTime formats
        // it.
        holder.time.setText(DateUtils.formatMyForumTime(item.dateline * 1000l));
        String name = item.name;
        // A thread with an empty name and the username "li" shows "li".
        if (StringUtils.isEmpty(name)) {
            name = item.username;
        }
        holder.userName.setText(name);
        holder.viewCount.setText(item.viewnum);
        holder.replyCount.setText(item.replynum);
        holder.userName.setVisibility(View.VISIBLE);
        // showName alone decides the final visibility of the author name.
        if (showName) {
            holder.userName.setVisibility(View.VISIBLE);
        } else {
            holder.userName.setVisibility(View.GONE);
        }
        // The pinned badge is hidden for an empty or "0" stick value and shown for any other
        // value.
        if (StringUtils.isEmpty(item.stick) || "0".equals(item.stick)) {
            holder.topIcon.setVisibility(View.GONE);
        } else {
            holder.topIcon.setVisibility(View.VISIBLE);
        }
        // The digest badge follows the same rule as the pinned badge.
        if (StringUtils.isEmpty(item.digest) || "0".equals(item.digest)) {
            holder.digestIcon.setVisibility(View.GONE);
        } else {
            holder.digestIcon.setVisibility(View.VISIBLE);
        }
        final long uid = item.uid;
        // The avatar is reloaded on each bind so a recycled row shows the current author.
        SessionUtils.loadAvatarUrl(context, holder.avatar, item.avatar);
        // Only threads with a positive uid get a profile link on the avatar.
        if (uid > 0) {
            holder.avatar.setOnClickListener(new MyForumsUserListener(this, uid));
        }
        return convertView;
    }

    /**
     * Holds one row's views after the first lookup, including the extra outer background layout.
     */
    class MyForumsViewHolder {
        TextView title;
        TextView time;
        TextView userName;
        ImageView avatar;
        TextView viewCount;
        TextView replyCount;
        LinearLayout background;
        LinearLayout bgAll;
        ImageView topIcon;
        ImageView digestIcon;
    }
}
