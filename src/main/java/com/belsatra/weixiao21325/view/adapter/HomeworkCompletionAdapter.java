/*
 * Lists the students of one homework with a single shared state: the state number given with the
 * list picks the label shown on every row. No context is kept; rows are inflated from the parent's
 * context.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.HomeworkCompletionEntity;

import java.util.ArrayList;

/**
 * The students of one homework in one state (3 not done, 0 not graded, 2 done): each row the
 * student's name and the state.
 */
public class HomeworkCompletionAdapter extends BaseAdapter {

    private ArrayList<HomeworkCompletionEntity> students;
    /**
     * One state for the whole list: 3 and 0 have their own labels, and any other value gets the
     * done label.
     */
    private int state;

    public HomeworkCompletionAdapter(ArrayList<HomeworkCompletionEntity> students, int state) {
        this.students = students;
        this.state = state;
    }

    /**
     * Replaces the list and the state without notifying, so the rows change only when the list is
     * next told to redraw.
     */
    public void setData(ArrayList<HomeworkCompletionEntity> students, int state) {
        this.students = students;
        this.state = state;
    }

    @Override
    public int getCount() {
        return students == null ? 0 : students.size();
    }

    @Override
    public Object getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the list's layout parameters without
            // attaching the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homework_completion, parent, false);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(students.get(position).name);
        if (state == 3) {
            holder.stateText.setText("未完成");
        } else if (state == 0) {
            holder.stateText.setText("未批改");
        } else {
            holder.stateText.setText("已完成");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView stateText;
    }
}
