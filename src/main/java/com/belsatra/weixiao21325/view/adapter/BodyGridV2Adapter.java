/*
 * Binds a list of PhysicalScoreEntity scores into grid cells three to a row, like the first grid
 * adapter but with a cell layout that draws its own grid lines. Each cell has a right line image
 * and a bottom line image. The right line is hidden in the third column and the bottom line in the
 * last row. Both lines get an explicit visibility on every bind, so a recycled cell never keeps
 * the lines of the position it last showed.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.PhysicalScoreEntity;

import java.util.ArrayList;

public class BodyGridV2Adapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<PhysicalScoreEntity> items;
	public BodyGridV2Adapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list, before setScores has been called, counts as empty.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_body_grid_v2,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PhysicalScoreEntity entity = items.get(position);
		// An empty value shows a dash placeholder. value must not be null, because equals is
		// called on it.
		if(entity.value.equals("")){
			holder.scoreView.setText("——");
		}else{
			holder.scoreView.setText(entity.value);
		}
		holder.subjectView.setText(entity.name);
		// (position + 1) % 3 is zero for positions 2, 5, 8 and so on, which is the third column,
		// so no line is drawn past the grid's right edge.
		if((position + 1) % 3.0 == 0){
			holder.rightLineView.setVisibility(View.INVISIBLE);
		}else{
			holder.rightLineView.setVisibility(View.VISIBLE);
		}
		//边界线处理
		if(Math.ceil((position + 1) / 3.0d) == Math.ceil(getCount() / 3.0d)){
			holder.bottomLineView.setVisibility(View.INVISIBLE);
		}else{
			holder.bottomLineView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	/**
	 * Caches the cell's views, including both line images, so each bind only changes text and
	 * visibility.
	 */
	class ViewHolder {
		LinearLayout layout;
		TextView scoreView;
		TextView subjectView;
		ImageView rightLineView;
		ImageView bottomLineView;
		public ViewHolder(View view) {
			layout = (LinearLayout) view.findViewById(R.id.ll_bg);
			scoreView = (TextView) view.findViewById(R.id.tv_score);
			subjectView = (TextView) view.findViewById(R.id.tv_subject);
			bottomLineView = (ImageView) view.findViewById(R.id.iv_line_bottom);
			rightLineView = (ImageView) view.findViewById(R.id.iv_line_right);
		}
	}

}
