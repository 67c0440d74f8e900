/*
 * Shows one course name per cell from a list of ClassTableEntity and shades cell backgrounds in
 * alternating bands of positions through isStriped. Views are reused through a holder kept as the
 * row tag.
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
import com.belsatra.weixiao21325.model.jentity.ClassTableEntity;

import java.util.ArrayList;

/**
 * 课表页面adapter类，实现BaseAdapter，负责显示课程名称
 */
public class ClassTableAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	ArrayList<ClassTableEntity> items;
	private Context context;
	
	public ClassTableAdapter(Context context, ArrayList<ClassTableEntity> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The list must be non-null; it is not guarded here.
		return this.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassTableViewHolder holder;
		if (convertView == null) {
			holder = new ClassTableViewHolder();
			convertView = this.inflater.inflate(R.layout.item_class_table, null);
			// 绑定View控件
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ClassTableViewHolder) convertView.getTag();
		}
		holder.titleView.setText(items.get(position).subjectname);
		// 实现背景颜色为行隔行变色效果
		if (isStriped(position)) {
			// Both colours are set explicitly because a recycled cell keeps its previous
			// background.
			holder.bgLayout.setBackgroundColor(this.context.getResources().getColor(R.color.gray_6_e5e5e5));
		} else {
			holder.bgLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white_6_ffffff));
		}
		
		return convertView;
	}
	
	/**
	 * 判断当前position在表格中所在的行是否应该进行背景色变色
	 */
	private boolean isStriped(int position) {
		// Integer division groups positions in blocks of eight. Positions 0 to 7 give 0 and stay
		// white, 8 to 15 give 1 and turn gray, and 16 to 23 give 2 and stay white.
		if ((position / 0x8) % 0x2 == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * View Holder
	 */
	final static class ClassTableViewHolder {
		TextView titleView;
		LinearLayout bgLayout;
		
		/**
		 * Looks up both child views once, when the row is first inflated.
		 */
		private void bindViews(View itemView) {
			this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
			this.bgLayout = (LinearLayout) itemView.findViewById(R.id.ll_bg);
		}
	}
}
