/*
 * Renders examine message items as list rows: an apply type icon, a type name, a title, a status
 * icon chosen by exact status text, up to three extra data lines and a formatted time. Each bind
 * first restores default visibilities, then hides or shows parts for the item, because recycled
 * rows keep whatever the previous item left. setItems replaces the list and notifies observers. A
 * null list yields an empty view.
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
import com.belsatra.weixiao21325.model.jentity.ExaminMessageItemEntity;

import java.util.ArrayList;

public class ExamineMessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ExaminMessageItemEntity> items;
    private LayoutInflater inflater;

    public ExamineMessageAdapter(Context context, ArrayList<ExaminMessageItemEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<ExaminMessageItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when setItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamineItemHolder holder;
        if (convertView == null) {
            holder = new ExamineItemHolder();
            convertView = inflater.inflate(R.layout.item_examine_message_layout, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExamineItemHolder) convertView.getTag();
        }

        // Both icons default to visible and the three data lines default to hidden, so later
        // branches only need to hide or reveal. Without this reset, a row reused from an item with
        // three lines would still show them.
        holder.typeIcon.setVisibility(View.VISIBLE);
        holder.statusIcon.setVisibility(View.VISIBLE);

        holder.firstView.setVisibility(View.GONE);
        holder.secondView.setVisibility(View.GONE);
        holder.thirdView.setVisibility(View.GONE);

        ExaminMessageItemEntity entity = items.get(position);
        holder.applyTypeView.setText(entity.name);
        holder.mainTitleView.setText(entity.title);

        // apply 0 through 3 each choose a type icon; any other value hides it for this row.
        if (entity.apply == 0) {
            holder.typeIcon.setBackgroundResource(R.drawable.icon_examin_leave);
        } else if (entity.apply == 1) {
            holder.typeIcon.setBackgroundResource(R.drawable.icon_examin_car_pooling);
        } else if (entity.apply == 2) {
            holder.typeIcon.setBackgroundResource(R.drawable.icon_examin_repair);
        } else if (entity.apply == 3) {
            holder.typeIcon.setBackgroundResource(R.drawable.icon_examin_document);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }

        // status must equal one of eight labels exactly, with no trimming. A null or unknown
        // status hides the icon. These icons use setImageResource, while the type icon uses a
        // background.
        if ("审批中".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_leave_loading);
        } else if ("已通过".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_leave_passed);
        } else if ("已完成".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_accepts_finish);
        } else if ("已驳回".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_leave_turn_down);
        } else if ("已撤销".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_leave_recall);
        } else if ("已作废".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_leave_cancel);
        } else if ("受理中".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_accepts);
        } else if ("待受理".equals(entity.status)) {
            holder.statusIcon.setImageResource(R.drawable.icon_repair_wait);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }

        // Lines are revealed in order by list size. For example, size 2 shows the first and second
        // lines while the third stays hidden from the reset. A null or empty list shows none.
        if (entity.data != null && entity.data.size() > 0) {
            String first = entity.data.get(0);
            // 公文类型显示三行，其余一行
            if (entity.apply == 3) {
                // Max lines is set on every bind because a recycled first view keeps the limit
                // from the previous item.
                holder.firstView.setMaxLines(3);
            } else {
                holder.firstView.setMaxLines(1);
            }
            holder.firstView.setText(first);
            holder.firstView.setVisibility(View.VISIBLE);
        }
        if (entity.data != null && entity.data.size() > 1) {
            String second = entity.data.get(1);
            holder.secondView.setText(second);
            holder.secondView.setVisibility(View.VISIBLE);
        }

        if (entity.data != null && entity.data.size() > 2) {
            String third = entity.data.get(2);
            holder.thirdView.setText(third);
            holder.thirdView.setVisibility(View.VISIBLE);
        }

        // dateline is scaled by 1000L to milliseconds as a long before formatting.
        holder.timeView.setText(DateUtils.formatDateTime(entity.dateline * 1000L));

        return convertView;
    }

    /**
     * bindViews must run once on each newly inflated row before the holder is used; getView calls
     * it before storing the holder as the tag.
     */
    class ExamineItemHolder {
        //审批类型icon
        ImageView typeIcon;
        //审批类型字样
        TextView applyTypeView;
        //审批状态icon
        ImageView statusIcon;
        //审批主体标题
        TextView mainTitleView;
        //附加信息，最多三行
        TextView firstView;
        TextView secondView;
        TextView thirdView;

        TextView timeView;

        public void bindViews(View view) {
            typeIcon = (ImageView) view.findViewById(R.id.iv_apply_type);
            applyTypeView = (TextView) view.findViewById(R.id.tv_apply_type);
            mainTitleView = (TextView) view.findViewById(R.id.tv_main_title);
            firstView = (TextView) view.findViewById(R.id.tv_first);
            secondView = (TextView) view.findViewById(R.id.tv_second);
            thirdView = (TextView) view.findViewById(R.id.tv_third);
            timeView = (TextView) view.findViewById(R.id.tv_apply_time);
            statusIcon = (ImageView) view.findViewById(R.id.iv_apply_status);
        }
    }
}
