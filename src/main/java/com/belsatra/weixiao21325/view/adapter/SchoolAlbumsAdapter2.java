/*
 * Shows albums as rows of two, with a section title where album kind changes and a bottom bar on
 * the last row only. setData regroups the nested input and refreshes the list. Each inner input
 * list starts a fresh row. A tap on an album cell goes to SchoolAlbumsClickListener, which chooses
 * the next screen by the album's isSchool value.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class SchoolAlbumsAdapter2 extends BaseAdapter {

	Context context;

	private LayoutInflater inflater;
	private ArrayList<ArrayList<SchoolAlbumsListEntity>> groupedAlbums;
	private ArrayList<SchoolAlbumsListEntity> flatAlbums;
	private int itemWidth;

	public SchoolAlbumsAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The cast applies before dividing, so the division is on integers: width 1080 and density
		// 3 give (1080 - 90) / 2 = 495.
		itemWidth = (int) (UserSession.getInstance().getScreenWidth() - UserSession.getInstance()
				.getDensity() * 30) / 2;
	}

	public void setData(ArrayList<ArrayList<SchoolAlbumsListEntity>> schoolAlbums) {
		// notifyDataSetChanged makes the list call getCount and getView again with the new rows.
		this.groupedAlbums = groupRows(schoolAlbums);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groupedAlbums == null ? 0 : groupedAlbums.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both slots reset per call, so a one-album row leaves the second slot null and bindAlbum
		// hides it.
		SchoolAlbumsListEntity firstAlbum = null, secondAlbum = null;
		ArrayList<SchoolAlbumsListEntity> list = null;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_albums_school, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		list = groupedAlbums.get(position);
		int len = list.size();
		for (int i = 0; i < len; i++) {// 最多是两个相册
			if (i == 0) {
				firstAlbum = list.get(0);
			} else if (i == 1) {
				secondAlbum = list.get(1);
			}
		}

		if (firstAlbum != null) {
			// In the first row the title is hidden when isSchool is 0 and shown for any other
			// value.
			if (position == 0) {
				if (firstAlbum.isSchool == 0) {
					holder.classTitle.setVisibility(View.GONE);
				} else {
					holder.classTitle.setVisibility(View.VISIBLE);
				}

			} else {  //不是第一个，应该和上一个作对比
				// Later rows show the title only where isSchool changes from the previous row's
				// first album, marking the start of a new section.
				if (firstAlbum.isSchool != groupedAlbums.get(position - 1)
						.get(0).isSchool) {
					holder.classTitle.setVisibility(View.VISIBLE);
				} else {
					holder.classTitle.setVisibility(View.GONE);
				}
			}
		}

		bindAlbum(firstAlbum, holder.firstImage, holder.firstLayout,
				holder.firstTitle, holder.firstCount);
		bindAlbum(secondAlbum, holder.secondImage, holder.secondLayout,
				holder.secondTitle, holder.secondCount);
		
		// Recycled views may have shown the bar before, so every other row must set it back to
		// GONE.
		if (position == getCount() - 1){
			holder.bottomBar.setVisibility(View.VISIBLE);
		}else{
			holder.bottomBar.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ArrayList<SchoolAlbumsListEntity>> groupRows(
			ArrayList<ArrayList<SchoolAlbumsListEntity>> schoolAlbums) {
		flatAlbums = new ArrayList<SchoolAlbumsListEntity>();
		ArrayList<ArrayList<SchoolAlbumsListEntity>> result = new ArrayList<ArrayList<SchoolAlbumsListEntity>>();
		ArrayList<SchoolAlbumsListEntity> list = null;
		// Requires non-null outer and inner lists.
		for (int i = 0; i < schoolAlbums.size(); i++) {
			ArrayList<SchoolAlbumsListEntity> l = schoolAlbums.get(i);
			int len = l.size();
			for (int j = 0; j < len; j++) {
				// j restarts per inner list: lists of 3 and 2 give rows of 2, 1 and 2, never
				// pairing albums from different lists.
				if (j % 2 == 0) {
					list = new ArrayList<SchoolAlbumsListEntity>();
					result.add(list);
				}
				
				list.add(l.get(j));
				flatAlbums.add(l.get(j));
			}
		}
		return result;
	}

	private void bindAlbum(SchoolAlbumsListEntity album, ImageView image,
			RelativeLayout layout, TextView title, TextView count) {
		if (album == null) {
			// GONE removes the empty cell entirely, unlike the INVISIBLE slots in the photo grid.
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
			Glide.with(context).load(album.thumb).dontAnimate().into(image);

			title.setText(album.title);
			// Concatenating with an empty string turns the number into text, so setText does not
			// take it as a resource id.
			count.setText("" + album.count);
			layout.setOnClickListener(new SchoolAlbumsClickListener(this, album));
			// The image is forced to a square itemWidth on each side every time it is bound.
			image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth,
					itemWidth));
		}
	}

	private class ViewHolder {
		LinearLayout bottomBar;
		TextView classTitle;
		RelativeLayout firstLayout;
		ImageView firstImage;
		TextView firstTitle;
		TextView firstCount;
		RelativeLayout secondLayout;
		ImageView secondImage;
		TextView secondTitle;
		TextView secondCount;

		/**
		 * Looks up all ten views once per inflated row.
		 */
		private void bindViews(View convertView) {
			classTitle = (TextView) convertView.findViewById(R.id.tv_class_albums);
			bottomBar = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
			firstLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_first);
			firstTitle = (TextView) convertView.findViewById(R.id.tv_first_title);
			firstCount = (TextView) convertView.findViewById(R.id.tv_first_count);
			firstImage = (ImageView) convertView.findViewById(R.id.niv_first);
			
			secondLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_second);
			secondTitle = (TextView) convertView.findViewById(R.id.tv_second_title);
			secondCount = (TextView) convertView.findViewById(R.id.tv_second_count);
			secondImage = (ImageView) convertView.findViewById(R.id.niv_second);
		}
	}
}
