/*
 * Shows album pictures four to a list row, each as a square sized from the screen width, and opens
 * the full-size pager when one is tapped. groupIntoRows turns the flat entity list into rows. It
 * also rebuilds the shared allItems, urls and count fields that AlbumImageClickListener reads, so
 * these describe the list most recently passed in. getView recycles row views through a holder,
 * binds up to four thumbnails, and blanks the unused slots of a short final row.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ClassAllAlbumDetailsEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class AlbumGridAdapter extends BaseAdapter
{
	Context context;
	private LayoutInflater inflater;
	private int imageSize;
	private ArrayList<ArrayList<ClassAllAlbumDetailsEntity>>	rows;
	/**
	 * allItems, urls and count are package-visible for AlbumImageClickListener; urls[i] is always
	 * the pic of allItems[i].
	 */
	ArrayList<ClassAllAlbumDetailsEntity>	 allItems;
	String[] urls;
	int count;


	public AlbumGridAdapter(Context context, ArrayList<ClassAllAlbumDetailsEntity> allEntity){
		this.context = context;
		this.rows = groupIntoRows(allEntity);
		inflater = LayoutInflater.from(context);
		float screenWidth = UserSession.getInstance().getScreenWidth();
		float density = UserSession.getInstance().getDensity();
		// Splits the screen width, less 15 dp of spacing, into four equal squares; e.g. 1080 px at
		// density 3 gives (1080 - 45) / 4 = 258.75, truncated to 258 px.
		imageSize = (int)((screenWidth - density * 15.0F)/4.0F);
	}

	/**
	 * Rebuilds rows without notifying; the caller must call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setRows(ArrayList<ClassAllAlbumDetailsEntity> allEntity){
		this.rows = groupIntoRows(allEntity);
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public int getCount() {
		// Counts rows, not pictures: 10 entities give 3 rows.
		return rows == null ? 0 : rows.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ArrayList<ArrayList<ClassAllAlbumDetailsEntity>> groupIntoRows(ArrayList<ClassAllAlbumDetailsEntity> allEntity){
		allItems = new ArrayList<>();
		ArrayList<ArrayList<ClassAllAlbumDetailsEntity>> rows = new ArrayList<ArrayList<ClassAllAlbumDetailsEntity>>();
		ArrayList<ClassAllAlbumDetailsEntity> row = null;
		ClassAllAlbumDetailsEntity item = null;
		// allEntity must be non-null; an empty list yields no rows, a count of 0 and an empty urls
		// array.
		for (int index = 0, len = allEntity.size(); index < len; index++) {
			// Every fourth index opens a new row, so row is always set before its first add; 10
			// entities give rows of 4, 4 and 2.
			if (index % 4 == 0) {
				row = new ArrayList<ClassAllAlbumDetailsEntity>();
				rows.add(row);
			}
			item = allEntity.get(index);
			row.add(item);
			allItems.add(item);
		}

		count = allItems.size();
		urls = new String[count];
		for(int i=0; i<count; i++){
			urls[i] = allItems.get(i).pic;
		}

		return rows;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_school_album_details, null);
			holder.imageOne = (ImageView) convertView.findViewById(R.id.iv_one_img);
			holder.imageTwo = (ImageView) convertView.findViewById(R.id.iv_two_img);
			holder.imageThree = (ImageView) convertView.findViewById(R.id.iv_three_img);
			holder.imageFour = (ImageView) convertView.findViewById(R.id.iv_four_img);
			holder.timeLayout = (LinearLayout)convertView.findViewById(R.id.ll_album_time);
			// Sizing happens once per inflated row; recycled views keep their square size.
			applySize(holder.imageOne);
			applySize(holder.imageTwo);
			applySize(holder.imageThree);
			applySize(holder.imageFour);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// position indexes rows; slots past this row's size stay null.
		ArrayList<ClassAllAlbumDetailsEntity> group = rows.get(position);
		int size = group.size();

		ClassAllAlbumDetailsEntity entityOne = null, entityTwo = null, entityThree = null, entityFour = null;
		for(int i=0; i<size; i++){
			if(i == 0){
				entityOne = group.get(0);
			}else if(i == 1){
				entityTwo = group.get(1);
			}else if(i == 2){
				entityThree = group.get(2);
			}else if(i == 3){
				entityFour = group.get(3);
			}
		}

		// The time header is always hidden in this grid.
		holder.timeLayout.setVisibility(View.GONE);
		bindImage(entityOne , holder.imageOne);
		bindImage(entityTwo , holder.imageTwo);
		bindImage(entityThree , holder.imageThree);
		bindImage(entityFour , holder.imageFour);

		return convertView;
	}

	private void bindImage(ClassAllAlbumDetailsEntity entity, ImageView image){
		// INVISIBLE rather than GONE keeps the empty slot's space, so the remaining images stay in
		// their columns; a final row of 2 leaves slots three and four blank.
		if(entity == null){
			image.setVisibility(View.INVISIBLE);
			return;
		}

		image.setVisibility(View.VISIBLE);
		Glide.with(context).load(entity.thumb).dontAnimate().into(image);
		// A fresh listener on each bind replaces the one left from the recycled view's previous
		// row.
		image.setOnClickListener(new AlbumImageClickListener(this, entity));
	}

	private void applySize(ImageView iv){
		ViewGroup.LayoutParams params = iv.getLayoutParams();
		params.height = imageSize;
		params.width = imageSize;
		iv.setLayoutParams(params);
	}

	private class ViewHolder{
		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;
		ImageView imageFour;
		LinearLayout timeLayout;
	}
}
