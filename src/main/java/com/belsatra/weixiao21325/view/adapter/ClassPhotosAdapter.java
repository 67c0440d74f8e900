/*
 * Binds class photo groups to list rows in a timeline layout, one ClassPhotosItemEntity per row.
 * getView reuses rows through a ClassPhotosViewHolder stored as the view tag, then sets the title,
 * date label, group markers and thumbnail. Each row is compared with the previous item's month and
 * day, so list order decides where a date group starts and where its date label appears. setItems
 * swaps the list without redrawing, so callers must call notifyDataSetChanged afterwards.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPhotosItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.bumptech.glide.Glide;

public class ClassPhotosAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
	private SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
	/**
	 * Yields month and day only, for example "0315". Two neighbouring items belong to one date
	 * group when these strings match.
	 */
	private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMdd");
	private ArrayList<ClassPhotosItemEntity> items;
	private Context context;
	private boolean selectMode = false;

	public ClassPhotosAdapter(ArrayList<ClassPhotosItemEntity> items, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	/**
	 * Replaces the backing list without notifyDataSetChanged, so the list redraws only once the
	 * caller notifies it.
	 */
	public void setItems(ArrayList<ClassPhotosItemEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return position > this.items.size() ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassPhotosViewHolder holder;
		if (convertView == null) {
			holder = new ClassPhotosViewHolder();
			convertView = this.inflater.inflate(R.layout.item_class_photos, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeTopView = (TextView) convertView.findViewById(R.id.tv_time_top);
			holder.timeBottomView = (TextView) convertView.findViewById(R.id.tv_time_bottom);
			holder.picCountView = (TextView) convertView.findViewById(R.id.tv_pic_count);
			holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_time);
			holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_top);
			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			holder.bgLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg_all);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
			holder.picFrame = (FrameLayout) convertView.findViewById(R.id.fl_pic);
			// The holder is kept as the view tag, so a recycled row skips the findViewById lookups
			// above.
			convertView.setTag(holder);
		} else {
			holder = (ClassPhotosViewHolder) convertView.getTag();
		}
		final ClassPhotosItemEntity item = items.get(position);
		// Each branch sets visibility explicitly because a recycled row may still carry the
		// previous item's state.
		if (StringUtils.isEmpty(item.title)) {
			holder.titleView.setVisibility(View.GONE);
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.title);
		}
		// dateline is read as seconds and scaled to milliseconds. The long literal keeps the
		// product out of int arithmetic.
		if (DateUtils.isToday(new Date(item.dateline * 1000L))) {
			holder.timeTopView.setText("今天");
			holder.timeBottomView.setVisibility(View.GONE);
		} else if (DateUtils.isYesterday(new Date(item.dateline * 1000L))) {
			holder.timeTopView.setText("昨天");
			holder.timeBottomView.setVisibility(View.GONE);
		} else {
			// Other days show the two-digit day on top and the month with its suffix below, for
			// example "05" over "03月".
			String day = this.dayFormat.format(new Date(item.dateline * 1000L));
			holder.timeTopView.setText(day);
			String month = this.monthFormat.format(new Date(item.dateline * 1000L));
			holder.timeBottomView.setText(month);
			holder.timeBottomView.setVisibility(View.VISIBLE);
		}
		// Hidden by default and shown again only for the last row, because a recycled row may have
		// it visible.
		holder.bottomLayout.setVisibility(View.GONE);
		// 处理当前图片分组是否显示时间图标及头尾图片
		if (position == 0) {
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.timeLayout.setVisibility(View.VISIBLE);
		} else {
			if (position == getCount() - 1) {
				holder.bottomLayout.setVisibility(View.VISIBLE);
			}
			String currentTime = monthDayFormat.format(new Date(item.dateline * 1000L));
			String compareTime = monthDayFormat.format(new Date(items.get(position - 1).dateline * 1000L));
			// If the previous item gives "0315" and the current one "0316", a new group starts and
			// the marker shows. Equal strings hide the marker and make the date column INVISIBLE,
			// which unlike GONE keeps its layout space.
			if (!currentTime.equals(compareTime)) {
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.timeLayout.setVisibility(View.VISIBLE);
			} else {
				holder.topLayout.setVisibility(View.GONE);
				holder.timeLayout.setVisibility(View.INVISIBLE);
			}
		}
		final String picUrl = item.thumb;
		// With no thumbnail, the picture, frame and count are all hidden.
		if (StringUtils.isEmpty(picUrl)) {
			holder.picView.setVisibility(View.GONE);
			holder.picFrame.setVisibility(View.GONE);
			holder.picCountView.setVisibility(View.GONE);
		} else {
			holder.picCountView.setVisibility(View.VISIBLE);
			holder.picView.setVisibility(View.VISIBLE);
			holder.picFrame.setVisibility(View.VISIBLE);
			Glide.with(this.context).load(picUrl).dontAnimate().into(holder.picView);
			// Type 1 shows the play icon and blanks the count. Any other type shows a count built
			// from item.count, for example 共5张 for 5.
			if (item.type == 1) {
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.picCountView.setText("");
			} else {
				holder.playIcon.setVisibility(View.GONE);
				holder.picCountView.setText("共" + item.count + "张");
			}
		}

		return convertView;
	}

	static class ClassPhotosViewHolder {
		TextView titleView;
		TextView timeTopView;
		TextView timeBottomView;
		TextView picCountView;
		FrameLayout picFrame;
		ImageView picView;
		ImageView playIcon;
		LinearLayout topLayout;
		LinearLayout bottomLayout;
		LinearLayout timeLayout;
		LinearLayout bgLayout;
	}

}
