/*
 * Backs a list view with department entries. Each row view is inflated once and its child views
 * are cached in a holder stored as the view's tag. Each row shows only the entry's tagname. The
 * icon is hidden and the second text cleared on every bind, so recycled rows carry no stale
 * content.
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
import com.belsatra.weixiao21325.model.jentity.BureauDepartmentEntity;

import java.util.List;

public class BureauDepartmentAdapter extends BaseAdapter {
	private List<BureauDepartmentEntity> departments;
	private Context context;
	private LayoutInflater inflater;

	public BureauDepartmentAdapter(List<BureauDepartmentEntity> courses, Context context) {
		inflater = LayoutInflater.from(context);
		this.departments = courses;
		this.context = context;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must trigger a
	 * refresh for the list to redraw.
	 */
	public void setDepartments(List<BureauDepartmentEntity> courses) {
		this.departments = courses;
	}

	@Override
	public int getCount() {
		// Assumes a non-null list; a null list from the constructor or setDepartments makes this
		// throw.
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing; negative positions still
		// reach get and throw.
		return position >= departments.size() ? null : departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		BureauDepartmentViewHolder holder = null;
		if (convertView == null) {
			holder = new BureauDepartmentViewHolder();
			convertView = inflater.inflate(R.layout.item_choose_class, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_setting_name);
			holder.memberText = (TextView) convertView.findViewById(R.id.tv_member);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new);
			// Storing the holder as the tag lets the reuse branch skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (BureauDepartmentViewHolder) convertView.getTag();
		}

		BureauDepartmentEntity entity = departments.get(position);
		holder.newIcon.setVisibility(View.GONE);
		holder.nameText.setText(entity.tagname);
		holder.memberText.setText("");
		return convertView;
	}
	
	static class BureauDepartmentViewHolder {
		TextView nameText;
		TextView memberText;
		ImageView newIcon;
	}
}
