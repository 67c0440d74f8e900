/*
 * Shows one row per exam from a score list, with the total score, exam title, update date, and
 * class and school rank, average and highest score. setScoreList replaces the whole data set and
 * redraws; until it is called, getCount is zero and no rows appear. The list's rule value decides
 * how ranks appear: 1 shows the numeric rank, 2 shows the grade, and any other value shows
 * placeholders. The arrow beside each rank is picked from the ord field: gt means rise, lt means
 * decline, and anything else means level.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ExamEntity;
import com.belsatra.weixiao21325.model.jentity.ExamScoreListEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExamScoreAdapter extends BaseAdapter {


    private Context context;
    private ExamScoreListEntity scoreList;

    public ExamScoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return scoreList == null ? 0 : scoreList.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items: getItem always returns null and getItemId always returns
        // 0, so an exam can only be read from the score list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setScoreList(ExamScoreListEntity list) {
        this.scoreList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamScoreViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_single_score_list, null);
            viewHolder = new ExamScoreViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamScoreViewHolder) convertView.getTag();
        }
        // Reads the exam straight from the score list, which only setScoreList sets.
        bindRow(viewHolder, scoreList.list.get(position));
        return convertView;
    }

    /**
     * Fills one row. The text and visibility are set on both branches of each check because the
     * row may be recycled from another exam.
     */
    private void bindRow(ExamScoreViewHolder viewHolder, ExamEntity examEntity) {
        viewHolder.totalScoreView.setText(examEntity.profile.score);
        viewHolder.titleView.setText(examEntity.profile.name);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // dateline is in seconds; multiplying by 1000L turns it into the milliseconds Date expects
        // and does the product in long arithmetic, so large values do not overflow int. The
        // pattern is formatted in the device's default time zone.
        String dateTime = format.format(new Date(examEntity.profile.dateline * 1000L));
        viewHolder.dateView.setText("更新时间:" + dateTime);
        // An empty rank value or an empty grade sends the class rank to placeholder state before
        // the rule is consulted at all.
        if (StringUtils.isEmpty(examEntity.clazz.rank.val) || TextUtils.isEmpty(examEntity.clazz.rank.grd)) {
            viewHolder.classRankView.setText("--");
            viewHolder.classRankIcon.setVisibility(View.INVISIBLE);
        } else {
            // 实级排名
            if (scoreList.rule.rule == 1) {
                // In numeric mode, a non-numeric value or a rank of 0 counts as no rank; for
                // example val "0" shows --, while val "12" shows 12 with the arrow.
                if (StringUtils.isNumeric(examEntity.clazz.rank.val) && Integer.valueOf(examEntity.clazz.rank.val) != 0) {
                    viewHolder.classRankView.setText(examEntity.clazz.rank.val);
                    viewHolder.classRankIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.classRankView.setText("--");
                    viewHolder.classRankIcon.setVisibility(View.INVISIBLE);
                }
            } else if (scoreList.rule.rule == 2) {
                // 等级排名
                if (StringUtils.isEmpty(examEntity.clazz.rank.grd)) {
                    viewHolder.classRankView.setText("--");
                    viewHolder.classRankIcon.setVisibility(View.INVISIBLE);
                } else {
                    // Grade mode shows the grade text in place of a number.
                    viewHolder.classRankView.setText(examEntity.clazz.rank.grd);
                    viewHolder.classRankIcon.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.classRankView.setText("--");
                viewHolder.classRankIcon.setVisibility(View.INVISIBLE);
            }
            // The arrow picture is set from ord in every rule mode, leaving the visibility chosen
            // above as it is.
            if ("gt".equals(examEntity.clazz.rank.ord)) {
                // 排名上升
                viewHolder.classRankIcon.setBackgroundResource(R.drawable.icon_rise);
            } else if ("lt".equals(examEntity.clazz.rank.ord)) {
                // 排名下降
                viewHolder.classRankIcon.setBackgroundResource(R.drawable.icon_decline);
            } else {
                // 排名持平
                viewHolder.classRankIcon.setBackgroundResource(R.drawable.icon_equal);
            }
            // A non-numeric val hides the class arrow after all, so in grade mode the arrow needs
            // a numeric val too; for example rule 2 with grd "A" and val "x" shows A with no
            // arrow.
            if (!StringUtils.isNumeric(examEntity.clazz.rank.val)) {
                viewHolder.classRankIcon.setVisibility(View.INVISIBLE);
            }
        }
        // Class average and highest are shown as given, whatever the rank state.
        viewHolder.classAvgView.setText(examEntity.clazz.avg);
        viewHolder.classHighestView.setText(examEntity.clazz.max);

        // School average and highest are written first and then overwritten with -- on every path
        // that finds no usable school rank, whereas the class columns keep their values.
        viewHolder.schoolAvgView.setText(examEntity.school.avg);
        viewHolder.schoolHighestView.setText(examEntity.school.max);
        if (StringUtils.isEmpty(examEntity.school.rank.val) || StringUtils.isEmpty(examEntity.school.rank.grd)) {
            viewHolder.schoolAvgView.setText("--");
            viewHolder.schoolHighestView.setText("--");
            viewHolder.schoolRankView.setText("--");
            viewHolder.schoolRankIcon.setVisibility(View.INVISIBLE);
        } else {
            // 实级排名
            if (scoreList.rule.rule == 1) {
                // In numeric mode, a zero or non-numeric school rank blanks all three school
                // columns, not just the rank.
                if (StringUtils.isNumeric(examEntity.school.rank.val)&& Integer.valueOf(examEntity.school.rank.val) != 0) {
                    viewHolder.schoolRankView.setText(examEntity.school.rank.val);
                    viewHolder.schoolRankIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.schoolAvgView.setText("--");
                    viewHolder.schoolHighestView.setText("--");
                    viewHolder.schoolRankView.setText("--");
                    viewHolder.schoolRankIcon.setVisibility(View.INVISIBLE);
                }
            } else if (scoreList.rule.rule == 2) {
                // 等级排名
                if (StringUtils.isEmpty(examEntity.school.rank.grd)) {
                    viewHolder.schoolAvgView.setText("--");
                    viewHolder.schoolHighestView.setText("--");
                    viewHolder.schoolRankView.setText("--");
                    viewHolder.schoolRankIcon.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.schoolRankView.setText(examEntity.school.rank.grd);
                    viewHolder.schoolRankIcon.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.schoolAvgView.setText("--");
                viewHolder.schoolHighestView.setText("--");
                viewHolder.schoolRankView.setText("--");
                viewHolder.schoolRankIcon.setVisibility(View.INVISIBLE);
            }
            // No later check hides the school arrow for a non-numeric val, unlike the class arrow.
            if ("gt".equals(examEntity.school.rank.ord)) {
                // 排名上升
                viewHolder.schoolRankIcon.setBackgroundResource(R.drawable.icon_rise);
            } else if ("lt".equals(examEntity.school.rank.ord)) {
                // 排名下降
                viewHolder.schoolRankIcon.setBackgroundResource(R.drawable.icon_decline);
            } else {
                // 排名持平
                viewHolder.schoolRankIcon.setBackgroundResource(R.drawable.icon_equal);
            }

        }
    }

    /**
     * Caches the eleven views of a row, which are looked up by id once, when the row is inflated.
     */
    private class ExamScoreViewHolder {
        /**
         * 考试标题
         */
        private TextView titleView;
        /**
         * 时间
         */

        private TextView dateView;
        /**
         * 总分
         */
        private TextView totalScoreView;
        /**
         * 班级排名名次
         */
        private TextView classRankView;
        /**
         * 班级平均分
         */
        private TextView classAvgView;
        /**
         * 班级最高分
         */
        private TextView classHighestView;
        /**
         * 全校排名名次
         */
        private TextView schoolRankView;
        /**
         * 全校平均分
         */
        private TextView schoolAvgView;
        /**
         * 全校最高分
         */
        private TextView schoolHighestView;
        /**
         * 班级排名箭头
         */
        private ImageView classRankIcon;
        /**
         * 学校排名箭头
         */
        private ImageView schoolRankIcon;

        private ExamScoreViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.tv_exam_title);
            dateView = (TextView) convertView.findViewById(R.id.tv_date);
            totalScoreView = (TextView) convertView.findViewById(R.id.tv_total_score);
            classRankView = (TextView) convertView.findViewById(R.id.tv_class_rank);
            classAvgView = (TextView) convertView.findViewById(R.id.tv_class_avg);
            classHighestView = (TextView) convertView.findViewById(R.id.tv_class_highest);
            schoolRankView = (TextView) convertView.findViewById(R.id.tv_school_rank);
            schoolAvgView = (TextView) convertView.findViewById(R.id.tv_school_avg);
            schoolHighestView = (TextView) convertView.findViewById(R.id.tv_school_highest);
            classRankIcon = (ImageView) convertView.findViewById(R.id.iv_class_rank);
            schoolRankIcon = (ImageView) convertView.findViewById(R.id.iv_school_rank);
        }
    }
}
