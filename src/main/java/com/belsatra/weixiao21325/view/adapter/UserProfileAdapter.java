/*
 * Builds a fixed menu of two or three rows: profile details, personal status, and a third row for
 * children. The third row appears only when the profile has a non-empty children list. Each row
 * gets a fixed label, icon and arrow, and the nested list view in the layout is hidden in every
 * row. setProfile swaps the profile without redrawing, so the row count changes only when the list
 * next asks for it.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;

public class UserProfileAdapter extends BaseAdapter{


	/**
	 * Must be non-null whenever the list asks for its count, since getCount reads its children.
	 */
	private UserProfileEntity profile;
	private LayoutInflater inflater;
	private Context context;

    public UserProfileAdapter(UserProfileEntity profile, Context cxt) {
        this.inflater = LayoutInflater.from(cxt);
        this.context = cxt;
        this.profile = profile;
    }

	public void setProfile(UserProfileEntity profile) {
		this.profile = profile;
	}

	@Override
	public int getCount() {

		// For example, two children give 3 rows, while a null or empty list gives 2.
		return  profile.children == null || profile.children.isEmpty() ? 2 : 3;
	}

	@Override
	public Object getItem(int position) {
		if (position - 1 >= 0 && position - 1 >= this.getCount()) {
			return	null;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ProfileHolder holder = null;

		if (convertView == null) {
			holder = new ProfileHolder();
			convertView = inflater.inflate(R.layout.item_user_profile, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_right);
			holder.parenthoodList =(ListView) convertView.findViewById(R.id.lv_parenthood);
			holder.divider = (ImageView) convertView.findViewById(R.id.iv_line);
			convertView.setTag(holder);
		}else {
			holder = (ProfileHolder)convertView.getTag();
		}

		// The divider is made visible first so that a recycled view that last sat at the bottom
		// gets it back. Only the last row, index 1 or 2 depending on the count, hides it.
		holder.divider.setVisibility(View.VISIBLE);
		if (position == this.getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		}
		if (position == 0) {
			holder.name.setText(context.getString(R.string.profile_details));
			holder.arrow.setVisibility(View.VISIBLE);
			holder.parenthoodList.setVisibility(View.GONE);
			holder.avatar.setImageResource(R.drawable.icon_xxzl);
		} else if (position == 1) {
			holder.name.setText(context.getString(R.string.personal_status));
			holder.arrow.setVisibility(View.VISIBLE);
			holder.parenthoodList.setVisibility(View.GONE);
			holder.avatar.setImageResource(R.drawable.icon_grdt);
		}else if (position == 2) {
			holder.name.setText(context.getString(R.string.item_parenthood));
			holder.avatar.setImageResource(R.drawable.icon_znqk);
			holder.parenthoodList.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	class ProfileHolder {
		ImageView avatar;
		ListView parenthoodList;
		TextView name;
		ImageView divider;
		ImageView arrow;
	}


}
