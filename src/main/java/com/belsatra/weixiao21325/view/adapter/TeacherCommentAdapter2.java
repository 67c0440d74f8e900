/*
 * Lists teacher comments. Each row shows the teacher's avatar, name and time, then a block of
 * tips, and each tip can hold its own child entries. Entries arrive through setEntries, which
 * redraws the list. The tip and child-tip blocks are plain LinearLayouts rebuilt from scratch on
 * every getView, so a recycled row never keeps views from the comment it showed before. The parent
 * tip's tag id picks that tip's icon and title color and the label background of its children.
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
import com.belsatra.weixiao21325.model.jentity.TeacherCommentListSeeChildTipEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentListSeeSomeEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentListSeeTipEntity;

import java.util.ArrayList;

public class TeacherCommentAdapter2 extends BaseAdapter {

	/**
	 * Null until setEntries is called. getCount and getItem treat that as an empty list.
	 */
	private ArrayList<TeacherCommentListSeeSomeEntity> entries;
	private LayoutInflater inflater;
	private Context context;

	public TeacherCommentAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

	}
	/**
	 * Keeps the caller's list rather than a copy and redraws at once.
	 */
	public void setEntries(ArrayList<TeacherCommentListSeeSomeEntity> entries) {
		this.entries = entries;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {

		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {

		return entries == null ? null : entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_teacher_comment_list, null);
			holder = new CommentHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder)convertView.getTag();
		}
		TeacherCommentListSeeSomeEntity entity = entries.get(position);

		SessionUtils.loadAvatarUrl(context,holder.avatar,entity.avatar);
		holder.name.setText(entity.teacher_name);
		holder.time.setText(entity.time);
		// A comment with no contents still clears the tips block, so a recycled row does not show
		// the previous comment's tips.
		if (entries != null && entity!= null && entity.contents != null) {
			addTips(holder.tips,entity);
		}else {
			holder.tips.removeAllViews();
		}
		return convertView;
	}

	private void addTips(LinearLayout tipsLayout, TeacherCommentListSeeSomeEntity entity) {
		// Clearing first makes each bind start from an empty block. Without it, tips would pile up
		// across recycles.
		tipsLayout.removeAllViews();
		int count = entity.contents.size();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			TeacherCommentListSeeTipEntity tip = entity.contents.get(i);
			// One tip view is inflated per entry on every bind, so the cost grows with the number
			// of tips and children.
			View item = inflater.inflate(R.layout.layout_comment_tip, null);
			ImageView icon = (ImageView)item.findViewById(R.id.iv_comment_top);
			TextView title = (TextView)item.findViewById(R.id.tv_comment_tip);
			LinearLayout childtip= (LinearLayout)item.findViewById(R.id.ll_child_tips);
			title.setText(tip.parent_name);
			// 根据级别添加背景图片
			if (tip.parent_tag_id == 1) {
				// Tag ids 1, 6, 8, 10 and 13 each get their own icon and title color. Any other
				// id, zero included, uses the active style.
				icon.setBackgroundResource(R.drawable.icon_comment_top_passive_blue);
				title.setTextColor(context.getResources().getColor(R.color.text_color_comment_passive_blue));
			}else if (tip.parent_tag_id == 6) {
				icon.setBackgroundResource(R.drawable.icon_comment_top_passive_yellow);
				title.setTextColor(context.getResources().getColor(R.color.text_color_comment_passive_yellow));
			}else if (tip.parent_tag_id == 8) {
				icon.setBackgroundResource(R.drawable.icon_comment_top_passive_green);
				title.setTextColor(context.getResources().getColor(R.color.text_color_comment_passive_green));
			}else if (tip.parent_tag_id == 10) {
				icon.setBackgroundResource(R.drawable.icon_comment_top_passive_red);
				title.setTextColor(context.getResources().getColor(R.color.text_color_comment_passive_red));
			}else if (tip.parent_tag_id == 13) {
				icon.setBackgroundResource(R.drawable.icon_comment_top_passive_purple);
				title.setTextColor(context.getResources().getColor(R.color.text_color_comment_passive_purple));
			}else {
				icon.setBackgroundResource(R.drawable.icon_comment_top_active);
				title.setTextColor(context.getResources().getColor(R.color.text_color_comment_active));
			}
			
			// A tip without a child list gets an empty child block.
			if (entity.contents == null || tip == null || tip.child == null) {			
				childtip.removeAllViews();
			}else {
				addChildTips(childtip,tip,tip.parent_tag_id);
			}
			
			// Each tip spans the parent's width and wraps its content height.
			LinearLayout.LayoutParams f2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tipsLayout.addView(item, f2);
		}
	}
	
	/**
	 * Fills one tip's child block from entity.child, and the parent's tag id is passed separately
	 * to color each child label. entity.child must be non-null, which addTips checks before
	 * calling.
	 */
	private void addChildTips(LinearLayout childtipsLayout,
			TeacherCommentListSeeTipEntity entity, int parent_tag_id) {
		
		childtipsLayout.removeAllViews();
		int count = entity.child.size();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			TeacherCommentListSeeChildTipEntity ctip = entity.child.get(i);
			View childItem = inflater.inflate(R.layout.layout_comment_child_tip, null);
			TextView tv_label = (TextView) childItem.findViewById(R.id.tv_label);
			TextView tv_invite = (TextView) childItem.findViewById(R.id.tv_invite);
			tv_label.setVisibility(View.VISIBLE);
			// Label colors follow the same tag ids as addTips, except that id 1 uses the cyan
			// background here. For any other id the label is hidden, but its text is still set.
			if (parent_tag_id == 1) {
				tv_label.setBackgroundResource(R.drawable.icon_selecting_teacher_cyan);
			}else if (parent_tag_id == 6) {
				tv_label.setBackgroundResource(R.drawable.icon_selecting_teacher_yellow);
			}else if (parent_tag_id == 8) {
				tv_label.setBackgroundResource(R.drawable.icon_selecting_teacher_green);
			}else if (parent_tag_id == 10) {
				tv_label.setBackgroundResource(R.drawable.icon_selecting_teacher_red);
			}else if (parent_tag_id == 13) {
				tv_label.setBackgroundResource(R.drawable.icon_selecting_teacher_purple);
			}else {
				tv_label.setVisibility(View.GONE);
			}
			tv_label.setText(ctip.tag_name);
			tv_invite.setText(ctip.text);
			LinearLayout.LayoutParams f2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			childtipsLayout.addView(childItem, f2);
		}
	}

	/**
	 * Caches the row's avatar, name, time and tips container, found once per inflated row.
	 */
	private class CommentHolder {
		ImageView avatar;
		TextView name;
		TextView time;
		LinearLayout tips;

		public CommentHolder(View convertView) {
			this.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			this.name = (TextView) convertView.findViewById(R.id.tv_name);
			this.time = (TextView) convertView.findViewById(R.id.tv_time);
			this.tips = (LinearLayout) convertView.findViewById(R.id.ll_tips);
		}
	}
}
