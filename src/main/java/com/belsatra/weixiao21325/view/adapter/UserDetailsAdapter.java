/*
 * Lists a user's profile fields as title and value rows. A row gets an arrow, a pressable
 * background and a click listener when its type is "mobile" and its value passes
 * RegisterActivity.isMobileNumber. A tap goes through ContactClickListener to showContactDialog,
 * and ContactDialogListener handles the choice made there.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao21325.view.activity.login.RegisterActivity;

import java.util.List;

public class UserDetailsAdapter  extends BaseAdapter{

	private LayoutInflater inflater;
	private List<UserProfileFieldEntity> profileFields;
	/**
	 * Package-private so ContactDialogListener can start the dialer through it.
	 */
	Context context;

	public UserDetailsAdapter(List<UserProfileFieldEntity> profileFields,Context cxt) {
		this.inflater = LayoutInflater.from(cxt);
		this.profileFields = profileFields;
		this.context =cxt;
	}

	@Override
	public int getCount() {
		return  profileFields==null? 0:profileFields.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserDetailsHolder holder = null;

		if (convertView == null) {
			holder = new UserDetailsHolder();
			convertView = inflater.inflate(R.layout.item_user_details, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.arrow = (ImageView)convertView.findViewById(R.id.iv_right);
			holder.divider =  (ImageView)convertView.findViewById(R.id.iv_line);
			holder.background =(LinearLayout)convertView.findViewById(R.id.ll_bg);
			convertView.setTag(holder);
		}else {
			holder = (UserDetailsHolder)convertView.getTag();
		}

		UserProfileFieldEntity profileField= profileFields.get(position);	
		holder.title.setText(profileField.title);
		holder.message.setText(profileField.value);
		// 是否显示电话的向右的箭头
		if ("mobile".equals(profileField.type) && RegisterActivity.isMobileNumber(profileField.value)) {
            holder.arrow.setVisibility(View.VISIBLE);
            // A new listener on each bind ties the click to this position's field.
            convertView.setOnClickListener(new ContactClickListener(this, profileField));
			holder.background.setBackgroundResource(R.drawable.sel_bg_gary);
		} else {
            // Clearing the listener matters because a recycled view may still carry one from an
            // earlier phone row. The arrow and background are reset for the same reason.
            convertView.setOnClickListener(null);
            holder.arrow.setVisibility(View.GONE);
			holder.background.setBackgroundColor(context.getResources().getColor(R.color.white_6_ffffff));
		}

		return convertView;
	}

    /**
     * 弹出“呼叫”“复制”对话框
     */
    final void showContactDialog(UserProfileFieldEntity profileField) {
        // The item order fixes the indices ContactDialogListener receives: 0 for "呼叫" and 1 for
        // "复制".
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(new CharSequence[]{"呼叫", "复制"}, new ContactDialogListener(this, profileField));
        AlertDialog dialog = builder.create();
		// A tap outside the dialog dismisses it without calling the item listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	static class UserDetailsHolder {
		TextView title;
		TextView message;
		ImageView arrow;
		ImageView divider;
		LinearLayout background;
	}


}
