/*
 * Binds forum threads to list rows: subject, formatted time, author name, view and reply counts,
 * pinned and digest badges, and an avatar. Rows are inflated once and their views are cached in a
 * ForumsViewHolder; each bind refills them from the entity at that position. Tapping the avatar of
 * a thread with a positive uid opens that user's profile through ForumsUserListener, which uses
 * this adapter's context.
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

public class ForumsAdapter extends BaseAdapter {
    private ArrayList<ForumsListEntity> entities;
    private LayoutInflater inflater;
    Context context;
    /**
     * List position of the row whose actions are open (the screen's own thread), 0 when none is.
     */
    public int currentForumItem;

    public ForumsAdapter(ArrayList<ForumsListEntity> entities, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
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
        ForumsViewHolder holder;
        if (convertView == null) {
            holder = new ForumsViewHolder();
            convertView = inflater.inflate(R.layout.item_forums_list, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.viewCount = (TextView) convertView.findViewById(R.id.tv_liu_lan_count);
            holder.replyCount = (TextView) convertView.findViewById(R.id.tv_ping_lun_count);
            holder.topIcon = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.digestIcon = (ImageView) convertView.findViewById(R.id.iv_jing);
            holder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ForumsViewHolder) convertView.getTag();
        }
        ForumsListEntity item = entities.get(position);
        holder.title.setText(item.subject);
        // dateline is in seconds and is scaled to milliseconds before DateUtils formats it.
        holder.time.setText(DateUtils.formatForumTime(item.dateline * 1000l));
        holder.userName.setText(item.username);
        holder.viewCount.setText(item.viewnum);
        holder.replyCount.setText(item.replynum);
        // The pinned badge shows for any stick value other than empty or "0", so both "1" and "2"
        // show it.
        if (StringUtils.isEmpty(item.stick) || "0".equals(item.stick)) {
            holder.topIcon.setVisibility(View.GONE);
        } else {
            holder.topIcon.setVisibility(View.VISIBLE);
        }
        // The digest badge follows the same rule: empty or "0" hides it, and any other value shows
        // it.
        if (StringUtils.isEmpty(item.digest) || "0".equals(item.digest)) {
            holder.digestIcon.setVisibility(View.GONE);
        } else {
            holder.digestIcon.setVisibility(View.VISIBLE);
        }
        final long uid = item.uid;
        // The avatar is reloaded on every bind so a recycled row shows the current author rather
        // than the previous one.
        SessionUtils.loadAvatarUrl(context, holder.avatar, item.avatar);
        // Only threads with a positive uid get a profile link on the avatar.
        if (uid > 0) {
            holder.avatar.setOnClickListener(new ForumsUserListener(this, uid));
        }
        return convertView;
    }

    /**
     * Holds one row's views after the first lookup so that rebinding does no findViewById calls.
     */
    class ForumsViewHolder {
        TextView title;
        TextView time;
        TextView userName;
        ImageView avatar;
        TextView viewCount;
        TextView replyCount;
        LinearLayout background;
        ImageView topIcon;
        ImageView digestIcon;
    }
}
