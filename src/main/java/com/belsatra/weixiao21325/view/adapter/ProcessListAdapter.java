/*
 * Binds each approval step of a leave request to a row of item_leave_process showing name, status,
 * an optional note and a formatted time. Each row is inflated once, and its four text views are
 * cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.LeaveDetailEntity;

import java.util.List;

/**
 * The approval steps of a leave request: who, the outcome, the remark (when there is one) and
 * when.
 */
public class ProcessListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LeaveDetailEntity.Process> steps;

    public ProcessListAdapter(List<LeaveDetailEntity.Process> steps, Context context) {
        this.steps = steps;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; it does not call notifyDataSetChanged itself.
     */
    public void setData(List<LeaveDetailEntity.Process> steps) {
        this.steps = steps;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows before data arrives.
        return steps == null ? 0 : steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, one is inflated and its views are cached in a holder set as the
        // tag; a recycled row reads that holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_leave_process, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            holder.noteText = (TextView) convertView.findViewById(R.id.tv_note);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeaveDetailEntity.Process step = steps.get(position);
        holder.nameText.setText(step.name);
        holder.statusText.setText(step.status);
        // The note view is hidden for an empty note and made visible again otherwise, because a
        // recycled row may still be hidden from an earlier step.
        if (StringUtils.isEmpty(step.note)) {
            holder.noteText.setVisibility(View.GONE);
        } else {
            holder.noteText.setVisibility(View.VISIBLE);
            holder.noteText.setText(step.note);
        }
        // dateline is multiplied by the long 1000L, so the product is computed as a long.
        holder.timeText.setText(DateUtils.formatDateTime(step.dateline * 1000L));
        return convertView;
    }

    static class ViewHolder {
        TextView nameText;
        TextView statusText;
        TextView noteText;
        TextView timeText;
    }
}
