/*
 * Shows a list of files, each row with a type icon, name, last-modified time and a selection mark.
 * It binds the list passed to its constructor directly, so additions or selection changes the
 * caller makes appear once the caller notifies the adapter.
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
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.FileInfoEntity;

import java.util.ArrayList;

/*
 * 上传文件列表适配器
 */
public class FileAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Held by reference and must be non-null, since getCount reads its size.
	 */
	private ArrayList<FileInfoEntity> files;
	private Context context;
	
	public FileAdapter(Context context,ArrayList<FileInfoEntity> files) {
		this.context = context;
		this.files=files;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return files.size();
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

		FileHolder holder = null;
		if (convertView == null) {
			holder = new FileHolder();
			convertView = inflater.inflate(R.layout.item_upload_files, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name_file);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time_file);
			holder.selected = (ImageView) convertView.findViewById(R.id.iv_selected);
			convertView.setTag(holder);
		} else {
			holder = (FileHolder) convertView.getTag();
		}
		FileInfoEntity entity = files.get(position);
		// Matching is exact and case-sensitive, so "DOC" matches nothing. A type outside these
		// seven leaves the icon as it was. type must be non-null because equals is called on it.
		if(entity.type.equals("doc")){
			holder.icon.setImageResource(R.drawable.icon_file_word);
		}else if(entity.type.equals("docx")){
			holder.icon.setImageResource(R.drawable.icon_file_word);
		}else if(entity.type.equals("xls")){
			holder.icon.setImageResource(R.drawable.icon_file_excel);
		}else if(entity.type.equals("xlsx")){
			holder.icon.setImageResource(R.drawable.icon_file_excel);
		}else if(entity.type.equals("ppt")){
			holder.icon.setImageResource(R.drawable.icon_file_ppt);
		}else if(entity.type.equals("pptx")){
			holder.icon.setImageResource(R.drawable.icon_file_ppt);
		}else if (entity.type.equals("pdf")) {
			holder.icon.setImageResource(R.drawable.icon_file_pdf);
		}
		
		holder.name.setText(entity.fileName);
		holder.time.setText(DateUtils.formatTimestamp(entity.lastModified));
		// The selected flag picks between two images, so each bind redraws the mark after the
		// caller toggles selection.
		if (!entity.selected) {
			holder.selected.setImageResource(R.drawable.rb_selected_d);
		} else {
			holder.selected.setImageResource(R.drawable.rb_selected_p);
		}

		return convertView;
	}

	/**
	 * Caches the four child views, found once per inflated row.
	 */
	private class FileHolder {
		ImageView icon;
		TextView name;
		TextView time;
		ImageView selected;
	}
}
