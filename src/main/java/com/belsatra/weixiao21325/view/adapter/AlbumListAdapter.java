/*
 * Feeds a list widget with album rows, each showing the album's title, a photo-count line and a
 * thumbnail loaded through Glide. Rows are recycled through a holder kept in the row view's tag,
 * and setAlbums swaps the backing list and tells attached views to redraw.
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
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class AlbumListAdapter extends BaseAdapter {
	//Context
	private Context context;
	//View相关
	private LayoutInflater inflater;
	//数据相关
	private ArrayList<AlbumEntity> albums;
	
	public AlbumListAdapter(ArrayList<AlbumEntity> albums, Context context){
		inflater = LayoutInflater.from(context);
		this.albums = albums;
		this.context = context;
	}
	
	public void setAlbums(ArrayList<AlbumEntity> albums) {
		this.albums = albums;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before data arrives.
		return albums == null ? 0 : albums.size();
	}
	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing; negative positions are not
		// checked here.
		return position >= getCount() ? null : albums.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumItemHolder holder;
		// Only a fresh row is inflated and searched for its children; a recycled row reuses the
		// holder stored in its tag.
		if(convertView == null) {
			holder = new AlbumItemHolder();
			convertView = inflater.inflate(R.layout.item_choose_school_albums, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.niv_photo);
			convertView.setTag(holder);
		} else{
			holder = (AlbumItemHolder) convertView.getTag();
		}
		AlbumEntity album = albums.get(position);
		holder.titleView.setText(album.title);
		// For example, a count of 12 gives the text "共12张".
		holder.countView.setText("共"+album.count+"张");
		// dontAnimate turns off Glide's transition, so the image is set without a fade.
		Glide.with(context).load(album.thumb).dontAnimate().into(holder.thumbView);
		return convertView;
	}
	
	/**
	 * Caches one row's three child views so getView skips the lookups when a row is reused.
	 */
	class AlbumItemHolder{
		TextView titleView;
		TextView countView;
		ImageView thumbView;
	}
}
