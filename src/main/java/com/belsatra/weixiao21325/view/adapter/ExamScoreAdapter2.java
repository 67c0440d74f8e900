/*
 * Fills a list of exam results, one row per exam, with the title, update date, total score, and
 * class and school rank plus a trend icon. Data arrives through setScoreList, which triggers a
 * redraw. Rows whose profile id appears in the read records from the NewsReadController are drawn
 * in the read color. Those records are fetched once at construction for the given source id and
 * refreshed in place by reloadReadEntities. The list-wide rule field decides whether a rank shows
 * the numeric value or the grade.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ExamEntity;
import com.belsatra.weixiao21325.model.jentity.ExamScoreListEntity;
import com.belsatra.weixiao21325.model.jentity.ReadEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class ExamScoreAdapter2  extends BaseAdapter{

	/**
	 * Null until setScoreList is called. getCount reports zero rows meanwhile, so getView never
	 * reads it while it is null.
	 */
	private ExamScoreListEntity scoreList;
	/**
	 * Formats only the date part, in the device's default time zone.
	 */
	private SimpleDateFormat dateFormat;
	private Context context;	
	private long sourceId;
	/**
	 * Read records for sourceId, compared by id against each exam's profile id.
	 */
	private ArrayList<ReadEntity> readEntities;
	private NewsReadController readStore;

	public ExamScoreAdapter2(Context context,NewsReadController readStore,long sourceId) {
		this.context =context;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		this.readStore = readStore;
		this.sourceId =sourceId;
		this.readEntities = readStore.getReadEntities(sourceId);
		
	}
	/** 重新加载阅读记录*/
	public void reloadReadEntities(){
		// Clears and refills the same list instance instead of replacing it. It does not call
		// notifyDataSetChanged, so visible rows keep their old color until they are drawn again.
		readEntities.clear();
		readEntities.addAll(readStore.getReadEntities(sourceId));
	}
	@Override
	public int getCount() {

		return  scoreList == null ? 0 : scoreList.list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Replaces the whole list and redraws. Passing null empties the view.
	 */
	public void setScoreList(ExamScoreListEntity scoreList) {
		this.scoreList = scoreList;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		ExamScoreHolder holder =null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_total_score_list, null);
			holder = new ExamScoreHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ExamScoreHolder)convertView.getTag();
		}
		ExamEntity entity = scoreList.list.get(position);
		holder.title.setText(entity.profile.name);
		
		//设置已读未读状态;
		if (isRead(entity.profile.id)) {
			// Read rows use one fixed color. The else branch restores the colors cached in the
			// holder, since a recycled view may still carry the read color from an earlier row.
			int color = context.getResources().getColor(R.color.text_read);
			holder.title.setTextColor(color);
			holder.date.setTextColor(color);
			holder.classRankTitle.setTextColor(color);
			holder.schoolRankTitle.setTextColor(color);
		} else {
			holder.title.setTextColor(holder.titleColors);
			holder.date.setTextColor(holder.dateColors);
			holder.classRankTitle.setTextColor(holder.classRankTitleColors);
			holder.schoolRankTitle.setTextColor(holder.schoolRankTitleColors);
		}
		// dateline is in seconds. Multiplying by 1000 as a long gives the milliseconds Date
		// expects, so 1500 becomes 1500000.
		String time = dateFormat.format(new Date(entity.profile.dateline * 1000l));
		holder.date.setText("更新时间:" + time);
		holder.totalScore.setText(entity.profile.score);

		// A rank is shown only when both val and grd are present. If either is empty, the cell
		// shows "--" and hides the trend icon whatever the rule.
		if (StringUtils.isEmpty(entity.clazz.rank.val)|| StringUtils.isEmpty(entity.clazz.rank.grd)) {
			holder.classRank.setText("--");
			holder.classRankIcon.setVisibility(View.INVISIBLE);
		}else {
			// Rule 1 shows the numeric rank from val, rule 2 shows the grade from grd, and any
			// other rule value shows "--".
			if (scoreList.rule.rule == 1) {
				// A val that is not a plain integer string shows "--".
				if (StringUtils.isNotEmpty(entity.clazz.rank.val) && isNonZeroNumber(entity.clazz.rank.val)) {
					holder.classRank.setText(entity.clazz.rank.val);
					holder.classRankIcon.setVisibility(View.VISIBLE);
				}else {
					holder.classRank.setText("--");
					holder.classRankIcon.setVisibility(View.INVISIBLE);
				}
			}else if (scoreList.rule.rule == 2) {
				if (StringUtils.isEmpty(entity.clazz.rank.grd)) {
					holder.classRank.setText("--");
					holder.classRankIcon.setVisibility(View.INVISIBLE);
				}else {
					holder.classRank.setText(entity.clazz.rank.grd);
					holder.classRankIcon.setVisibility(View.VISIBLE);
				}
			}else {
				holder.classRank.setText("--");
				holder.classRankIcon.setVisibility(View.INVISIBLE);
			}

			// The icon image follows ord even when the icon was just hidden: "gt" shows the rise
			// icon, "lt" the decline icon, and any other value, null included, the equal icon.
			if("gt".equals(entity.clazz.rank.ord)){
				holder.classRankIcon.setBackgroundResource(R.drawable.icon_rise);
			}else if("lt".equals(entity.clazz.rank.ord)){
				holder.classRankIcon.setBackgroundResource(R.drawable.icon_decline);
			}else {
				holder.classRankIcon.setBackgroundResource(R.drawable.icon_equal);
			}
		}

		// Same rules as the class rank, applied to the school rank fields.
		if (StringUtils.isEmpty(entity.school.rank.val)|| StringUtils.isEmpty(entity.school.rank.grd)) {
			holder.schoolRank.setText("--");
			holder.schoolRankIcon.setVisibility(View.INVISIBLE);
		}else {
			if (scoreList.rule.rule == 1) {
				if (StringUtils.isNotEmpty(entity.school.rank.val) && isNonZeroNumber(entity.school.rank.val)) {
					holder.schoolRank.setText(entity.school.rank.val);
					holder.schoolRankIcon.setVisibility(View.VISIBLE);
				}else {
					holder.schoolRank.setText("--");
					holder.schoolRankIcon.setVisibility(View.INVISIBLE);
				}
			}else if (scoreList.rule.rule == 2) {
				if (StringUtils.isEmpty(entity.school.rank.grd)) {
					holder.schoolRank.setText("--");
					holder.schoolRankIcon.setVisibility(View.INVISIBLE);
				}else {
					holder.schoolRank.setText(entity.school.rank.grd);
					holder.schoolRankIcon.setVisibility(View.VISIBLE);
				}
			}else {
				holder.schoolRank.setText("--");
				holder.schoolRankIcon.setVisibility(View.INVISIBLE);
			}

			if("gt".equals(entity.school.rank.ord)){
				holder.schoolRankIcon.setBackgroundResource(R.drawable.icon_rise);
			}else if("lt".equals(entity.school.rank.ord)){
				holder.schoolRankIcon.setBackgroundResource(R.drawable.icon_decline);
			}else {
				holder.schoolRankIcon.setBackgroundResource(R.drawable.icon_equal);
			}
		}
		return convertView;
	}

	/**
	 * Returns true only for a parseable integer other than zero. "12" and "-3" give true and "0"
	 * gives false, while "abc" or " 12" make valueOf throw and so give false.
	 */
	private boolean isNonZeroNumber(String val) {
		try {
			return Integer.valueOf(val) != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**判断当前列表项是否已读;*/
	private boolean isRead(long id) {
		// A null or empty record list means every row is unread.
		if (readEntities == null || readEntities.isEmpty()) {
			return false;
		}
		// Linear scan, so each row costs time in proportion to the number of read records.
		Iterator<ReadEntity> iterator = readEntities.iterator();
		while (iterator.hasNext()) {
			if (id == iterator.next().id) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Caches the row's views and the layout's original text colors. The colors are captured at
	 * inflation, before any read color is applied, so unread rows can be restored to them.
	 */
	private class ExamScoreHolder {
		private TextView title;
		private TextView date;
		private TextView classRank;
		private TextView schoolRank;
		private TextView totalScore;
		private ImageView classRankIcon;
		private ImageView schoolRankIcon;
		private TextView classRankTitle;
		private TextView schoolRankTitle;
		private ColorStateList titleColors;
		private ColorStateList dateColors;
		private ColorStateList classRankTitleColors;
		private ColorStateList schoolRankTitleColors;
		ExamScoreHolder(View convertView){
			this.title = (TextView) convertView.findViewById(R.id.tv_exam_title);
			this.date = (TextView) convertView.findViewById(R.id.tv_date);
			this.classRank = (TextView) convertView.findViewById(R.id.tv_class_rank);
			this.schoolRank = (TextView) convertView.findViewById(R.id.tv_school_rank);
			this.totalScore = (TextView) convertView.findViewById(R.id.tv_total_score);
			this.classRankIcon = (ImageView) convertView.findViewById(R.id.iv_class_rank);
			this.schoolRankIcon = (ImageView) convertView.findViewById(R.id.iv_school_rank);
			this.classRankTitle = (TextView) convertView.findViewById(R.id.tv_class_rank_title);
			this.schoolRankTitle = (TextView) convertView.findViewById(R.id.tv_school_rank_title);
			this.titleColors = this.title.getTextColors();
			this.dateColors = this.date.getTextColors();
			this.classRankTitleColors = this.classRankTitle.getTextColors();
			this.schoolRankTitleColors = this.schoolRankTitle.getTextColors();
		}
	}
}
