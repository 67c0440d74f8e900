/*
 * Shows album entries as rows with a Glide-loaded thumbnail, a title and a photo count. The list
 * starts null and is supplied through setAlbums, which triggers a redraw; until then the adapter
 * reports zero rows. Row views are reused through a holder kept in the view's tag and filled once
 * by bindViews.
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
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsListEntity;

import java.util.List;
import com.bumptech.glide.Glide;

public class SchoolAlbumsAdapter extends BaseAdapter {
	private List<SchoolAlbumsListEntity> albums;
	private Context context;
	private LayoutInflater inflater;

	public SchoolAlbumsAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setAlbums(List<SchoolAlbumsListEntity> albums) {
		this.albums = albums;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setAlbums is called.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers cannot fetch an album through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolAlbumsViewHolder holder = null;
		if (convertView == null) {
			holder = new SchoolAlbumsViewHolder();
			convertView = inflater.inflate(R.layout.item_search_album, null);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SchoolAlbumsViewHolder) convertView.getTag();
		}

		SchoolAlbumsListEntity entity = albums.get(position);
		// dontAnimate turns off Glide's transition, so a reused ImageView switches straight to the
		// new thumbnail.
		Glide.with(context).load(entity.thumb).dontAnimate().into(holder.albumImage);
		holder.titleText.setText(entity.title);
		// Wraps the count in the 共…张 text; for example, count 12 gives 共12张.
		holder.photoCountText.setText("共" + entity.count + "张");
		return convertView;
	}

	private class SchoolAlbumsViewHolder {
		ImageView albumImage;
		TextView titleText;
		TextView photoCountText;

		/**
		 * Looks up the three child views once per inflated row; getView then only sets their
		 * content.
		 */
		private void bindViews(View v) {
			albumImage = (ImageView) v.findViewById(R.id.niv_album);
			titleText = (TextView) v.findViewById(R.id.tv_name);
			photoCountText = (TextView) v.findViewById(R.id.tv_photo_number);
		}
	}
}
