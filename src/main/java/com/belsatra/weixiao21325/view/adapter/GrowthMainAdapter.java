/*
 * Shows at most one row, the latest exam from the growth data set by setData. getCount returns 1
 * only when the growth, its exam and the exam's profile are all present, so getView can read them
 * without checks. The ranks go through rankText, which reads the growth's ranking rule. The class
 * id and user id given at construction go into the intent when the row is tapped.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.view.activity.growthspace.ScoreMainActivity;

/**
 * The growth centre of one student: the latest exam with its total, date and class and school
 * ranks. Tapping it opens the student's score page for the class.
 */
public class GrowthMainAdapter extends BaseAdapter {

    private Activity activity;
    private long classId;
    private long uid;
    private GrowthMainEntity growth;

    public GrowthMainAdapter(Activity activity, long classId, long uid) {
        this.activity = activity;
        this.classId = classId;
        this.uid = uid;
    }

    public void setData(GrowthMainEntity growth) {
        this.growth = growth;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any missing level hides the row, so getView never runs on incomplete data.
        return growth == null || growth.exam == null || growth.exam.profile == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return growth.exam;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_growth_main_exam, null);
        }
        GrowthMainEntity.Exam exam = growth.exam;
        ((TextView) convertView.findViewById(R.id.tv_score_title)).setText(exam.profile.name);
        ((TextView) convertView.findViewById(R.id.tv_score_all)).setText(exam.profile.score);
        ((TextView) convertView.findViewById(R.id.tv_update_time)).setText(DateUtils.formatDate(exam.profile.dateline * 1000L));
        ((TextView) convertView.findViewById(R.id.tv_class_rank)).setText(rankText(exam.clazz));
        ((TextView) convertView.findViewById(R.id.tv_school_rank)).setText(rankText(exam.school));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ScoreMainActivity.class);
                // The score page receives the class id as cid and the user id as number.
                intent.putExtra("cid", classId);
                intent.putExtra("number", uid);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Rule 2 ranks by grade, any other rule by number; "--" when the part has no rank.
     */
    private String rankText(GrowthMainEntity.Part part) {
        if (part == null || part.rank == null) {
            return "--";
        }
        // Example: under rule 2, a part with grd "A" and val "12" shows "A"; with no rule or any
        // other rule it shows "12". A null or empty value in the chosen field also gives "--".
        String rank = growth.rule != null && growth.rule.rule == 2 ? part.rank.grd : part.rank.val;
        return rank == null || rank.isEmpty() ? "--" : rank;
    }
}
