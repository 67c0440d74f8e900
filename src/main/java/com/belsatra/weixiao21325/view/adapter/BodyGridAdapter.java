/*
 * Shows a list of PhysicalScoreEntity scores as grid cells, treating them as rows of three. The
 * caller hands in the list through setScores, which also triggers a redraw. getView reuses
 * recycled cells through the ViewHolder kept in each cell's tag.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.PhysicalScoreEntity;

import java.util.ArrayList;

public class BodyGridAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<PhysicalScoreEntity> items;
	public BodyGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Until setScores is called, items is null, and a count of 0 keeps getView from ever
		// indexing into it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setScores(ArrayList<PhysicalScoreEntity> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_body_grid,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PhysicalScoreEntity entity = items.get(position);
		// An empty value shows a dash placeholder instead of a blank cell. value must not be null,
		// because equals is called on it.
		if(entity.value.equals("")){
			holder.scoreView.setText("——");
		}else{
			holder.scoreView.setText(entity.value);
		}
		holder.subjectView.setText(entity.name);
		//边界线处理
		if(Math.ceil((position + 1) / 3.0d) == Math.ceil(getCount() / 3.0d)){
			holder.layout.setPadding(0, 0, 1, 0);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the three child views, so findViewById runs once per inflated cell and not on every
	 * bind.
	 */
	class ViewHolder {
		LinearLayout layout;
		TextView scoreView;
		TextView subjectView;
		public ViewHolder(View view) {
			layout = (LinearLayout) view.findViewById(R.id.ll_bg);
			scoreView = (TextView) view.findViewById(R.id.tv_score);
			subjectView = (TextView) view.findViewById(R.id.tv_subject);
		}
	}

}
