/*
 * Shows one row per teacher comment tag, each with a coloured label and an editable comment, and
 * keeps the typed texts in comments, one per row in position order. setComments pairs a tag list
 * with earlier texts. CommentTextWatcher writes each edit back into comments, and
 * CommentTouchListener records the tapped row in focusedPosition so getView can restore its focus
 * on the next bind. joinComments turns the texts into JSON for sending.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentListEntity;

import java.util.ArrayList;
import java.util.List;

public class TeacherCommentAdapter extends BaseAdapter {
	private ArrayList<TeacherCommentListEntity> entities;
	Context context;
	/**
	 * -1 means no row is waiting for focus, and getView resets it after restoring focus once.
	 */
	int focusedPosition = -1;
	/**
	 * getView reads comments.get(position), so this list needs at least as many entries as
	 * entities.
	 */
	List<String> comments = new ArrayList<String>();

	public TeacherCommentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * With more texts than tags, the given list is used as is. Otherwise a new list of exactly
	 * entities.size() entries is built, padded with empty strings. For example, 3 tags and ["a"]
	 * give ["a", "", ""].
	 */
	public void setComments(ArrayList<TeacherCommentListEntity> entities,
			List<String> comments) {
		this.entities = entities;
		int size = (comments != null) ? comments.size() : 0;
		if (entities != null) {
			if (size > entities.size()) {
				// The caller's list itself is kept, so later edits also change it.
				this.comments = comments;
			} else {
				this.comments = new ArrayList<String>();
				int i = 0;
				for (TeacherCommentListEntity entity : entities) {
					if (i < size) {
						// Fills a fresh list, so repeated calls keep it at
						// entities.size().
						this.comments.add(comments.get(i));
					} else {
						this.comments.add("");
					}
					i++;
				}
			}
		} else {
			// comments may be null here, and getView then binds an empty text.
			this.comments = comments;
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns an empty string for a null or empty list, and otherwise the JsonUtils.toJson form of
	 * all texts, including empty ones.
	 */
	public String joinComments() {
		String commentStr = "";
		if (comments != null && comments.size() > 0) {
			commentStr = JsonUtils.toJson(comments);
		}

		return commentStr;
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherCommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_teacher_comment, null);
			holder = new TeacherCommentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TeacherCommentViewHolder) convertView.getTag();
		}

		// Set before setText below, because setText fires this holder's watcher, which writes back
		// at holder.position.
		holder.position = position;

		TeacherCommentListEntity entity = entities.get(position);
		String content = "";
		if (comments != null) {
			content = comments.get(position);
		}

		holder.label.setText(entity.tag_name);
		holder.label.setTextColor(context.getResources().getColor(R.color.white));
		// parent_tag_id 1, 6, 8, 10 and 13 get cyan, yellow, green, red and purple backgrounds
		// with white text. Any other id gets the unselected background and the note colour, which
		// is why the colour is reset to white first.
		if (entity.parent_tag_id == 1) {
			holder.label
					.setBackgroundResource(R.drawable.icon_selecting_teacher_cyan);
		} else if (entity.parent_tag_id == 6) {
			holder.label
					.setBackgroundResource(R.drawable.icon_selecting_teacher_yellow);
		} else if (entity.parent_tag_id == 8) {
			holder.label
					.setBackgroundResource(R.drawable.icon_selecting_teacher_green);
		} else if (entity.parent_tag_id == 10) {
			holder.label
					.setBackgroundResource(R.drawable.icon_selecting_teacher_red);
		} else if (entity.parent_tag_id == 13) {
			holder.label
					.setBackgroundResource(R.drawable.icon_selecting_teacher_purple);
		} else {
			holder.label
					.setBackgroundResource(R.drawable.icon_selecting_teacher_no_select);
			holder.label.setTextColor(context.getResources().getColor(R.color.text_note_color));
		}
		holder.inviteInput.setText(content);
		if (comments != null && comments.get(position) != null) {
			holder.inviteInput.setText(comments.get(position));
		}

		// New listeners are made on each bind so they capture this row's position.
		holder.inviteInput.setOnTouchListener(new CommentTouchListener(this, position));

		holder.inviteInput.setOnClickListener(new CommentClickListener(this));

		// Focus is cleared on every bind, so a recycled input does not keep another row's focus.
		// Only the remembered row regains it, with the cursor at the end.
		holder.inviteInput.clearFocus();
		holder.inviteInput.setSelection(holder.inviteInput.getText().length());
		if (focusedPosition != -1 && focusedPosition == position) {
			holder.inviteInput.requestFocus();
			holder.inviteInput.setSelection(holder.inviteInput.getText()
					.length());
			focusedPosition = -1;
		}

		return convertView;
	}

	/**
	 * 判断当前输入框是否需要滚动
	 */
	final boolean isTextScrollable(EditText editText) {
		// Subtracts the inner height from the laid-out text height. With overflow, it reports true
		// when scrolled down or short of the bottom. For text of 300 px in 200 px of space, the
		// overflow is 100, so scrollY 0 returns true because 0 < 99.
		int y = editText.getScrollY();
		int lineHeight = editText.getLayout().getHeight();
		int editTextHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
		lineHeight = lineHeight - editTextHeight;
		if (lineHeight != 0 && (y > 0 || y < lineHeight - 1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Non-static so it can hand the enclosing adapter to its watcher. The watcher is added once
	 * per holder and follows each position update.
	 */
	class TeacherCommentViewHolder {
		int position;
		TextView label;
		EditText inviteInput;

		public TeacherCommentViewHolder(View convertView) {
			label = (TextView) convertView.findViewById(R.id.tv_label);
			inviteInput = (EditText) convertView.findViewById(R.id.et_invite);
			inviteInput.addTextChangedListener(new CommentTextWatcher(this, TeacherCommentAdapter.this));
		}
	}
}
