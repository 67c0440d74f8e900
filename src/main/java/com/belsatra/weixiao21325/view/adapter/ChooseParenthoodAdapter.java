/*
 * Lists parenthood relations by name for a picker, one single-TextView row each; a null list is
 * shown as empty.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ParenthoodListEntity;

import java.util.ArrayList;

public class ChooseParenthoodAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ParenthoodListEntity> parents;

	public ChooseParenthoodAdapter( ArrayList<ParenthoodListEntity> parents,Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.parents = parents;
	}


	@Override
	public int getCount() {
		return (parents != null) ? parents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past getCount yield null.
		return (position >= getCount()) ? null : parents.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so only the position tells rows apart.
		return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choose_parenthood, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_setting_name);
            convertView.setTag(holder);	
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Only the entry's name is shown.
        String name = parents.get(position).name;
        holder.nameView.setText(name);

		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}

}
