/*
 * Lists grades for a filter screen with the same row layout as SiftCourseAdapter, but each row
 * shows a forward arrow instead of a check mark. The grade list must be non-null, since getCount,
 * getItem and getView use it directly. setGrades swaps it without notifying the view.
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
import com.belsatra.weixiao21325.model.jentity.GradeEntity;

import java.util.List;

public class SiftGradeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GradeEntity> grades;

    public SiftGradeAdapter(List<GradeEntity> grades, Context context) {
        super();
        inflater = LayoutInflater.from(context);
        this.grades = grades;
    }

    /**
     * The caller must call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setGrades(List<GradeEntity> grades) {
        this.grades = grades;
    }

    @Override
    public int getCount() {
        return grades.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end.
        return position >= grades.size() ? null : grades.get(position);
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

        GradeEntity grade = grades.get(position);
        holder.nameView.setText(grade.name);
        // The arrow and divider are shown and the check mark hidden on every bind, so a recycled
        // row looks the same whatever it showed before.
        holder.arrowView.setVisibility(View.VISIBLE);
        holder.checkedView.setVisibility(View.GONE);
        holder.dividerView.setVisibility(View.VISIBLE);

        return convertView;

    }

    /**
     * Holds the same four views as the course adapter's holder, since both inflate
     * item_sift_classes.
     */
    class ViewHolder {
        TextView nameView;
        ImageView checkedView;
        ImageView arrowView;
        ImageView dividerView;
    }

}
