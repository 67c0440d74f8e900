/*
 * Shows a list of body-check records, one row each with date, height, weight and left and right
 * eye vision. The list is held by reference: setBodies swaps it and asks the list view to redraw,
 * and getView fills recycled rows through a holder kept in the row's tag.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.BodyDetailEntity;

import java.util.ArrayList;

public class BodyListAdapter extends BaseAdapter {
	private Context context;
	
	private ArrayList<BodyDetailEntity> bodies;

	public BodyListAdapter(Context context, ArrayList<BodyDetailEntity> bodies) {
		this.context = context;
		this.bodies = bodies;
	}
	
	public void setBodies(ArrayList<BodyDetailEntity> bodies) {
		this.bodies = bodies;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
		return bodies == null ? 0 : bodies.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BodyViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_body_list, null);
			holder = new BodyViewHolder();
			
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_body_date);
			holder.heightView = (TextView)convertView.findViewById(R.id.tv_height);
			holder.weightView = (TextView)convertView.findViewById(R.id.tv_weight);
			holder.leftEyeView = (TextView)convertView.findViewById(R.id.tv_left_eye);
			holder.rightEyeView = (TextView)convertView.findViewById(R.id.tv_right_eye);
			// The holder is stored in the tag so a recycled row skips the five findViewById
			// lookups.
			convertView.setTag(holder);
		}else{
			holder = (BodyViewHolder)convertView.getTag();
		}
		
		// Each entry must have a non-null vision, since both eye values are read from it.
		BodyDetailEntity body = bodies.get(position);
		// dateline is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, e.g.
		// 1,600,000,000 becomes 1,600,000,000,000.
		holder.dateView.setText(DateUtils.formatTime(body.dateline*1000L));
		holder.heightView.setText(body.height);
		holder.weightView.setText(body.weight);
		holder.leftEyeView.setText(body.vision.left);
		holder.rightEyeView.setText(body.vision.right);
		return convertView;
	}
	
	class BodyViewHolder {
		private TextView dateView;
		private TextView heightView;
		private TextView weightView;
		private TextView leftEyeView;
		private TextView rightEyeView;
	}

}
