/*
 * Shows one tag image per list row, loading each entity's pic with Glide into a holder-recycled
 * ImageView.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.CircleTagsItemEntity;

import java.util.List;
import com.bumptech.glide.Glide;

public class CircleTagsAdapter extends BaseAdapter
{
	private Context context;
	private List<CircleTagsItemEntity> items;

	public CircleTagsAdapter(Context context, List<CircleTagsItemEntity> items){
		this.context = context;
		this.items = items;
	}

	/**
	 * Does not notify; call notifyDataSetChanged after replacing the list.
	 */
	public void setItems(List<CircleTagsItemEntity> items){
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// A null list shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Rows carry no per-item data here: getItem gives null and getItemId gives 0.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_tags, null);
			holder = new ViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.iv_tag);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}

		CircleTagsItemEntity item = items.get(position);
		// Each bind starts a new load into the reused ImageView, so a recycled row shows the new
		// position's picture.
		Glide.with(context).load(item.pic).into(holder.image);

		return convertView;
	}

	private class ViewHolder{
		private ImageView image;
	}
}
