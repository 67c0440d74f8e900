/*
 * Shows a list of course names with a check icon on the one whose id matches the selected id, and
 * a divider under every row except the last. The selected id comes from the constructor and can
 * change through setSelectedId, which redraws the list; setCourses swaps data without redrawing.
 * Row views are reused through a holder kept in the view tag.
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
import com.belsatra.weixiao21325.model.jentity.SiftCourseEntity;

import java.util.List;

/**
 * 筛选课程adapter
 */
public class SiftCourseAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SiftCourseEntity> courses;
	/**
	 * Compared against each entity's id in getView; a value matching no course leaves every row
	 * unchecked.
	 */
	private long selectedId;

	public SiftCourseAdapter2(List<SiftCourseEntity> courses, Context context, long id) {

		inflater = LayoutInflater.from(context);
		this.courses = courses;
		this.context = context;
		this.selectedId = id;
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh the list.
	 */
	public void setCourses(List<SiftCourseEntity> courses) {
		this.courses = courses;
	}

	@Override
	public int getCount() {
		// Requires a non-null list; a null list from the constructor or setCourses makes this
		// throw.
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return position >= courses.size() ? null : courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		SiftCourseViewHolder holder = null;
		if (convertView == null) {
			holder = new SiftCourseViewHolder();
			convertView = inflater.inflate(R.layout.item_sift_classes, null);
			holder.courseName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
			holder.divider = (ImageView) convertView.findViewById(R.id.iv_divider);
			convertView.setTag(holder);
		} else {
			holder = (SiftCourseViewHolder) convertView.getTag();
		}

		SiftCourseEntity entity = courses.get(position);
		holder.courseName.setText(entity.name);
		// The divider is first made visible so a recycled former last row shows it again, then
		// hidden below only for the current last row.
		holder.divider.setVisibility(View.VISIBLE);
		if (selectedId == entity.id) {
			holder.checkedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkedIcon.setVisibility(View.GONE);
		}

		// With a single course, that one row has no divider.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setSelectedId(long id) {
		this.selectedId = id;
		notifyDataSetChanged();
	}

	class SiftCourseViewHolder {
		TextView courseName;
		ImageView checkedIcon;
		ImageView divider;
	}
}
