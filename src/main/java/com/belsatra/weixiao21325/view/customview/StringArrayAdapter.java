/*
 * BaseAdapter over a string array that shows each string in the tv_dialog_item text of an
 * item_custom_dialog row. Rows are reused through a ViewHolder kept in each row's tag.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;

public class StringArrayAdapter extends BaseAdapter {

	Context context;
	String[] items;
	
	public StringArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null or empty array counts as zero items.
		return ((items == null || items.length == 0) ? 0 : items.length);
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;

		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_custom_dialog, null);
			holder.initView(view);
			view.setTag(holder);
		} else {
			// A recycled row must have come from this adapter, so its tag is a ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textView.setText(items[position]);

		return view;
	}

	class ViewHolder {

		TextView textView;

		public void initView(View view) {
			textView = (TextView) view.findViewById(R.id.tv_dialog_item);
			// Each text view gets a touch listener that swallows presses while
			// DialogUtils.touchAllowed is false.
			textView.setOnTouchListener(new ViewHolderTouchListener(this));
		}
	}
}
