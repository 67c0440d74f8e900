/*
 * Binds a list of teacher attendance records to ListView rows. Each row shows the teacher's name,
 * first arrival time, last departure time and a monthly count. The type passed to the constructor
 * picks the mode. Type 1 shows card status and captions the count as attendance done this month.
 * Any other value ignores card status and captions the count as late arrivals or early departures.
 * getView reuses row views through a ViewHolder kept in each row's tag.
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
import com.belsatra.weixiao21325.model.jentity.CheckInTeachersEntity;

import java.util.ArrayList;

public class CheckInTeachersAdapter extends BaseAdapter {

    /**
     * Public, and replaceable through setTeachers. getCount treats null as empty, but getItem and
     * getView index into it directly, so they need it non-null.
     */
    public ArrayList<CheckInTeachersEntity> teachers;
    private Context context;
    private LayoutInflater inflater;
    //type = 1,考勤
    private int type;

    public CheckInTeachersAdapter(Context context, ArrayList<CheckInTeachersEntity> teachers, int type) {
        super();
        this.teachers = teachers;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must notify the
     * adapter before the list redraws with the new data.
     */
    public void setTeachers(ArrayList<CheckInTeachersEntity> teachers) {
        this.teachers = teachers;
    }

    @Override
    public int getCount() {
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        return position >= teachers.size() ? null : teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh row is inflated and has its children looked up; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sign_in_teachers_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.firstTimeView = (TextView) convertView.findViewById(R.id.tv_first_time);
            holder.lastTimeView = (TextView) convertView.findViewById(R.id.tv_last_time);
            holder.lateCountView = (TextView) convertView.findViewById(R.id.tv_come_late);
            holder.thisMonthView = (TextView) convertView.findViewById(R.id.tv_this_month);
            holder.noCardView = (TextView) convertView.findViewById(R.id.tv_no_card);
            holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.ll_have_card);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.iv_right);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CheckInTeachersEntity teacher = teachers.get(position);
        holder.nameView.setText(teacher.name);
        if (type == 1) {
            // A card value of 0 shows only the no-card notice and hides the time details and the
            // right arrow. Any nonzero value shows the details and the arrow instead.
            if (teacher.card == 0) {//未办卡
                holder.noCardView.setVisibility(View.VISIBLE);
                holder.cardLayout.setVisibility(View.GONE);
                holder.rightIcon.setVisibility(View.GONE);
            } else {
                holder.noCardView.setVisibility(View.GONE);
                holder.cardLayout.setVisibility(View.VISIBLE);
                holder.rightIcon.setVisibility(View.VISIBLE);
            }
        } else{
            // Outside type 1 the card status is ignored and the details are shown; the right arrow
            // is not touched in this branch.
            holder.noCardView.setVisibility(View.GONE);
            holder.cardLayout.setVisibility(View.VISIBLE);
        }


        // A dateline of 0 means no record and gets the not-yet-arrived label. Otherwise it is
        // scaled by 1000 before DateUtils.formatTime, so 1500000000 is passed as 1500000000000.
        // The first and last records must be non-null.
        if (teacher.first.dateline == 0) {
            holder.firstTimeView.setText("未入校");
        } else {
            holder.firstTimeView.setText(DateUtils.formatTime(teacher.first.dateline * 1000) + "入校");
        }

        if (teacher.last.dateline == 0) {
            holder.lastTimeView.setText("未离校");
        } else {
            holder.lastTimeView.setText(DateUtils.formatTime(teacher.last.dateline * 1000) + "离校");
        }

        // Both modes show the same count. Only its caption and its nonzero color differ, and a
        // count of zero is drawn in the secondary text color either way.
        if (type == 1) {
            holder.lateCountView.setText(teacher.count + "");
            holder.thisMonthView.setText("本月已考勤");
            if (teacher.count == 0) {
                holder.lateCountView.setTextColor(context.getResources().getColor(R.color.text_second_color));
            } else {
                holder.lateCountView.setTextColor(context.getResources().getColor(R.color.common_tab));
            }
        } else {
            holder.lateCountView.setText(teacher.count + "");
            holder.thisMonthView.setText("本月迟到/早退");
            if (teacher.count == 0) {
                holder.lateCountView.setTextColor(context.getResources().getColor(R.color.text_second_color));
            } else {
                holder.lateCountView.setTextColor(context.getResources().getColor(R.color.text_come_late));
            }
        }


        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById; lateCountView holds the
     * count in both modes.
     */
    private class ViewHolder {
        TextView nameView;
        TextView firstTimeView;
        TextView lastTimeView;
        TextView lateCountView;
        TextView thisMonthView;
        TextView noCardView;
        LinearLayout cardLayout;
        ImageView rightIcon;
    }

}
