/*
 * Renders a list of SubjectEntity rows, each with the course name, a tick image whose drawable
 * follows the subject's selected flag, and a divider that is hidden on the last row. Data arrives
 * through setSubjects, and until it is called the count is zero. getItem and getItemId carry no
 * per-row data, so a row's subject is identified only by its position in the list passed to
 * setSubjects.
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
import com.belsatra.weixiao21325.model.jentity.SubjectEntity;

import java.util.ArrayList;

public class JobAdapter extends BaseAdapter {

    private ArrayList<SubjectEntity> subjects;

    private LayoutInflater inflater;

    public JobAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without notifying observers; changes to the entities' selected flags
     * appear on the next redraw.
     */
    public void setSubjects(ArrayList<SubjectEntity> subjects) {
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return subjects != null ? subjects.size() : 0;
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
        JobViewHolder holder;
        if (convertView == null) {
            holder = new JobViewHolder();
            convertView = inflater.inflate(R.layout.item_select_job, null);
            holder.jobText = (TextView) convertView.findViewById(R.id.tv_job);
            holder.tickImage = (ImageView) convertView.findViewById(R.id.iv_tick);
            holder.lineImage = (ImageView) convertView.findViewById(R.id.iv_line);
            convertView.setTag(holder);
        } else {
            holder = (JobViewHolder) convertView.getTag();
        }
        // The divider is reset to visible first because a recycled convert view may come from the
        // last row, where it was hidden.
        holder.lineImage.setVisibility(View.VISIBLE);
        SubjectEntity subject = subjects.get(position);
        holder.jobText.setText(subject.course);
        if (subject.selected) {
            holder.tickImage.setBackgroundResource(R.drawable.rb_gander_big_p);
        } else {
            holder.tickImage.setBackgroundResource(R.drawable.rb_gander_big_d);
        }
        // With 4 subjects only position 3 hides its divider, so no line appears below the final
        // row.
        if (position == getCount() - 1) {
            holder.lineImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    class JobViewHolder {

        TextView jobText;

        ImageView tickImage;

        ImageView lineImage;

    }

}
