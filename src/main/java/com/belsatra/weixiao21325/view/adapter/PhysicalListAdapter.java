/*
 * Lists physical test entries from a PhysicalListEntity, showing update time, title, a grade or
 * level chosen by the list's rule, and the score. Entries the user has read are drawn in the read
 * colour. Read state is loaded from NewsReadController for userId at construction, and
 * refreshReadRecords reloads it into the same list. refreshReadRecords does not call
 * notifyDataSetChanged, so colours change only on the next redraw. setPhysicalList replaces the
 * data and redraws, and only the last row shows the bottom layout.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.PhysicalEntity;
import com.belsatra.weixiao21325.model.jentity.PhysicalListEntity;
import com.belsatra.weixiao21325.model.jentity.ReadEntity;

import java.util.ArrayList;

public class PhysicalListAdapter extends BaseAdapter {
	
	private PhysicalListEntity physicalList;
	private NewsReadController repository;
	private long userId;
	private Context context;
	private ArrayList<ReadEntity> readRecords;
	
	public PhysicalListAdapter(Context context, PhysicalListEntity mPhysicalList, NewsReadController repository, long userId) {
		this.context = context;
		this.physicalList = mPhysicalList;
		this.repository = repository;
		this.userId = userId;
		// refreshReadRecords later calls clear and addAll on this object, so the list returned
		// here must be non-null and modifiable.
		this.readRecords = this.repository.getReadRecords(userId);
	}
	
	public void setPhysicalList(PhysicalListEntity list){
		this.physicalList = list;
		notifyDataSetChanged();
	}
	
	public void refreshReadRecords(){
		// Refills the same list in place instead of replacing it, and leaves the redraw to the
		// caller.
		readRecords.clear();
		readRecords.addAll(repository.getReadRecords(userId));
	}

	@Override
	public int getCount() {
		// A null physicalList counts as empty. Once it is set, its list must not be null.
		return physicalList == null ? 0 : physicalList.list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_physical_list, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.gradeView = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			holder.rankTitleView = (TextView) convertView.findViewById(R.id.tv_rank_title);
			// The colours the views were inflated with are saved once per row view, so an unread
			// row recycled from a read row can get them back.
			holder.titleColors = holder.titleView.getTextColors();
			holder.timeColors = holder.timeView.getTextColors();
			holder.rankTitleColors = holder.rankTitleView.getTextColors();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PhysicalEntity entity = physicalList.list.get(position);
		// dateline is multiplied by 1000 to turn seconds into milliseconds for
		// DateUtils.formatTime. The long literal makes the product a long, so large second counts
		// cannot overflow an int.
		holder.timeView.setText("更新时间："+DateUtils.formatTime(entity.dateline * 1000l));
		holder.titleView.setText(entity.title);
		// Read rows use the read colour and unread rows restore the colours the view was inflated with.
		if(isRead(entity.pid)){
			int clr = context.getResources().getColor(R.color.text_read);
			holder.titleView.setTextColor(clr);
			holder.timeView.setTextColor(clr);
			holder.rankTitleView.setTextColor(clr);
		}else{
			holder.titleView.setTextColor(holder.titleColors);
			holder.timeView.setTextColor(holder.timeColors);
			holder.rankTitleView.setTextColor(holder.rankTitleColors);
		}
		// Rule 1 shows the numeric grade, with a dash for a grade of 0 or less. Rule 2 shows the
		// level text, with a dash when it is empty. Any other rule shows a dash. physicalList.rule
		// and entity.rank must not be null.
		if(physicalList.rule.rule == 1){//根据成绩规则显示
			if(entity.rank.grade <= 0){
				holder.gradeView.setText("——");
			}else{
				holder.gradeView.setText(String.valueOf(entity.rank.grade));
			}
		} else if(physicalList.rule.rule == 2){//根据等级规则显示
			if(TextUtils.isEmpty(entity.rank.level)){
				holder.gradeView.setText("——");
			}else{
				holder.gradeView.setText(entity.rank.level);
			}
		}else{
			holder.gradeView.setText("——");
		}
		// The grade colour is set on every bind, whatever the read state, so the grade column
		// never takes the read colour.
		holder.gradeView.setTextColor(context.getResources().getColor(R.color.text_growth_body));
		// Concatenating with an empty string passes a String, because setText with an int would be
		// read as a resource ID.
		holder.scoreView.setText(""+entity.score);
		// Only the last row shows the bottom layout. Both branches are needed because rows are
		// recycled.
		if(position == getCount() - 1){
			holder.bottomLayout.setVisibility(View.VISIBLE);
		}else{
			holder.bottomLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Scans readRecords one by one for a record whose id equals the entry's pid, so the cost grows
	 * with the number of records on every bind. A null or empty list means unread.
	 */
	private boolean isRead(long productId) {
		if(readRecords == null || readRecords.isEmpty()){
			return false;
		}
		for (ReadEntity record : readRecords) {
			if(productId == record.id){
				return true;
			}
		}
		return false;
	}

	
	class ViewHolder{
		private TextView titleView;
		private TextView timeView;
		private TextView gradeView;
		private TextView scoreView;
		private LinearLayout bottomLayout;
		private TextView rankTitleView;
		private ColorStateList titleColors;
		private ColorStateList timeColors;
		private ColorStateList rankTitleColors;
	}
}
