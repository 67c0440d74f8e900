/*
 * Lists schools grouped by their school field in a ListView, with a group title on the first row
 * of each group and a divider line under rows that are followed by one of the same group. Rows
 * reuse inflated views through a holder stored in the view's tag. Both grouping checks compare an
 * entry only with its neighbours, so the list must already be ordered by school.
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
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolEntity;

import java.util.ArrayList;

public class OtherSchoolAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<OtherSchoolEntity> schools;
	private Context context;

	public OtherSchoolAdapter(Context context, ArrayList<OtherSchoolEntity> schools) {
		this.inflater = LayoutInflater.from(context);
		this.schools = schools;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no views are requested for it.
		return schools != null ? schools.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return schools != null ? schools.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the backing list and redraws; the grouping is worked out again from the new order on
	 * the next bind.
	 */
	public void setSchools(ArrayList<OtherSchoolEntity> schools) {
		this.schools = schools;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OtherSchoolHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_school_list_for_bureau, null);
			holder = new OtherSchoolHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OtherSchoolHolder) convertView.getTag();
		}
		OtherSchoolEntity entity = schools.get(position);

		if (isFirstOfSchool(position)) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(entity.school);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		if (isLastOfSchool(position)) {
			holder.lineView.setVisibility(View.VISIBLE);
		} else {
			holder.lineView.setVisibility(View.GONE);
		}

		holder.nameView.setText(entity.name);
		holder.noteView.setText(entity.intro);
		SessionUtils.loadSchoolAvatar(context, holder.avatarView, entity.logo);
		return convertView;
	}

	/**
	 * True at position 0, or when this entry's school is non-null and differs from the previous
	 * entry's. For example, schools A, A, B give true, false, true, and a null school after
	 * position 0 gives false.
	 */
	private boolean isFirstOfSchool(int position) {
		if (position != 0) {
			if (schools.get(position).school != null && !schools.get(position).school.equals(schools.get(position - 1).school)) {
				return true;
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True when this entry's school is null or equals the next entry's, and false on the last row.
	 * For example, A, A, B give true, false, false, so the line separates rows inside one group.
	 */
	private boolean isLastOfSchool(int position) {
		if (position != getCount() - 1) {
			if (schools.get(position).school == null || schools.get(position).school.equals(schools.get(position + 1).school)) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	static final class OtherSchoolHolder {
		TextView titleView;
		TextView nameView;
		TextView noteView;
		ImageView lineView;
		ImageView avatarView;

		public OtherSchoolHolder(View view) {
			this.titleView = (TextView) view.findViewById(R.id.tv_title);
			this.nameView = (TextView) view.findViewById(R.id.tv_name);
			this.noteView = (TextView) view.findViewById(R.id.tv_note);
			this.lineView = (ImageView) view.findViewById(R.id.iv_line);
			this.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
		}
	}
}
