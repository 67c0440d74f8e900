/*
 * Shows a popup list of text labels, each with an optional icon picked by the same index and an
 * optional divider under each row except the last. The constructor without icons leaves icons
 * null, which hides every icon. Visibility is set in both branches on every bind, so recycled rows
 * stay correct.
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

public class PopupAdapter extends BaseAdapter {

	private String[] labels;
	private LayoutInflater inflater;
	private boolean showDivider; //是否显示分割线
	private int[] icons;

	public PopupAdapter(String[] labels, Context context, boolean showDivider) {
		this.inflater = LayoutInflater.from(context);
		this.labels = labels;
		this.showDivider = showDivider;
	}

	public PopupAdapter(String[] labels, int[] icons, Context context, boolean showDivider) {
		this.inflater = LayoutInflater.from(context);
		this.labels = labels;
		this.icons = icons;
		this.showDivider = showDivider;
	}
	
	@Override
	public int getCount() {
		// Null labels give an empty list.
		return labels == null ? 0 : labels.length;
	}

	@Override
	public Object getItem(int position) {
		return position > labels.length ? null : labels[position];
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_popup, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.dividerView = (LinearLayout) convertView.findViewById(R.id.ll_line);
			holder.background = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// icons may be shorter than labels. With 3 labels and 2 icons, the third row hides its
		// icon.
		if (icons != null && icons.length > position) {
			holder.iconView.setImageResource(icons[position]);
			holder.iconView.setVisibility(View.VISIBLE);
		}
		else {
			holder.iconView.setVisibility(View.GONE);
		}

		String label = labels[position];
		holder.nameView.setText(label);

		// The divider appears only when enabled and never under the last row. With 4 labels,
		// positions 0 to 2 get one and position 3 does not.
		if (showDivider && position != getCount() - 1) {
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			holder.dividerView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's views so each bind only sets image, text and visibility.
	 */
	class ViewHolder {
		ImageView iconView;
		TextView nameView;
		LinearLayout dividerView;
		LinearLayout background;
	}

}
