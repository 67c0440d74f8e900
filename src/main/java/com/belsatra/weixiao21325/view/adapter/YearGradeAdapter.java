/*
 * Lists year grades for the class filter screen and puts a check icon on the grade whose yeargrade
 * equals the selected yearGrade. setYearGrade changes the selection and redraws, while setItems
 * swaps the list without redrawing.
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
import com.belsatra.weixiao21325.model.jentity.YearGradeEntity;

import java.util.List;

/**
 * 筛选年级页面adapter，实现BaseAdapter，显示年级列表。选择年级时调用。
 */

public class YearGradeAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<YearGradeEntity> items;
	private Context context;
	/**
	 * The selected key. It must be non-null because getView calls equals on it.
	 */
	private String yearGrade;
	
	public YearGradeAdapter(List<YearGradeEntity> items,String yearGrade, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.yearGrade=yearGrade;
	}

	public void setItems(List<YearGradeEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must be non-null.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		return position >= this.items.size() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		YearGradeViewHolder holder;
		if (convertView == null) {
			holder = new YearGradeViewHolder();
			convertView = this.inflater.inflate(R.layout.item_sift_classes, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
			convertView.setTag(holder);
		} else {
			holder = (YearGradeViewHolder) convertView.getTag();
		}
		YearGradeEntity yearGradeEntity = this.items.get(position);
		holder.nameView.setText(yearGradeEntity.name);
		
		// Both branches set the icon because a recycled row may still show the previous check.
		if(this.yearGrade.equals(yearGradeEntity.yeargrade)){
			holder.checkedIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.checkedIcon.setVisibility(View.GONE);
		}
		// The divider is looked up on each bind rather than held in the holder, and it is shown on
		// every row.
		View divider = convertView.findViewById(R.id.iv_divider);
		divider.setVisibility(View.VISIBLE);		
		
		return convertView;
	}
	
	/**
	 * notifyDataSetChanged makes every visible row rerun the match above, which moves the check
	 * mark to the new grade.
	 */
	public void setYearGrade(String yearGrade){
		this.yearGrade = yearGrade;
		this.notifyDataSetChanged();
	}

	class YearGradeViewHolder {
		TextView nameView;
		ImageView checkedIcon;
	}
}
