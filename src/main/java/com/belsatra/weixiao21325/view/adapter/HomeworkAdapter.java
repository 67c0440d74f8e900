/*
 * Binds homework entries to list rows that show the title, send date, sender and answer status,
 * and opens the matching screen when a row is tapped. Rows are grouped by calendar day. The first
 * row of a day shows the date header, and a row that closes a day shows a footer with that day's
 * summed expected minutes, which getCumulativeTimes works out recursively. Whether the final row
 * gets a footer depends on the list length compared with a size resource and on allFinished. The
 * setters only store values and do not call notifyDataSetChanged themselves.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.HomeworkContentEntity;
import com.belsatra.weixiao21325.view.activity.classes.ClassForumDetailActivity;
import com.belsatra.weixiao21325.view.activity.classes.HomeworkContentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeworkAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private ArrayList<HomeworkContentEntity> entities;
    /**
     * Passed to either target screen as the "cid" extra.
     */
    private long classId;
    /**
     * Passed to either target screen as the "title" extra.
     */
    private String title;
    /**
     * Only consulted for the last row when the list is at least as long as the size resource; when
     * true, that row gets no footer.
     */
    private boolean allFinished;
    /**
     * dateline is in seconds, hence the multiplication by 1000L wherever these formats are
     * applied.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
    /**
     * Month-and-day key used to decide whether two entries fall on the same day; the year is not
     * part of it.
     */
    private SimpleDateFormat dateKeyFormat = new SimpleDateFormat("MMdd");
    /**
     * Hides every expected-time footer and adds a long-press delete handler to each row.
     */
    private boolean editMode = false;

    public HomeworkAdapter(ArrayList<HomeworkContentEntity> entities, Context context, long classId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.classId = classId;
    }

    public void setEntities(ArrayList<HomeworkContentEntity> entities) {
        this.entities = entities;
    }

    public void setAllFinished(boolean allFinished) {
        this.allFinished = allFinished;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for one.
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

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkViewHolder holder;
        HomeworkContentEntity entity = null;
        if (convertView == null) {
            holder = new HomeworkViewHolder();
            convertView = inflater.inflate(R.layout.item_task_list, null);
            holder.titleView= (TextView) convertView.findViewById(R.id.tv_title);
            holder.answerIcon= (ImageView) convertView.findViewById(R.id.iv_answer);
            holder.topDateView= (TextView) convertView.findViewById(R.id.tv_time_top);
            holder.bottomDateView= (TextView) convertView.findViewById(R.id.tv_time_bottom);
            holder.senderView= (TextView) convertView.findViewById(R.id.tv_sender);
            holder.seeView= (TextView) convertView.findViewById(R.id.tv_see);
            holder.replyView= (TextView) convertView.findViewById(R.id.tv_reply);
            holder.completeView= (TextView) convertView.findViewById(R.id.tv_complete);
            holder.stateIcon= (ImageView) convertView.findViewById(R.id.iv_state);
            holder.timeLayout= (LinearLayout) convertView.findViewById(R.id.ll_time);
            holder.topLayout= (LinearLayout) convertView.findViewById(R.id.ll_top);
            holder.bottomLayout= (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            holder.expectLayout= (LinearLayout) convertView.findViewById(R.id.ll_bg_expect);
            holder.allLayout= (LinearLayout) convertView.findViewById(R.id.ll_bg_all);
            holder.expectView= (TextView) convertView.findViewById(R.id.tv_expect);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkViewHolder) convertView.getTag();
        }

        entity = entities.get(position);

        // Both views are hidden on every bind, and nothing in this adapter makes them visible
        // again.
        holder.seeView.setVisibility(View.GONE);
        holder.replyView.setVisibility(View.GONE);

        //显示作业标题
        holder.titleView.setText(entity.title);
        //显示作业创建日期
        String topDate = dayFormat.format(new Date(entity.dateline * 1000L));
        // For an entry on 5 March, the header reads "05" above "03月".
        holder.topDateView.setText(topDate);
        String bottomDate = monthFormat.format(new Date(entity.dateline * 1000L));
        holder.bottomDateView.setText(bottomDate);
        //显示作业发送者名字
        holder.senderView.setText(entity.name);

        //作业在线回答模块
        holder.completeView.setVisibility(View.GONE);
        // completeView was just reset because views are recycled. Version 6 always shows the
        // online icon, and the finished count appears only when answer is 1. When
        // SessionUtils.isParentOrNone() is true, state 3 shows unanswered, state 2 shows complete,
        // and other states hide the icon.
        if (entity.version == 6) {
            if (entity.answer == 1) {
                holder.completeView.setVisibility(View.VISIBLE);
                holder.completeView.setText(entity.finished + "");
            }
            holder.answerIcon.setVisibility(View.VISIBLE);
            holder.answerIcon.setImageResource(R.drawable.icon_homework_online);
            if (SessionUtils.isParentOrNone()) {
                holder.stateIcon.setVisibility(View.VISIBLE);
                if (entity.state == 3) {
                    holder.stateIcon.setImageResource(R.drawable.icon_homework_unanswer);
                } else if (entity.state == 2) {
                    holder.stateIcon.setImageResource(R.drawable.icon_homework_complete);
                } else {
                    holder.stateIcon.setVisibility(View.GONE);
                }
            } else {
                holder.stateIcon.setVisibility(View.GONE);
            }
        } else if (entity.version == 5) {
            if (entity.answer == 1) {
                holder.answerIcon.setVisibility(View.VISIBLE);
                holder.answerIcon.setImageResource(R.drawable.icon_homework_answer);
                holder.completeView.setVisibility(View.VISIBLE);
                holder.completeView.setText(entity.finished + "");
                if (SessionUtils.isParentOrNone()) {
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    if (entity.state == 3) {
                        holder.stateIcon.setImageResource(R.drawable.icon_homework_unanswer);
                    } else if (entity.state == 0) {
                        holder.stateIcon.setImageResource(R.drawable.icon_homework_uncorrect);
                    } else if (entity.state == 2) {
                        holder.stateIcon.setImageResource(R.drawable.icon_homework_complete);
                    } else {
                        holder.stateIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.stateIcon.setVisibility(View.GONE);
                }
            } else {
                holder.answerIcon.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
            }
        } else {
            // Every other version hides both icons, so a recycled row shows neither.
            holder.answerIcon.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.GONE);
        }

        // The footer strip is reset first, so a recycled row shows it only when it is the last
        // row.
        holder.bottomLayout.setVisibility(View.GONE);
        if (position == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.timeLayout.setVisibility(View.VISIBLE);
        } else {
            // With a single entry, position 0 takes the first branch, so its bottom strip stays
            // hidden.
            if (position == getCount()-1) {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }
            SimpleDateFormat format = new SimpleDateFormat("MMdd");
            String dateTop = format.format(new Date(entity.dateline * 1000L));
            HomeworkContentEntity lastEntity = entities.get(position - 1);
            String dateBottom = format.format(new Date(lastEntity.dateline * 1000L));
            // The header shows only when this entry's day differs from the previous one. INVISIBLE
            // keeps the date column's space, while GONE removes the header row.
            if (!dateTop.equals(dateBottom)) {
                holder.topLayout.setVisibility(View.VISIBLE);
                holder.timeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.topLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (editMode) {
            holder.expectLayout.setVisibility(View.GONE);
        } else {
            // The size resource is parsed as an integer and throws if it is not numeric. Below
            // that length, the last row always closes a day.
            if (entities.size() < Integer.valueOf(context.getString(R.string.size))) {
                if (position == entities.size() - 1) {
                    holder.expectLayout.setVisibility(View.VISIBLE);
                    showExpectTime(holder.expectView, position);
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("MMdd");
                    String dateTop = format.format(new Date(entity.dateline * 1000L));
                    // Compares against the following entry. For days 0305, 0305, 0306, footers
                    // appear on rows 1 and 2 but not on row 0.
                    HomeworkContentEntity lastEntity = entities.get(position + 1);
                    String dateBottom = format.format(new Date(lastEntity.dateline * 1000L));
                    if (!dateTop.equals(dateBottom)) {
                        holder.expectLayout.setVisibility(View.VISIBLE);
                        showExpectTime(holder.expectView, position);
                    } else {
                        holder.expectLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (position == entities.size() - 1) {
                    // Once the list reaches the resource length, the last row's footer depends
                    // only on allFinished.
                    if (allFinished) {
                        holder.expectLayout.setVisibility(View.GONE);
                    } else {
                        holder.expectLayout.setVisibility(View.VISIBLE);
                        showExpectTime(holder.expectView, position);
                    }
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("MMdd");
                    String dateTop = format.format(new Date(entity.dateline * 1000L));
                    HomeworkContentEntity lastEntity = entities.get(position + 1);
                    String dateBottom = format.format(new Date(lastEntity.dateline * 1000L));
                    if (!dateTop.equals(dateBottom)) {
                        holder.expectLayout.setVisibility(View.VISIBLE);
                        showExpectTime(holder.expectView, position);
                    } else {
                        holder.expectLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        // A new listener is made on each bind, so a recycled row opens the entity it shows now.
        holder.allLayout.setOnClickListener(new HomeworkClickListener(this, entity));
        if (editMode) {
            // Long-press is attached only in edit mode, where it broadcasts a delete request for
            // this row.
            holder.allLayout.setOnLongClickListener(new HomeworkLongClickListener(this, entity, position));
        }

        return convertView;
    }

    /**
     * Builds "总预计完成时间 N 分钟" with N in blue and the rest in grey. The label contains no digits, so
     * indexOf finds the number itself. For N = 45, the spans cover the label, then "45", then "
     * 分钟" through the end.
     */
    private void showExpectTime(TextView expectView, int currentPos) {
        int expectTime = getCumulativeTimes(currentPos);
        String text = "总预计完成时间 " + expectTime + " 分钟";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan textStyle1 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
        spannableString.setSpan(textStyle1, 0, text.indexOf("" + expectTime), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan textStyle2 = new ForegroundColorSpan(Color.rgb(63, 151, 238));
        spannableString.setSpan(textStyle2, text.indexOf("" + expectTime), text.indexOf("" + expectTime) + ("" + expectTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan textStyle3 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
        spannableString.setSpan(textStyle3, text.indexOf(" 分钟"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        expectView.setText(spannableString);
    }

    /**
     * Sums times backward over consecutive entries that share the same month-day key, stopping at
     * a day change or at position 0. With times 10, 20, 15 on 0305, 0306, 0306, position 2 gives
     * 15 + 20 = 35, and the recursion depth equals the day's entry count.
     */
    private int getCumulativeTimes(int position) {
        int time = 0;

        if (position == 0) {
            return entities.get(0).times;
        } else if (dateKeyFormat.format(new Date(entities.get(position).dateline * 1000L)).equals(dateKeyFormat.format(new Date(entities.get(position-1).dateline * 1000L)))) {
            time = entities.get(position).times + getCumulativeTimes(position - 1);
        } else {
            time = entities.get(position).times;
        }

        return time;
    }

    /**
     * Caches the row's views in the convertView tag, so recycled rows skip findViewById.
     */
    static class HomeworkViewHolder {
        TextView titleView;
        ImageView answerIcon;
        TextView topDateView;
        TextView bottomDateView;
        TextView senderView;
        TextView seeView;
        TextView replyView;
        TextView completeView;
        ImageView stateIcon;
        LinearLayout timeLayout;
        LinearLayout topLayout;
        LinearLayout bottomLayout;
        LinearLayout expectLayout;
        LinearLayout allLayout;
        TextView expectView;
    }

    /**
     * Version 1 opens the forum detail screen with type 2. Every other version opens
     * HomeworkContentActivity, with type 1 for version 5, type 2 for version 6 and no type extra
     * otherwise.
     */
    void openHomework(HomeworkContentEntity entity) {
        if (entity.version == 1) {
            // 打开论坛讨论帖详情页面
            Intent intent = new Intent(context, ClassForumDetailActivity.class);
            intent.putExtra("forumsId", entity.tid);
            intent.putExtra("type", 2);
            intent.putExtra("cid", classId);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeworkContentActivity.class);
            intent.putExtra("cid", classId);
            intent.putExtra("tid", entity.tid);
            intent.putExtra("title", title);
            if (entity.version == 5) {
                intent.putExtra("type", 1);
            } else if (entity.version == 6) {
                intent.putExtra("type", 2);
            }
            context.startActivity(intent);
        }
    }
}
