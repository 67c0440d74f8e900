/*
 * Lays out school album photos in a ListView of rows that hold up to four square thumbnails, with
 * a date header and a select-all icon where each date group starts. buildRows flattens the date
 * groups into entities, which the click listeners and the selection methods share, and splits them
 * into rows that never span two dates. Taps change the selected flags on entities, and
 * updateDateSelection keeps each date's all-selected flag on that date's first entity. Every
 * change ends in a local broadcast telling listeners whether any photo is selected.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsDateEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

/**
 * 学校相册图片展示
 */
public class SchoolAlbumPhotosAdapter extends BaseAdapter {
	/**
	 * Every photo in display order, rebuilt by buildRows; the listeners in this package read and
	 * change it directly.
	 */
	ArrayList<SchoolAlbumDetailsListEntity> entities;
	private int totalCount;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Rows of up to four photos, each row taken from a single date group.
	 */
	private ArrayList<ArrayList<SchoolAlbumDetailsListEntity>> rows;
	/**
	 * Side length in pixels of each square cell.
	 */
	private int itemSize;
	private String[] picUrls;

	private class PhotoHolder {
		ImageView ivOne;
		ImageView ivTwo;
		ImageView ivThree;
		ImageView ivFour;
		LinearLayout llAlbumTime;
		TextView tvAlbumTime;
		ImageView ivAllPhotos;
		RelativeLayout rlOneImg;
		RelativeLayout rlTwoImg;
		RelativeLayout rlThreeImg;
		RelativeLayout rlFourImg;
		ImageView ivChooseOne;
		ImageView ivChooseTwo;
		ImageView ivChooseThree;
		ImageView ivChooseFour;
	}

	public SchoolAlbumPhotosAdapter(Context context, ArrayList<SchoolAlbumDetailsDateEntity> list) {
		this.context = context;
		this.rows = buildRows(list);
		this.inflater = LayoutInflater.from(context);
		// The screen width less 15 density-scaled pixels, split into four. For example, 1080 px at
		// density 3 gives (1080 - 45) / 4 = 258.75, truncated to 258.
		itemSize = (int) ((UserSession.getInstance().getScreenWidth() - UserSession.getInstance().getDensity() * 15.0F) / 4.0F);
		// buildRows has already filled entities above, and this broadcast reads them.
		sendSelectionBroadcast();
	}

	/**
	 * Rebuilds rows and entities, recomputes every date's all-selected flag without redrawing, and
	 * broadcasts; it does not call notifyDataSetChanged itself.
	 */
	public void updateData(ArrayList<SchoolAlbumDetailsDateEntity> list) {
		this.rows = buildRows(list);
		syncDateSelections();
		sendSelectionBroadcast();
	}

	@Override
	public int getCount() {
		return (rows == null) ? 0 : rows.size();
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
	 * The modulo restarts for each date group, so a group of 6 photos gives rows of 4 and 2, and
	 * the next group starts a new row. This also resets entities, totalCount and picUrls. The list
	 * and each group's list must be non-null.
	 */
	private ArrayList<ArrayList<SchoolAlbumDetailsListEntity>> buildRows(ArrayList<SchoolAlbumDetailsDateEntity> list) {
		entities = new ArrayList<SchoolAlbumDetailsListEntity>();
		ArrayList<ArrayList<SchoolAlbumDetailsListEntity>> rows = new ArrayList<ArrayList<SchoolAlbumDetailsListEntity>>();

		ArrayList<SchoolAlbumDetailsListEntity> ent = null;
		for (int i = 0; i < list.size(); i++) {
			ArrayList<SchoolAlbumDetailsListEntity> entitys = list.get(i).list;
			int size = entitys.size();
			for (int j = 0; j < size; j++) {
				if (j % 4 == 0) {
					ent = new ArrayList<SchoolAlbumDetailsListEntity>();
					rows.add(ent);
				}
				ent.add(entitys.get(j));
				entities.add(entitys.get(j));
			}
		}
		totalCount = entities.size();
		picUrls = new String[totalCount];
		for (int i = 0; i < totalCount; i++) {
			picUrls[i] = entities.get(i).pic;
		}
		return rows;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoHolder holder = null;
		if (convertView == null) {
			holder = new PhotoHolder();
			convertView = inflater.inflate(R.layout.item_school_manage_photos, null);
			holder.ivOne = (ImageView) convertView.findViewById(R.id.iv_one_img);
			holder.ivTwo = (ImageView) convertView.findViewById(R.id.iv_two_img);
			holder.ivThree = (ImageView) convertView.findViewById(R.id.iv_three_img);
			holder.ivFour = (ImageView) convertView.findViewById(R.id.iv_four_img);
			holder.llAlbumTime = (LinearLayout) convertView.findViewById(R.id.ll_album_time);
			holder.tvAlbumTime = (TextView) convertView.findViewById(R.id.tv_album_time);
			holder.ivAllPhotos = (ImageView) convertView.findViewById(R.id.iv_all_photos);
			holder.rlOneImg = (RelativeLayout) convertView.findViewById(R.id.rl_one_img);
			holder.rlTwoImg = (RelativeLayout) convertView.findViewById(R.id.rl_two_img);
			holder.rlThreeImg = (RelativeLayout) convertView.findViewById(R.id.rl_three_img);
			holder.rlFourImg = (RelativeLayout) convertView.findViewById(R.id.rl_four_img);
			holder.ivChooseOne = (ImageView) convertView.findViewById(R.id.iv_choose_one);
			holder.ivChooseTwo = (ImageView) convertView.findViewById(R.id.iv_choose_two);
			holder.ivChooseThree = (ImageView) convertView.findViewById(R.id.iv_choose_three);
			holder.ivChooseFour = (ImageView) convertView.findViewById(R.id.iv_choose_four);
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}

		ArrayList<SchoolAlbumDetailsListEntity> row = rows.get(position);
		SchoolAlbumDetailsListEntity entity1 = null;
		SchoolAlbumDetailsListEntity entity2 = null;
		SchoolAlbumDetailsListEntity entity3 = null;
		SchoolAlbumDetailsListEntity entity4 = null;
		int size = row.size();
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				entity1 = row.get(0);
			} else if (i == 1) {
				entity2 = row.get(1);
			} else if (i == 2) {
				entity3 = row.get(2);
			} else if (i == 3) {
				entity4 = row.get(3);
			}
		}

		// The header and select-all icon are bound from the row's first photo. Rows never span
		// dates, so a row whose first date differs from the previous row's first date starts a new
		// date group.
		if (entity1 != null) {
			final SchoolAlbumDetailsListEntity entity = entity1;
			holder.tvAlbumTime.setText(entity.dateline);

			if (position == 0) {// 第一个相片控制日期显示
				holder.llAlbumTime.setVisibility(View.VISIBLE);
				holder.tvAlbumTime.setVisibility(View.VISIBLE);
			} else {// 后面相片控制日期显示
				if (!entity.dateline.equals(rows.get(position - 1).get(0).dateline)) {// 日期不同显示
					holder.llAlbumTime.setVisibility(View.VISIBLE);
					holder.tvAlbumTime.setVisibility(View.VISIBLE);
				} else {// 日期相同不显示
					holder.llAlbumTime.setVisibility(View.GONE);
					holder.tvAlbumTime.setVisibility(View.GONE);
				}
			}
			holder.ivAllPhotos.setVisibility(View.VISIBLE);
			// allSelected is kept on the date's first photo, which is this row's first photo when
			// the row starts a date group.
			if (entity.allSelected) {// 当前日期的全选
				holder.ivAllPhotos.setImageResource(R.drawable.icon_select_d);
			} else {
				holder.ivAllPhotos.setImageResource(R.drawable.icon_rb_big_p);
			}
			// A new listener is made on each bind, since a recycled view may now show a different
			// date.
			holder.ivAllPhotos.setOnClickListener(new DateSelectClickListener(this, entity));
		}
		bindCell(entity1, holder.rlOneImg, holder.ivOne, holder.ivChooseOne);
		bindCell(entity2, holder.rlTwoImg, holder.ivTwo, holder.ivChooseTwo);
		bindCell(entity3, holder.rlThreeImg, holder.ivThree, holder.ivChooseThree);
		bindCell(entity4, holder.rlFourImg, holder.ivFour, holder.ivChooseFour);

		return convertView;
	}

	/**
	 * Used by both click listeners: recompute the date's flag, then redraw.
	 */
	void refreshDateSelection(String dateline) {
		updateDateSelection(dateline, true);
	}

	/**
	 * Sets allSelected on the first entity with this date to whether every entity with this date
	 * is selected. For example, a date whose photos are selected and unselected gives false. If no
	 * entity has the date, nothing changes.
	 */
	private void updateDateSelection(String dateline, boolean notify) {
		// 日期的点击
		boolean isAllSelected = true;
		int size = entities.size();
		for (int i = 0; i < size; i++) {
			SchoolAlbumDetailsListEntity entity = entities.get(i);
			if (entity.dateline.equals(dateline) && !entity.selected) {
				isAllSelected = false;
				break;
			}
		}

		for (int i = 0; i < size; i++) {
			SchoolAlbumDetailsListEntity entity = entities.get(i);
			if (entity.dateline.equals(dateline)) {
				entity.allSelected = isAllSelected;
				break;
			}
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Calls updateDateSelection once for each run of equal dates, so a date that forms one
	 * contiguous run is computed once; redrawing is left to the caller.
	 */
	private void syncDateSelections() {
		String lastDateline = null;
		for (int i = 0; i < totalCount; i++) {
			SchoolAlbumDetailsListEntity entity = entities.get(i);
			if (!entity.dateline.equals(lastDateline)) {
				lastDateline = entity.dateline;
				updateDateSelection(lastDateline, false);
			}
		}
	}

	/**
	 * Joins the ids of the selected photos with commas and drops the trailing comma: ids 5 and 9
	 * give "5,9", and no selection gives an empty string.
	 */
	public String getSelectedIds() {
		String ids = "";
		for (int i = 0; i < totalCount; i++) {
			SchoolAlbumDetailsListEntity entity = entities.get(i);
			if (entity.selected) {
				ids += (entity.id + ",");
			}
		}
		if (ids.length() > 0) {
			ids = ids.substring(0, ids.length() - 1);
		}
		return ids;
	}

	/**
	 * Sends a local broadcast with action SCHOOL_BUTTON_STATES and the boolean extra button, which
	 * is true when at least one photo is selected. It reads entities, so buildRows must have run
	 * first.
	 */
	final void sendSelectionBroadcast() {

		boolean on = false;
		int size = entities.size();
		for (int i = 0; i < size; i++) {
			SchoolAlbumDetailsListEntity entity = entities.get(i);
			if (entity.selected) {
				on = true;
				break;
			}
		}

		Intent intent = new Intent("SCHOOL_BUTTON_STATES");
		intent.putExtra("button", on);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * An empty slot is made INVISIBLE rather than GONE, so it keeps its space in a short row.
	 */
	private void bindCell(SchoolAlbumDetailsListEntity entity, RelativeLayout layout, ImageView thumbView, ImageView checkView) {

		if (entity == null) {
			layout.setVisibility(View.INVISIBLE);
		} else {
			layout.setVisibility(View.VISIBLE);

			// dontAnimate skips Glide's transition, so recycled cells swap thumbnails without a
			// fade.
			Glide.with(this.context).load(entity.thumb).dontAnimate().into(thumbView);
			if (entity.selected) {
				checkView.setVisibility(View.VISIBLE);
			} else {
				checkView.setVisibility(View.GONE);
			}
			// The listener gets this cell's check icon so it can show or hide it before the
			// redraw.
			layout.setOnClickListener(new PhotoSelectClickListener(this, entity, checkView));
		}

		// Set layout size.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
		// Sizes are set on every bind, filled or empty, so each cell is itemSize square.
		thumbView.setLayoutParams(layoutParams);
		layout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
	}
}
