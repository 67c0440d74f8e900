/*
 * Binds a list of existing grid cell views to photo data without an adapter, walking the views in
 * order and binding each to its index. Cells below the photo count show a network image through
 * Glide. The cell whose index equals the count is an extra slot: it shows a local thumbnail when
 * localPath is set, and otherwise the default image, or it is hidden when the grid is full and
 * networkUrl is set. Later cells are hidden. bindViews sets the activity Glide needs, so it must
 * run before any cell below the photo count is bound.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.BitmapUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class PhotoGridBinder {
	private Activity activity;
	private int maxCount;
	private ArrayList<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
	public String localPath;
	public String networkUrl;
	/**
	 * Holds the bitmap decoded from localPath; it is decoded on the first bind that needs it and
	 * reused on later binds.
	 */
	public Bitmap thumbnail;
	/**
	 * @param photos 图片列表
	 * @param maxCount 最大允许选的图片数
	 */
	public PhotoGridBinder(ArrayList<AlbumPhoto> photos, int maxCount){
		this.photos = photos;
		this.maxCount = maxCount;
	}

	private int getPhotoCount() {
		// A null list counts as zero photos, so only the extra slot at index 0 can show.
		return photos == null ? 0 : photos.size();
	}
	
	public void bindView(int position, View view){
		int photoCount = getPhotoCount();
		//复用已有的ViewHolder
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		// The holder is built the first time a given view is bound, because the views come in from
		// outside already inflated.
		if (holder == null) {
			holder = new PhotoViewHolder();
			holder.container = (LinearLayout) view.findViewById(R.id.ll_all);
			holder.photoView = (ImageView) view.findViewById(R.id.iv_photo);
			holder.videoIcon = (ImageView) view.findViewById(R.id.iv_video);
			holder.networkView = (ImageView) view.findViewById(R.id.iv_photo_network);
			view.setTag(holder);
		}
		// Resets the image and hides the video icon on every bind, so a reused cell does not keep
		// its previous state.
		holder.photoView.setImageResource(R.drawable.sel_fabu_photo_img);
		holder.videoIcon.setVisibility(View.GONE);
		// With 3 photos, positions 0 to 2 show network images, position 3 is the extra slot, and
		// positions 4 and up are hidden.
		if(position == photoCount){	//本地路径或网络地址
			if (!StringUtils.isEmpty(localPath)) {
				//本地显示
				holder.photoView.setVisibility(View.VISIBLE);
				holder.videoIcon.setVisibility(View.VISIBLE);
				if (thumbnail == null) {
					thumbnail = BitmapUtils.decodeBitmap(localPath, 0L, 150, 150);
				}
				holder.photoView.setImageBitmap(thumbnail);
				holder.networkView.setVisibility(View.GONE);
				holder.container.setVisibility(View.VISIBLE);
			} else{
				// With maxCount 9, 9 photos and a non-empty networkUrl the slot is hidden;
				// otherwise it shows the default image set above.
				if(photoCount == maxCount && !StringUtils.isEmpty(networkUrl)){
					holder.container.setVisibility(View.GONE);
					holder.photoView.setVisibility(View.GONE);
					holder.networkView.setVisibility(View.GONE);
				} else{
					holder.container.setVisibility(View.VISIBLE);
					holder.photoView.setVisibility(View.VISIBLE);
					holder.networkView.setVisibility(View.GONE);
				}
			}
		} else if(position < photoCount){
			holder.container.setVisibility(View.VISIBLE);
			//显示网络图片
			holder.photoView.setVisibility(View.GONE);
			holder.networkView.setVisibility(View.VISIBLE);
			AlbumPhoto photo = photos.get(position);
			// The same drawable serves as placeholder and error image, so a failed load looks like
			// one still pending.
			Glide.with(activity).load(photo.url).dontAnimate().placeholder(R.drawable.img_school_news).error(R.drawable.img_school_news).into(holder.networkView);
		} else{
			holder.container.setVisibility(View.GONE);
			holder.photoView.setVisibility(View.GONE);
			holder.networkView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Nothing is rebound here; bindViews must run again for the cells to show the new list.
	 */
	public void setPhotos(ArrayList<AlbumPhoto> photos) {
		this.photos = photos;
	}

	public class PhotoViewHolder{
		public ImageView photoView;
		public ImageView networkView;
		public ImageView videoIcon;
		private LinearLayout container;
	}

	/**
	 * Each view's index in viewList becomes its position, so the list order decides which photo
	 * each cell shows.
	 */
	public void bindViews(ArrayList<View> viewList, Activity activity) {
		this.activity = activity;
		int position = 0;
		for (View view : viewList) {
			bindView(position, view);
			position++;
		}
	}
	
}
