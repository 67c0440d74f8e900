/*
 * Lists contact search results, one ContactPersonEntity per row, colouring the typed keyword
 * inside each name and drawing an add-friend control on each row. The keyword field and the click
 * listener are set from outside and read on every bind. setItems calls notifyDataSetChanged, but a
 * new keyword or listener shows only when the list next redraws. The add-friend layout carries the
 * row's entity as its tag, so one shared listener serves every row.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.ContactPersonEntity;

import java.util.List;

/**
 * 通讯录搜索adapter，实现BaseAdapter。
 */

public class ContactPersonAdapter extends BaseAdapter {

	private Context context;
	private List<ContactPersonEntity> items = null;
	/**
	 * Null shows names unchanged. Any other value is matched without regard to case and coloured
	 * inside the name.
	 */
	public String keyword = null;

	public ContactPersonAdapter(Context context,
			List<ContactPersonEntity> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<ContactPersonEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * When null, the add-friend area is hidden on every row.
	 */
	private View.OnClickListener clickListener;

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactPersonViewHolder holder;
		if (null == convertView) {
			holder = new ContactPersonViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_contact_person, null);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.contact_icon);
			holder.addIcon = (ImageView)convertView.findViewById(R.id.iv_add);
			holder.nameView = (TextView)convertView.findViewById(R.id.contact_name);
			holder.addTextView = (TextView)convertView.findViewById(R.id.tv_add);
			holder.catalogView = (TextView)convertView.findViewById(R.id.catalog);
			holder.addFriendLayout = (LinearLayout)convertView.findViewById(R.id.ll_add_friend);
			convertView.setTag(holder);
		} else {
			holder = (ContactPersonViewHolder) convertView.getTag();
		}

		// The catalog header is hidden on every row.
		holder.catalogView.setVisibility(View.GONE);

		ContactPersonEntity contactPersonEntity = this.items.get(position);
		if (this.keyword == null)
			holder.nameView.setText(contactPersonEntity.getName());
		else {
			SpannableString name = new SpannableString(contactPersonEntity.getName());
			int end;
			String temp;
			// Both strings are uppercased so matching ignores case. For name "Alice" and keyword
			// "li", temp is "ALICE", the index is 1 and the span covers positions 1 to 3, the
			// letters "li".
			temp = contactPersonEntity.getName().toUpperCase();
			end = temp.indexOf(this.keyword.toUpperCase());
			name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sel_color_contact_add)), end,
					end + this.keyword.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.nameView.setText(name);
		}
		SessionUtils.loadAvatarWithClick(context, holder.avatarView, contactPersonEntity.getAvatar(), contactPersonEntity.getUid());
		// 点击添加
		holder.addFriendLayout.setTag(contactPersonEntity);
		if (this.clickListener != null) {
			holder.addFriendLayout.setVisibility(View.VISIBLE);
			// Friend state 0 offers adding unless authority is 3, state 1 shows the added label,
			// and any other value shows the refusal label. Each branch sets the listener and the
			// enabled state because rows are recycled.
			int addState = contactPersonEntity.getFriend();
			if (addState == 0) {
				if (contactPersonEntity.getAuthority() == 3) {
						holder.addTextView.setText("拒绝添加");
						holder.addIcon.setVisibility(View.GONE);
						holder.addTextView.setSelected(false);
						holder.addTextView.setEnabled(false);
						holder.addFriendLayout.setEnabled(false);
						// Clearing the listener stops a recycled row from keeping the previous
						// contact's add action.
						holder.addFriendLayout.setOnClickListener(null);
				} else {
					holder.addIcon.setVisibility(View.VISIBLE);
					holder.addTextView.setText("加好友");
					holder.addTextView.setEnabled(true);
					holder.addFriendLayout.setEnabled(true);
					holder.addFriendLayout.setOnClickListener(this.clickListener);
				}
			} else if (addState == 1) {
				holder.addIcon.setVisibility(View.GONE);
				holder.addTextView.setText("已添加");
				holder.addTextView.setEnabled(false);
				holder.addFriendLayout.setEnabled(false);
				holder.addFriendLayout.setOnClickListener(null);
			} else {
				holder.addTextView.setText("拒绝添加");
				holder.addIcon.setVisibility(View.GONE);
				holder.addTextView.setSelected(false);
				holder.addTextView.setEnabled(false);
				holder.addFriendLayout.setEnabled(false);
				holder.addFriendLayout.setOnClickListener(null);
			}
		} else {
			// With no listener the whole area is hidden and any old listener is removed.
			holder.addTextView.setText("拒绝添加");
			holder.addFriendLayout.setVisibility(View.GONE);
			holder.addFriendLayout.setOnClickListener(null);
		}
		return convertView;
	}

	static final class ContactPersonViewHolder {
		TextView catalogView;
		ImageView avatarView;
		TextView nameView;
		LinearLayout addFriendLayout;
		TextView addTextView;
		ImageView addIcon;
	}
}
