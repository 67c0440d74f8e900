/*
 * Renders courses as rows that show the course name, plus a subscribed label for courses whose
 * subscribe value is 1. The list is kept by reference, and setCourses swaps it without notifying
 * the view, so a redraw needs notifyDataSetChanged.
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
import com.belsatra.weixiao21325.model.jentity.CourseEntity;

import java.util.List;

public class CourseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<CourseEntity> courses;

    public CourseAdapter(List<CourseEntity> courses, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.courses = courses;
    }

    public void setCourses(List<CourseEntity> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        // Expects a non-null list; the constructor and setCourses store whatever reference they
        // receive.
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position >= courses.size()) {
            return null;
        }
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        if (convertView == null) {
            holder = new CourseViewHolder();
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.subscribedView = (TextView) convertView.findViewById(R.id.tv_subscribed);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }
        CourseEntity entity = courses.get(position);
        holder.nameView.setText(entity.name);
        // Arrow and divider are made visible on every bind because a recycled row keeps whatever
        // state it had before.
        holder.arrowIcon.setVisibility(View.VISIBLE);
        holder.dividerView.setVisibility(View.VISIBLE);
        // Only the exact value 1 shows the label; any other value hides it with GONE, so it takes
        // no space.
        if (entity.subscribe == 1) {
            holder.subscribedView.setVisibility(View.VISIBLE);
        } else {
            holder.subscribedView.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Keeps a row's four views in its tag, so each is found only once, when the row is inflated.
     */
    class CourseViewHolder {
        TextView nameView;
        TextView subscribedView;
        ImageView arrowIcon;
        ImageView dividerView;
    }

}
