/*
 * Lists replies to a news item from two lists, a main one and an extra one, shown either
 * extra-first or main-first, and binds each row with name, time, emoji text, an optional quoted
 * reply and the avatar. Tapping a row starts a reply through the shared SendView, long-pressing
 * opens a menu built by showReplyMenu, and tapping the avatar opens the author's profile. The menu
 * actions live in small listener classes in this package that read the adapter's package-private
 * fields: the callbacks, replyInput, replyMode and context. Block, unblock and delete go out
 * through ResultCallback with the reply's cid, while removeReply drops a reply locally.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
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
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.NewsReplyItemEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;
import com.belsatra.weixiao21325.view.customview.SendView;
import com.belsatra.weixiao21325.view.customview.SizedPopupWindow;

import java.util.ArrayList;

public class ReplyListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;

	/**
	 * Set by ReplyWatcherListener when the SendView enters or leaves reply state;
	 * ReplyClickListener3 reads it.
	 */
	boolean replyMode;
	SendView replyInput;

	private ArrayList<NewsReplyItemEntity> replies;
	private ArrayList<NewsReplyItemEntity> extraReplies;

	/**
	 * When true, extra replies come before the main ones in row order.
	 */
	private boolean extraFirst;

	/**
	 * Receives the reply cid when an admin blocks a reply; it must be set before that menu item
	 * can be used.
	 */
	ResultCallback blockCallback;

	ResultCallback unblockCallback;

	/**
	 * Receives the reply cid for deletion; every menu with a delete item calls it without a null
	 * check.
	 */
	ResultCallback deleteCallback;

	/**
	 * Starts true; when false, showReplyMenu ignores admin status and offers only copy, or copy
	 * and delete for the user's own reply.
	 */
	private boolean moderatorMode = true;

	/**
	 * 回复选项菜单
	 */
	private SizedPopupWindow popup;

	/**
	 * When true, bindReply attaches no click or long-click listener to rows.
	 */
	private boolean hideActions;

	public ReplyListAdapter(ArrayList<NewsReplyItemEntity> replies, Context context) {
		super();

		inflater = LayoutInflater.from(context);

		this.replies = replies;
		this.context = context;
	}

	public void setReplies(ArrayList<NewsReplyItemEntity> datas) {
		this.replies = datas;

		notifyDataSetChanged();
	}

	public void setExtraReplies(ArrayList<NewsReplyItemEntity> datas) {
		this.extraReplies = datas;
	}

	public void setExtraFirst(boolean extraFirst) {
		this.extraFirst = extraFirst;
	}

	public void setBlockCallback(ResultCallback blockCallback) {
		this.blockCallback = blockCallback;
	}

	public void setUnblockCallback(ResultCallback unblockCallback) {
		this.unblockCallback = unblockCallback;
	}

	public void setDeleteCallback(ResultCallback deleteCallback) {
		this.deleteCallback = deleteCallback;
	}

	public void setModeratorMode(boolean flag) {
		this.moderatorMode = flag;
	}

	/**
	 * Registers a watcher on the input so replyMode tracks its state; replyInput must be set
	 * before any row is tapped.
	 */
	public void setReplyInput(SendView replyInput) {
		this.replyInput = replyInput;
		this.replyInput.setReplyWatcher(new ReplyWatcherListener(this));
	}

	public void setHideActions(boolean hideActions) {
		this.hideActions = hideActions;
	}

	private int computePopupX(View v, SizedPopupWindow popup) {

		int[] position = new int[2];
		v.getLocationOnScreen(position);

		int offsetX = v.getWidth() / 2 - popup.getWidth() / 2;

		return position[0] + offsetX;
	}

	private int dpToPx(float dp) {
		return (int)(dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
	}

	@Override
	public int getCount() {
		// The row count is the two list sizes added together, with a null list counting as zero;
		// e.g. 3 main and 2 extra replies give 5 rows.
		return (extraReplies != null ? extraReplies.size() : 0) + (replies != null ? replies.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return getReply(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReplyViewHolder v;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_news_reply, null);
			// The holder is built once per inflated row and kept in its tag for reuse.
			v = new ReplyViewHolder(convertView);
			convertView.setTag(v);
		} else {
			v = (ReplyViewHolder) convertView.getTag();
		}

		bindReply(position, v);

		return convertView;
	}

	/**
	 * Searches the extra replies first, then the main ones, and removes only the first reply whose
	 * cid matches. Returning right after the remove keeps the for-each loop from touching the
	 * modified list.
	 */
	public void removeReply(long id) {
		if (extraReplies != null) {
			for (NewsReplyItemEntity reply : extraReplies) {
				if (reply.cid == id) {
					extraReplies.remove(reply);
					notifyDataSetChanged();
					return;
				}
			}
		}

		if (replies != null) {
			for (NewsReplyItemEntity reply : replies) {
				if (reply.cid == id) {
					replies.remove(reply);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	/**
	 * Either list may be null here and counts as empty, as in getCount.
	 */
	private NewsReplyItemEntity getReply(int position) {
		int size1 = replies != null ? replies.size() : 0;
		int size2 = extraReplies != null ? extraReplies.size() : 0;

		// Maps a row to a list: extra-first with 2 extra replies sends row 1 to
		// extraReplies.get(1) and row 3 to replies.get(1); main-first with 5 main replies sends
		// row 6 to extraReplies.get(1).
		if (extraFirst) {
			if (position < size2 && extraReplies != null) {
				return extraReplies.get(position);
			} else {
				return replies.get(position - size2);
			}
		} else {
			if (position < size1 || extraReplies == null) {
				return replies.get(position);
			} else {
				return extraReplies.get(position - size1);
			}
		}
	}

	private void bindReply(int position,ReplyViewHolder holder) {
		holder.bottomLayout.setVisibility(View.VISIBLE);

		NewsReplyItemEntity reply = getReply(position);
		if (reply != null) {

			// Blocked replies, with marked equal to 1, get a suffix after the name.
			holder.nameView.setText("" + reply.name + (reply.marked == 1 ? "（已屏蔽）" : ""));
			// dateline is in seconds and is turned into milliseconds for DateUtils.
			holder.timeView.setText(DateUtils.formatTime(reply.dateline*1000L));

			// 设置消息
			String message = StringUtils.getMessageBody(reply.message);
			holder.replyView.setText(EmojiHelper.getInstance().parseEmoji(message, holder.replyView.getTextSize()));

			// 设置回复
			if (StringUtils.isEmpty(StringUtils.getQuotedReply(reply.message))) {
				// With no quoted reply the quote box is hidden; otherwise it shows the quoted name
				// and the emoji-parsed quoted content.
				holder.replyContainer.setVisibility(View.GONE);
			} else {
				holder.replyContainer.setVisibility(View.VISIBLE);
				// 设置回复的人
				holder.replyNameView.setText(StringUtils.getQuotedName(reply.message));
				// 设置回复内容
				holder.replyContentView.setText(EmojiHelper.getInstance().parseEmoji(StringUtils.getQuotedContent(reply.message), holder.replyContentView.getTextSize()));
			}

			// A fresh pair of listeners is made on each bind so they carry this row's reply and
			// position.
			if (!hideActions) {
				holder.bottomLayout.setOnLongClickListener(new ReplyLongClickListener3(this, reply));
				holder.bottomLayout.setOnClickListener(new ReplyClickListener3(this, position,  reply));
			}
			SessionUtils.loadAvatarUrl(context, holder.avatarView, reply.avatar);

			long fuid = reply.uid;
			// The avatar listener uses the adapter's context and opens the profile only for a uid
			// above zero.
			holder.avatarView.setOnClickListener(new AvatarClickListener(this, fuid));


		}
	}

	/**
	 * Builds a list dialog whose item order must match the case numbers of the chosen listener: 0
	 * copy, 1 delete, 2 block or unblock. The branch depends on moderatorMode,
	 * SessionUtils.isAdmin and whether the reply is the current user's; the copied text is the
	 * reply body from StringUtils.getMessageBody.
	 */
	public void showReplyMenu(NewsReplyItemEntity reply) {
		String replyText = StringUtils.getMessageBody(reply.message);

		if (moderatorMode) {
			if (SessionUtils.isAdmin()) { // 管理员
				if (reply.uid == UserSession.getInstance().getUid()) { // 自己：复制、删除
					DialogUtils.createListDialog(
						new String[] { "复制", "删除" },
						context,
						new ReplyMenuCopyDeleteListener(this, replyText, reply)
					).show();
				} else { // 别人：复制、删除、屏蔽（已屏蔽的：取消屏蔽）
					// The third item's label follows marked, and the listener picks unblock or
					// block from the same field.
					DialogUtils.createListDialog(
						new String[] { "复制", "删除", reply.marked == 1 ? "取消屏蔽" : "屏蔽" },
						context,
						new ReplyMenuCopyDeleteBlockListener(this, replyText, reply)
					).show();
				}
			} else { // 非管理员
				if (reply.uid == UserSession.getInstance().getUid()) { // 自己：复制、删除
					DialogUtils.createListDialog(
						new String[] { "复制", "删除" },
						context,
						new ReplyMenuCopyDeleteOwnListener(this, replyText, reply)
					).show();
				} else { // 别人：复制
					DialogUtils.createListDialog(
						new String[] { "复制" },
						context,
						new ReplyCopyOnlyListener(this, replyText)
					).show();
				}
			}
		} else {
			if (reply.uid == UserSession.getInstance().getUid()) { // 自己：复制、删除
				DialogUtils.createListDialog(
					new String[] { "复制", "删除" },
					context,
					new ReplyMenuCopyDeleteOwnListener2(this, replyText, reply)
				).show();
			} else {
				DialogUtils.createListDialog(
					new String[] { "复制" },
					context,
					new ReplyCopyDialogListener(this, replyText)
				).show();
			}
		}
	}

	private void showPopup(View v, SizedPopupWindow popup) {
		int x = computePopupX(v, popup);

		Rect rect = new Rect();
		v.getLocalVisibleRect(rect);
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int offsetHeight = popup.getHeight() % 2;
		int yPos = location[1] - offsetHeight;

		popup.showAtLocation(v, Gravity.NO_GRAVITY, x, yPos);
	}

	/**
	 * Called by every menu listener after its action; does nothing when no popup is showing.
	 */
	final void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	class ReplyViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView timeView;
		TextView replyView;
		LinearLayout replyContainer;
		TextView replyNameView;
		TextView replyContentView;

		LinearLayout bottomLayout;
		TextView titleView;
		TextView useTimeView;

		TextView deleteView;

		public ReplyViewHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.tv_name);
			timeView = (TextView) convertView.findViewById(R.id.tv_time);
			replyView = (TextView) convertView.findViewById(R.id.tv_reply);
			replyContainer = (LinearLayout) convertView.findViewById(R.id.ll_reply_reply);
			replyNameView = (TextView) convertView.findViewById(R.id.tv_reply_name);
			replyContentView = (TextView) convertView.findViewById(R.id.tv_reply_content);
			avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);

			titleView = (TextView) convertView.findViewById(R.id.tv_title);
			useTimeView = (TextView) convertView.findViewById(R.id.tv_use_time_top);
			deleteView = (TextView) convertView.findViewById(R.id.tv_del);

			bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
		}

	}
}
