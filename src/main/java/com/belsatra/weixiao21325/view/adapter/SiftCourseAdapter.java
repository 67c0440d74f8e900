/*
 * Lists courses for a filter screen. Each row shows the course name, a divider, and a check mark
 * when the course's id is in the checked list. setCheckedIds replaces the selection and redraws,
 * while setCourses swaps the data without notifying. The course list must be non-null, since
 * getCount, getItem and getView use it directly.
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

public class SiftCourseAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CourseEntity> courses;
    /**
     * Null until setCheckedIds is called; while it is null, getView leaves the check mark's
     * visibility unchanged.
     */
    private List<Long> checkedIds;

    public SiftCourseAdapter(List<CourseEntity> courses, Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.courses = courses;
    }

    public void setCheckedIds(List<Long> checkedIds) {
        this.checkedIds = checkedIds;
        notifyDataSetChanged();
    }

    /**
     * The caller must call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setCourses(List<CourseEntity> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end.
        return position >= courses.size() ? null : courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sift_classes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkedView = (ImageView) convertView.findViewById(R.id.iv_checked);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.iv_divider);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseEntity course = courses.get(position);
        holder.nameView.setText(course.name);
        holder.dividerView.setVisibility(View.VISIBLE);

        // Only a non-null checked list updates the check mark.
        if (checkedIds != null)
        {
            // With checked ids [3, 7], only the courses with id 3 and 7 show the mark, and an
            // empty list clears every mark. The isEmpty test just skips the search.
            if (!checkedIds.isEmpty() && checkedIds.contains(course.id))
            {
                holder.checkedView.setVisibility(View.VISIBLE);
            } else
            {
                holder.checkedView.setVisibility(View.GONE);
            }
        }

        return convertView;

    }

    class ViewHolder {
        TextView nameView;
        ImageView checkedView;
        ImageView arrowView;
        ImageView dividerView;
    }

}
