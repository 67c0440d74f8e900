/*
 * Binds event entities to rows of an event list. Each row shows a range icon picked from the tag
 * type, the title, the member count, a start-end time range, the location, a status icon and an
 * optional poster loaded with Glide. Rows are recycled through an EventItemHolder stored as the
 * view tag, which caches the child views. setEvents only swaps the list reference, so callers must
 * call notifyDataSetChanged themselves for the list to redraw.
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
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.EventEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class EventListAdapter extends BaseAdapter {

    private ArrayList<EventEntity> events;
    private LayoutInflater inflater;
    private Context context;

    public EventListAdapter(ArrayList<EventEntity> events, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.events = events;
        this.context = context;
    }

    public void setEvents(ArrayList<EventEntity> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        // events must not be null, since size is called on it directly.
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return position > events.size() ? null : events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_event_lists_items, null);
            holder = new EventItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EventItemHolder) convertView.getTag();
        }
        EventEntity entity = events.get(position);
        // mtagtype is trimmed before comparing, so padded values still match. A null mtagtype
        // throws here. Any value other than class or league falls back to the school icon.
        if ("class".equals(entity.mtagtype.trim())) {
            holder.rangeIcon.setBackgroundResource(R.drawable.icon_event_list_type_class);
        } else if ("league".equals(entity.mtagtype.trim())) {
            holder.rangeIcon.setBackgroundResource(R.drawable.icon_event_list_league);
        } else {
            holder.rangeIcon.setBackgroundResource(R.drawable.icon_event_list_type_school);
        }

        holder.titleView.setText(entity.title);
        holder.memberCountView.setText(entity.membernum);
        //活动开始时间：starttime
        String startTime = DateUtils.formatEventDate(entity.starttime * 1000L);
        startTime += "-";
        String endTime = DateUtils.formatEventDate(entity.endtime * 1000L);
        startTime += endTime;
        holder.timeView.setText(startTime);

        holder.locationView.setText(entity.location);
        if (entity.status) {
            holder.statusIcon.setBackgroundResource(R.drawable.icon_event_list_event_over);
        } else {
            holder.statusIcon.setBackgroundResource(R.drawable.icon_event_list_event_going);
        }

        // Visibility is set in both branches because a recycled row may carry the previous row's
        // state. An empty poster hides the view instead of showing the placeholder.
        if (StringUtils.isEmpty(entity.poster)) {
            holder.posterView.setVisibility(View.GONE);
        } else {
            holder.posterView.setVisibility(View.VISIBLE);
            String posterUrl = entity.poster;
            // dontAnimate skips Glide's transition. The same drawable is shown while loading and
            // on error.
            Glide.with(context).load(posterUrl).dontAnimate().placeholder(R.drawable.img_school_news)
                    .error(R.drawable.img_school_news)
                    .into(holder.posterView);
        }
        return convertView;
    }

    public void reset() {
    }

    /**
     * Filled once per inflated row and stored as its tag, so getView avoids repeated findViewById
     * calls.
     */
    static final class EventItemHolder {
        //活动图片
        ImageView posterView;
        //活动状态
        ImageView statusIcon;
        //活动范围
        ImageView rangeIcon;
        //活动标题
        TextView titleView;
        //活动开始结束时间
        TextView timeView;
        //活动地点
        TextView locationView;
        //活动参加人数
        TextView memberCountView;

        public EventItemHolder(View view) {
            this.posterView = (ImageView) view.findViewById(R.id.iv_event_poster);
            this.statusIcon = (ImageView) view.findViewById(R.id.iv_event_status);
            this.rangeIcon = (ImageView) view.findViewById(R.id.iv_event_range);
            this.titleView = (TextView) view.findViewById(R.id.tv_event_title);
            this.locationView = (TextView) view.findViewById(R.id.tv_event_location);
            this.memberCountView = (TextView) view.findViewById(R.id.tv_event_join_count);
            this.timeView = (TextView) view.findViewById(R.id.tv_event_start_end_time);
        }

    }

}
