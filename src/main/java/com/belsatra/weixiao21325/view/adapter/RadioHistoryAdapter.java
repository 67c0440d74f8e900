/*
 * Shows radio history entries as rows of title, view count and date, reusing inflated rows through
 * a holder kept in the view tag. The list comes from the constructor or from setItems and must not
 * be null, since getCount reads its size directly.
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
import com.belsatra.weixiao21325.model.jentity.SchoolRadioEntity;

import java.util.ArrayList;

public class RadioHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<SchoolRadioEntity> items;

	public RadioHistoryAdapter(ArrayList<SchoolRadioEntity> items, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	/**
	 * Only replaces the list and does not notify the list view; the new items appear on the next
	 * redraw.
	 */
	public void setItems(ArrayList<SchoolRadioEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position > items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioHistoryHolder holder;
		if (convertView == null) {
			holder = new RadioHistoryHolder();
			convertView = inflater.inflate(R.layout.item_school_radio_history, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (RadioHistoryHolder) convertView.getTag();
		}

		SchoolRadioEntity entity = items.get(position);
		holder.titleView.setText(entity.title);
		// Appending an empty string turns the number into text, so setText shows it instead of
		// treating it as a resource id.
		holder.countView.setText(entity.viewnum + "");
		// dateline is in seconds; the long literal 1000l makes the product long arithmetic, giving
		// milliseconds.
		holder.timeView.setText(DateUtils.formatDate(entity.dateline * 1000l));
		return convertView;
	}

	class RadioHistoryHolder {
		TextView titleView;
		TextView countView;
		TextView timeView;
	}
}
