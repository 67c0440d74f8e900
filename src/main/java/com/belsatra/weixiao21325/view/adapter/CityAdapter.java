/*
 * Lists city names from a fixed string array, one text row per entry, reusing row views through a
 * holder.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;

public class CityAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] cities;
	/**
	 * cities must be non-null, since getCount reads its length directly.
	 */
	public CityAdapter(String[] cities, Context context){
		inflater = LayoutInflater.from(context);
		this.cities = cities;
	}
	@Override
	public int getCount() {
		return cities.length;
	}
	@Override
	public Object getItem(int position) {
		return position > cities.length ? null : cities[position];
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder= new ViewHolder();
			convertView = inflater.inflate(R.layout.item_city, null);
			holder.name = (TextView) convertView.findViewById(R.id.txt_setting_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// position comes from the list view and stays below getCount, so it indexes cities
		// directly.
		String city = cities[position];

		holder.name.setText(city);

		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
