/*
 * Binds class circle forum posts to list rows: subject, formatted time, author name and avatar,
 * view and reply counts, and the stick and digest badges. Rows are reused through a holder stored
 * as the view tag. Tapping an avatar opens the author's profile through UserProfileClickListener3,
 * which reads this adapter's context field. setItems does not redraw, so callers must call
 * notifyDataSetChanged afterwards.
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
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsListEntity;

import java.util.ArrayList;

/**
 * 班级圈主页帖子列表adapter类，实现BaseAdapter
 */
public class ForumsListAdapter extends BaseAdapter {
	
	/**
	 * Read by UserProfileClickListener3 to start the profile screen.
	 */
	Context context;
	private LayoutInflater inflater;
	private ArrayList<ForumsListEntity> items;
	
	public ForumsListAdapter(ArrayList<ForumsListEntity> items, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}
	
	public void setItems(ArrayList<ForumsListEntity> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return this.items == null ? 0 : this.items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position > this.items.size() ? null : this.items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ForumsListViewHolder holder;
		if (convertView == null) {
			holder = new ForumsListViewHolder();
			convertView = this.inflater.inflate(R.layout.item_class_thread_list, null);
			// 绑定View控件
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.viewCountView = (TextView) convertView.findViewById(R.id.tv_liu_lan_count);
			holder.replyCountView = (TextView) convertView.findViewById(R.id.tv_ping_lun_count);
			holder.stickIcon = (ImageView) convertView.findViewById(R.id.iv_top);
			holder.digestIcon = (ImageView) convertView.findViewById(R.id.iv_jing);
			holder.bgLayout = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			convertView.setTag(holder);
		} else {
			holder = (ForumsListViewHolder) convertView.getTag();
		}
		// Entries are read straight from the list, so position must be below its size.
		final ForumsListEntity item = this.items.get(position);
		holder.titleView.setText(item.subject);
		// dateline is in seconds and is scaled to milliseconds before formatting. The long literal
		// keeps the multiplication in long arithmetic.
		holder.timeView.setText(DateUtils.formatTime(item.dateline * 1000L));
		holder.nameView.setText(item.name);
		holder.viewCountView.setText(item.viewnum);
		holder.replyCountView.setText(item.replynum);
		// 判断是否置顶帖子，置顶显示置顶图标否则要隐藏置顶图标
		if (StringUtils.isEmpty(item.stick) || "0".equals(item.stick)) {
			// The badge shows only for a non-empty value other than "0". For example, "1" shows
			// the stick icon, while "" or "0" hides it.
			holder.stickIcon.setVisibility(View.GONE);
		} else {
			holder.stickIcon.setVisibility(View.VISIBLE);
		}
		// 判断是否精华帖子，精华显示精华图标否则隐藏精华图标
		if (StringUtils.isEmpty(item.digest) || "0".equals(item.digest)) {
			// Follows the same rule as the stick badge, applied to digest.
			holder.digestIcon.setVisibility(View.GONE);
		} else {
			holder.digestIcon.setVisibility(View.VISIBLE);
		}
		// 加载头像照片，以及点击头像进入个人主页
		SessionUtils.loadAvatarUrl(this.context, holder.avatarView, item.avatar);
		long uid = item.uid;
		// A new listener is built on each bind and captures this row's uid. Rows whose uid is 0 or
		// less get no listener attached here.
		if (uid > 0) {
			holder.avatarView.setOnClickListener(new UserProfileClickListener3(this, uid));
		}
		
		return convertView;
	}
	
	/**
	 * View Holder
	 */
	class ForumsListViewHolder {
		TextView titleView;
		TextView timeView;
		TextView nameView;
		TextView viewCountView;
		TextView replyCountView;
		LinearLayout bgLayout;
		ImageView avatarView;
		ImageView stickIcon;
		ImageView digestIcon;
	}
	
}
