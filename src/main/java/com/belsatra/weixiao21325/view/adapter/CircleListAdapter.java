/*
 * Binds a CircleEntity's list into recycled list rows, one row per CircleItemEntity. Each row is
 * either a reduced ad layout, used when the item's title is non-empty, or the full post with
 * message, photos or video, likes, replies, share card and question card. getView reads the shared
 * fields circle, context and replyView. The like, unlike and growth-path actions hide an open
 * reply box, show a loading dialog and pass the request to circleRequester with a callback object
 * that receives this adapter. The constructor registers a ReplyStateListener that keeps
 * replyBoxShown in step with the reply box. setCircle swaps the data and redraws; after release no
 * request method may be called, since circleRequester is then null.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.CircleRequester;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.CircleEntity;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.CirclePicEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.CircleReplyListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.ClickableLinkMovementMethod;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;
import com.belsatra.weixiao21325.view.customview.IconSpan;
import com.belsatra.weixiao21325.view.customview.SendView;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class CircleListAdapter extends BaseAdapter {

	/**
	 * Data source for every row; a null entity or a null list makes getCount return 0. Replaced
	 * through setCircle.
	 */
	CircleEntity circle;
	/**
	 * Shared reply input box. The like, unlike and growth-path actions hide it first when it is
	 * visible.
	 */
	SendView replyView;
	Context context;
	/**
	 * Mirrors whether the reply box is showing; written by ReplyStateListener.onReplyBoxShown.
	 */
	boolean replyBoxShown;

	private LayoutInflater inflater;
	/**
	 * Sends every network request made by this adapter; release sets it to null.
	 */
	private CircleRequester circleRequester = new CircleRequester();
	private GrowthController dataController = new GrowthController();

	/**
	 * Class id sent with each saveGrowthPath request made here.
	 */
	private long classId;

	/**
	 * replyView must be non-null, because the state listener is attached to it right away.
	 */
	public CircleListAdapter(Context context, CircleEntity circle,
                             SendView replyView, long classId) {
		this.replyView = replyView;
		this.circle = circle;
		this.context = context;
		this.classId = classId;
		this.inflater = LayoutInflater.from(context);
		this.replyView.setReplyWatcher(new ReplyStateListener(this));

	}

	/**
	 * Replaces the whole data set; notifyDataSetChanged makes the list call getView again for each
	 * visible row.
	 */
	public void setCircle(CircleEntity circle) {
		this.circle = circle;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (circle != null && circle.list != null) ? circle.list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; rows are read straight from circle.list by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot rather than the item when
		// items are inserted or removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its ViewHolder in the tag, so every visibility, text and listener
		// must be set on each call, or the previous item's state would show in this row.
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the layout params written on the XML root are not applied when
			// inflating.
			convertView = inflater.inflate(R.layout.item_class_circle, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Safe to index because getCount keeps position below circle.list.size().
		CircleItemEntity item = circle.list.get(position);
		//加入广告的时候，只显示分享图片和标题部分，其他全部不显示
		if (!TextUtils.isEmpty(item.title)) {
			holder.operationLayout.setVisibility(View.GONE);
			holder.nameTimeLayout.setVisibility(View.GONE);
			holder.repliesLayout.setVisibility(View.GONE);
			holder.adLayout.setVisibility(View.VISIBLE);
		} else {
			holder.operationLayout.setVisibility(View.VISIBLE);
			holder.nameTimeLayout.setVisibility(View.VISIBLE);
			holder.repliesLayout.setVisibility(View.VISIBLE);
			holder.adLayout.setVisibility(View.GONE);
		}
		// The ad texts, image and listeners are bound for every item, even when adLayout is
		// hidden.
		holder.adTitle.setText(item.title);
		holder.adMessage.setText(item.note);
		Glide.with(context).load(item.pic).into(holder.adImage);
		holder.adImage.setOnClickListener(new ImagePreviewClickListener(this, item));
		holder.seeDetailsLayout.setOnClickListener(new WebViewClickListener(this, position));	
		
		holder.topLine.setVisibility(View.INVISIBLE);
		// bindMessage also posts a LineCountRunnable, which runs after the message has been laid
		// out.
		bindMessage(holder, position);

		holder.name.setText(item.name);
		// Both routes to userClickListener leave the user id in the clicked view's tag: here
		// through setTag, and in ClickableReplySpan.onClick just before it delegates.
		holder.name.setTag(item.uid);
		holder.name.setOnClickListener(userClickListener);
		if (!SessionUtils.isClassFeatureEnabled() || StringUtils.isEmpty(item.classname)) {
			holder.className.setVisibility(View.GONE);
		} else {
			holder.className.setVisibility(View.VISIBLE);
			holder.className.setText(item.classname);
		}

		// Scales dateline by 1000 in long arithmetic before formatting. With an int dateline of
		// 1500000000, the result is 1500000000000 rather than an int overflow.
		holder.time.setText(DateUtils.formatTime(item.dateline * 1000L));
		// The author gets a "删除" action. Otherwise an admin gets "屏蔽" on a post that is not
		// blocked and is not an ad. Everyone else gets neither.
		if (item.uid == UserSession.getInstance().getUid()) {
			holder.delete.setText("删除");
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new DeleteCircleClickListener(this, item, position));
		} else if (SessionUtils.isAdmin() && !item.isBlock() && TextUtils.isEmpty(item.title)) { //加入广告的时候，不能出现屏蔽
			holder.delete.setText("屏蔽");
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new BlockCircleClickListener(this, item, position));
		} else {
			holder.delete.setVisibility(View.GONE);
		}
		
		// The growth-path button is hidden when the class feature is off or the theme is
		// restricted; otherwise only ads hide it.
		if (!SessionUtils.isClassFeatureEnabled() || ThemeManager.getInstance().isRestricted()) {
			holder.addToSpace.setVisibility(View.GONE);
		} else {
			//加入广告的时候，添加到成长足迹按钮不显示
			if (!TextUtils.isEmpty(item.title)) {
				holder.addToSpace.setVisibility(View.GONE);
			} else {
				holder.addToSpace.setVisibility(View.VISIBLE);
				// Once the post is saved, the click listener is removed so it cannot be saved
				// twice. The unsaved state wires ExpandItemListener to this position.
				if (item.growpath.save) {
					holder.addToSpace.setText("已添加");
					holder.addToSpace.setTextColor(context.getResources().getColor(R.color.text_blue_color));
					// setCompoundDrawables draws a drawable only within its bounds, so each icon
					// is first sized to its minimum width and height.
					Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_footprint_blue);
					// 设置边界
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.addToSpace.setCompoundDrawables(drawable, null, null, null);
					holder.addToSpace.setCompoundDrawablePadding(6);
					holder.addToSpace.setOnClickListener(null);
				} else {
					holder.addToSpace.setText("添加至成长足迹");
					holder.addToSpace.setTextColor(context.getResources().getColor(R.color.text_note_color));
					Drawable drawable = context.getResources().getDrawable(R.drawable.icon_add_footprint_gray);
					// 设置边界
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					holder.addToSpace.setCompoundDrawables(drawable, null, null, null);
					holder.addToSpace.setCompoundDrawablePadding(6);
					holder.addToSpace.setOnClickListener(new ExpandItemListener(this, position));
				}
			}
		}

		holder.like.setText(!item.loved ? "赞" : "赞");
		// The label text is the same in both states; only colour and icon show whether the user
		// has liked the post.
		if (item.loved) {
			holder.like.setTextColor(context.getResources().getColor(R.color.text_blue_color));
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like_blue);
			// 设置边界
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.like.setCompoundDrawables(drawable, null, null, null);
			holder.like.setCompoundDrawablePadding(6);
		} else {
			holder.like.setTextColor(context.getResources().getColor(R.color.text_note_color));
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_like_gray);
			// 设置边界
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.like.setCompoundDrawables(drawable, null, null, null);
			holder.like.setCompoundDrawablePadding(6);
		}
		
		// The share card needs a non-empty share URL and a post that is not blocked.
		if (StringUtils.isEmpty(item.shareUrl) || item.isBlock()) {
			holder.shareLayout.setVisibility(View.GONE);
		} else {
			holder.shareLayout.setVisibility(View.VISIBLE);
			holder.shareText.setText(item.shareContent);
			Glide.with(context).load(item.shareSnapshot).dontAnimate()
							.placeholder(R.drawable.icon_link)
							.error(R.drawable.icon_link)
							.into(holder.shareImage);
			holder.shareLayout.setOnClickListener(new CircleShareClickListener(this, item));
		}

		holder.like.setOnClickListener(new LoveClickListener(this, item));

		holder.reply.setText("评论");
		holder.reply.setOnClickListener(new ReplyClickListener2(this, item));

		// Fills the nine photo slots here. The media branch further down binds them again for
		// picture posts and decides whether picsLayout shows.
		bindPhotos(holder, item.pics);

		// The likes row shows only when loves is non-null and non-empty.
		if (item.loves == null) {
			holder.likesLayout.setVisibility(View.GONE);
		} else if (item.loves.size() > 0) {
			bindLikes(holder, item);
			holder.likesLayout.setVisibility(View.VISIBLE);
			holder.likesLayout.setOnClickListener(new LoveTimelineClickListener(this, item));			
		} else {
			holder.likesLayout.setVisibility(View.GONE);
		}
		
		//加入广告的时候，头像不需要加事件
		if (!TextUtils.isEmpty(item.title)) {
			SessionUtils.loadAvatarWithClick(context, holder.avatar, item.avatar, item.uid);
			holder.avatar.setOnClickListener(null);
			holder.avatar.setClickable(false);
		} else {
			SessionUtils.loadAvatarWithClick(context, holder.avatar, item.avatar, item.uid);
		}

		// With a non-empty reply list, loveBottomLine shows only when like > 0, and replyBottom
		// always shows. With an empty list, loveBottomLine is hidden and replyBottom follows like
		// > 0. Example: 2 replies and like 0 hide the line and show the bottom.
		if (item.comments == null || item.comments.list == null) {
			holder.repliesBackground.removeAllViews();
			holder.loveBottomLine.setVisibility(View.GONE);
			holder.replyBottom.setVisibility(View.GONE);
		} else {
			fillReplies(holder.repliesBackground, item);
			if (item.comments.list.size() > 0) {
				if (item.like > 0) {
					holder.loveBottomLine.setVisibility(View.VISIBLE);
				} else {
					holder.loveBottomLine.setVisibility(View.GONE);
				}
				holder.replyBottom.setVisibility(View.VISIBLE);
			} else {
				holder.loveBottomLine.setVisibility(View.GONE);
				if (item.like > 0) {
					holder.replyBottom.setVisibility(View.VISIBLE);
				} else {
					holder.replyBottom.setVisibility(View.GONE);
				}
			}
		}

		// These fixed reply slots and seeDetail are always hidden; replies appear as inflated rows
		// in repliesBackground instead.
		holder.reply1.setVisibility(View.GONE);
		holder.reply2.setVisibility(View.GONE);
		holder.reply3.setVisibility(View.GONE);
		holder.seeDetail.setVisibility(View.GONE);

		// Only the first tag is shown, and a first tag with id 0 counts as no tag.
		if (item.isBlock() || item.tags == null || item.tags.isEmpty() || item.tags.get(0).id == 0) {
			holder.tagImage.setVisibility(View.GONE);
		} else {
			holder.tagImage.setVisibility(View.VISIBLE);
			Glide.with(context).load(item.tags.get(0).pic).dontAnimate().into(holder.tagImage);
		}
		if (item.pics == null || item.pics.isEmpty()) {
			holder.picsLayout.setVisibility(View.GONE);
			holder.videoLayout.setVisibility(View.GONE);
		} else {
			// The first media entry's type picks the layout: 0 shows the photo grid, 1 shows the
			// video thumbnail with click and long-click handlers. Any other type leaves both
			// containers as this recycled row last had them.
			if (item.pics.get(0).type == 0) {
				bindPhotos(holder, item.pics);
				holder.picsLayout.setVisibility(View.VISIBLE);
				holder.videoLayout.setVisibility(View.GONE);
			} else if(item.pics.get(0).type == 1) {
				holder.picsLayout.setVisibility(View.GONE);
				holder.videoLayout.setVisibility(View.VISIBLE);
				holder.videoLayout.setOnClickListener(new SmallVideoOpenListener(this, item));
				holder.videoLayout.setOnLongClickListener(new SmallVideoLongClickListener(this, item));
				Glide.with(context).load(item.pics.get(0).thumb)
								.dontAnimate().into(holder.videoImage);
			}
		}
		
		// Blocked posts lose like, reply, growth-path and the bottom bar. The other branch does
		// not touch addToSpace, whose visibility was already set further up.
		if (item.isBlock()) {
			holder.like.setVisibility(View.GONE);
			holder.reply.setVisibility(View.GONE);
			holder.addToSpace.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.GONE);
		} else {
			holder.like.setVisibility(View.VISIBLE);
			holder.reply.setVisibility(View.VISIBLE);
			holder.bottomLayout.setVisibility(View.VISIBLE);
		}
		
		//设置试题库
		if (item.isBlock() || item.mistakes == null || StringUtils.isEmpty(item.mistakes.url)) {
			holder.mistakesLayout.setVisibility(View.GONE);
		} else {
			// Runs after the block step, so it overrides the VISIBLE set there: a question card
			// hides like, reply and growth-path even on a normal post.
			holder.like.setVisibility(View.GONE);
			holder.reply.setVisibility(View.GONE);
			holder.addToSpace.setVisibility(View.GONE);
			holder.mistakesLayout.setVisibility(View.VISIBLE);
			Glide.with(context).load(item.mistakes.image)
									.dontAnimate()
									.placeholder(R.drawable.icon_cricle_mistakes)
									.error(R.drawable.icon_cricle_mistakes)
									.into(holder.mistakesImage);
			holder.mistakesTitle.setText(item.mistakes.title);
			holder.mistakesSubject.setText(item.mistakes.subject);
			// An empty level hides its label instead of showing blank text.
			if (StringUtils.isEmpty(item.mistakes.level)) {
				holder.mistakesLevel.setVisibility(View.GONE);
			} else {
				holder.mistakesLevel.setVisibility(View.VISIBLE);
				holder.mistakesLevel.setText(item.mistakes.level);
			}
			holder.mistakesLayout.setOnClickListener(new KnowledgeWebOpenListener(this, item));
		}
		
		return convertView;
	}

	/**
	 * One listener serves every author-name and reply-name click; the user id reaches it through
	 * the clicked view's tag.
	 */
	private View.OnClickListener userClickListener = new UserProfileClickListener(this);

	/**
	 * Passes no dialog, so the private overload creates and shows one.
	 */
	final void loadComments(int position) {
		loadComments(position, null);
	}

	/**
	 * removeAllViews runs first, so a recycled row does not keep the previous item's replies. Then
	 * one layout_circle_reply row is inflated per comment and filled by bindReply. Requires
	 * item.comments.list to be non-null, which getView checks before calling.
	 */
	private void fillReplies(LinearLayout replies, CircleItemEntity item) {
		replies.removeAllViews();
		int num = item.comments.list.size();
		if (num == 0) {
			return;
		}
		for (int i = 0; i < num; i++) {
			View view = inflater.inflate(R.layout.layout_circle_reply, null);
			TextView reply = (TextView) view.findViewById(R.id.tv_reply);
			bindReply(item.id, item.comments, i, reply);
			replies.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

	}

	/**
	 * The CircleLikeCallback receives the item and the dialog, so it can apply the result and
	 * close the dialog.
	 */
	final void loveCircle(CircleItemEntity item) {
		if (replyView.getVisibility() == View.VISIBLE) {
			replyView.hide();
		}
		Dialog dialog = DialogUtils.createLoadingDialog(context);
		dialog.show();
		circleRequester.like(item.id, new CircleLikeCallback(this, item, dialog));
	}

	/**
	 * Takes back the user's like. Updating the item is left to the callback, which gets the item
	 * and the loading dialog.
	 */
	final void unloveCircle(CircleItemEntity item) {
		if (replyView.getVisibility() == View.VISIBLE) {
			replyView.hide();
		}
		Dialog dialog = DialogUtils.createLoadingDialog(context);
		dialog.show();
		circleRequester.unlike(item.id, new CircleUnlikeCallback(this, item, dialog));
	}

	/**
	 * Uses the caller's dialog when one is given, otherwise creates and shows its own. In both
	 * cases the dialog and the position go to GrowthSaveCallback. The request sends classId, 0L
	 * and the item's id.
	 */
	private void loadComments(final int position, Dialog dialog) {
		if (replyView.getVisibility() == View.VISIBLE) {
			replyView.hide();
		}
		if (dialog == null) {
			dialog = DialogUtils.createLoadingDialog(context);
			dialog.show();
		}
		CircleItemEntity item = circle.list.get(position);
		circleRequester.saveGrowthPath(classId, 0L, item.id, new GrowthSaveCallback(this, position, dialog));
	}

	private void addToFootprint(final CircleItemEntity item) {
		if (replyView.getVisibility() == View.VISIBLE) {
			replyView.hide();
		}
		Dialog dialog = DialogUtils.createLoadingDialog(context);
		dialog.show();
		circleRequester.saveGrowthPath(classId, 0L, item.id, new GrowthUnsaveCallback(this, item, dialog));
	}

	/**
	 * Builds "name:message", or "name回复toName:message" when toName is set, with clickable spans
	 * over each name and over the message. Example: name "Li", toName "Wu", message "hi" gives
	 * "Li回复Wu:hi". The first name spans 0..2, toName spans 4..6 and the message spans 7..9. The
	 * offsets count "回复" as two chars and ":" as one. They are computed on the plain string, so
	 * they assume EmojiHelper.parse returns text of the same length.
	 */
	private void bindReply(final long fid, final CircleReplyListEntity item, final int index, final TextView reply) {
		final CircleReplyEntity replyEntity = item.list.get(index);
		reply.setVisibility(View.VISIBLE);
		String replyContentPre = replyEntity.name;
		int replyUserFirstEndIndex = replyContentPre.length();
		int replyContentFirstEndIndex = replyUserFirstEndIndex + 1;
		int replyUserSecondStartIndex = 0;
		int replyUserSecondEndIndex = 0;
		int replyContentSecondStartIndex = replyContentFirstEndIndex;

		if (!StringUtils.isEmpty(replyEntity.toName)) {
			replyUserSecondStartIndex = replyContentFirstEndIndex + 1;
			replyUserSecondEndIndex = replyUserSecondStartIndex + replyEntity.toName.length();
			replyContentSecondStartIndex = replyUserSecondEndIndex + 1;
			replyContentPre += "回复" + replyEntity.toName;
		}
		replyContentPre += ":" + replyEntity.message;

		int max = replyContentPre.length();
		SpannableStringBuilder style = EmojiHelper.getInstance().parse(replyContentPre, reply.getTextSize());
		style.setSpan(new ClickableReplySpan(userClickListener, replyEntity.uid), 0, replyUserFirstEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// replyUserSecondStartIndex stays 0 when there is no toName, which skips the second name
		// span.
		if (replyUserSecondStartIndex > 0)
			style.setSpan(new ClickableReplySpan(userClickListener, replyEntity.toUid), replyUserSecondStartIndex, replyUserSecondEndIndex,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ReplyClickListener replyClickListener = new ReplyClickListener(this, replyEntity, item, index, fid);

		reply.setOnLongClickListener(new ReplyLongClickListener(this, replyEntity, item, index));
		ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0x61, 0x61, 0x61));
		// The message part is both clickable, routed to ReplyClickListener with toUid in the tag,
		// and grey (0x616161).
		style.setSpan(new ClickableReplySpan(replyClickListener, replyEntity.toUid), replyContentSecondStartIndex, max, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(span, replyContentSecondStartIndex, max, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		reply.setText(style);
		// Without a movement method, taps never reach the ClickableSpan.onClick handlers.
		reply.setMovementMethod(ClickableLinkMovementMethod.getSharedInstance());
	}

	/**
	 * An expanded item (seeMore true) shows up to 1000 lines with "收起". Otherwise lineCount > 3
	 * clamps the message to 3 lines with "全文", and 3 or fewer lines show in full with no button.
	 * Example: lineCount 5 and seeMore false give 3 lines plus "全文".
	 */
	private void bindMessage(ViewHolder holder, final int position) {

		if (StringUtils.isEmpty(circle.list.get(position).message)) {
			holder.message.setVisibility(View.GONE);
			holder.seeMore.setVisibility(View.GONE);
		} else {
			holder.message.setVisibility(View.VISIBLE);
			holder.message.setText(circle.list.get(position).message);
			EmojiHelper.getInstance().apply(holder.message);
			holder.message.post(new LineCountRunnable(this, holder, position));
			holder.message.setMovementMethod(null);
			holder.message.setOnLongClickListener(new ItemLongClickListener(this, position));
			holder.seeMore.setOnClickListener(new SeeMoreToggleListener(this, position));
			// The label is reset to the collapsed text on each bind; the expanded branch
			// overwrites it.
			holder.seeMore.setText("全文");
			if (circle.list.get(position).seeMore) {
				holder.message.setMaxLines(1000);
				holder.seeMore.setVisibility(View.VISIBLE);
				holder.seeMore.setText("收起");
			} else if (circle.list.get(position).lineCount > 3) {
				holder.message.setMaxLines(3);
				holder.seeMore.setVisibility(View.VISIBLE);
			} else if (circle.list.get(position).lineCount <= 3) {
				holder.message.setMaxLines(1000);
				holder.seeMore.setVisibility(View.GONE);
			} else {
				holder.seeMore.setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * Sends fid as a decimal string. ReplyDeleteCallback gets the dialog, the reply list and the
	 * index.
	 */
	final void reportReply(long fid, CircleReplyListEntity replyList, int index) {
		Dialog dialog = DialogUtils.createLoadingDialog(context);
		dialog.show();
		circleRequester.reportReply(fid + "", new ReplyDeleteCallback(this, dialog, replyList, index));
	}

	/**
	 * Unlike the like and growth-path actions, deleteReply and blockReply leave the reply box as
	 * it is. Their callbacks get the dialog and the reply index.
	 */
	final void deleteReply(String postId, int index) {
		Dialog dialog = DialogUtils.createLoadingDialog(context);
		dialog.show();
		circleRequester.deleteReply(postId, new RemoveCircleCallback(this, dialog, index));
	}
	
	final void blockReply(String postId, int index) {
		Dialog dialog = DialogUtils.createLoadingDialog(context);
		dialog.show();
		circleRequester.blockReply(postId, new BlockCallback(this, dialog, index));
	}

	/**
	 * Slot i loads the pic thumbnail, while its click handler gets the array of every getBigPic
	 * URL plus i. Slots past the count are hidden, and a null list hides all nine. With more than
	 * nine pics only the first nine show, but the preview array holds them all.
	 */
	private void bindPhotos(ViewHolder holder, ArrayList<CirclePicEntity> pics) {
		String[] realPics = null;
		int imageCount = 0;
		if (pics != null) {
			imageCount = pics.size();
			realPics = new String[imageCount];
			for (int m = 0; m < imageCount; m++) {
				realPics[m] = pics.get(m).getBigPic();
			}
		}
		for (int i = 0; i < 9; i++) {
			if (i < imageCount) {
				holder.photos[i].setVisibility(View.VISIBLE);
				Glide.with(context).load(pics.get(i).pic).dontAnimate()
										   .placeholder(R.drawable.img_school_news).error(R.drawable.img_school_news)
										   .into(holder.photos[i]);
				holder.photos[i].setOnClickListener(new ImageClickListener(this, realPics, i));
			} else {
				holder.photos[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With more than 10 likers, the first 10 names are joined by commas and followed by "等" + like
	 * + "人喜欢". Example: 12 loves and like 12 give "A,…,J等12人喜欢". Otherwise every name is joined,
	 * and substring drops the trailing comma.
	 */
	private void bindLikes(ViewHolder holder, CircleItemEntity item) {
		String likesString = "";
		int contentItemCount = 0;
		if (item != null) {
			contentItemCount = item.loves.size();
		}
		if (contentItemCount > 10) {
			for (int i = 0; i < 10; i++) {
				likesString += item.loves.get(i).name + ",";
			}
			likesString = likesString.substring(0, likesString.length() - 1);
			likesString = likesString + "等" + item.like + "人喜欢";
		} else {
			for (int i = 0; i < contentItemCount; i++) {
				likesString += item.loves.get(i).name + ",";
			}
			if (contentItemCount > 0) {
				likesString = likesString.substring(0, likesString.length() - 1);
			}
		}
		// The first of the two leading spaces is the char that IconSpan covers (0..1), so the icon
		// appears before the names.
		holder.likeCount.setText("  " + likesString);
		SpannableStringBuilder style = new SpannableStringBuilder(holder.likeCount.getText());
		style.setSpan(new IconSpan(context, R.drawable.icon_like_name), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.likeCount.setText(style);

	}

	/**
	 * After this, circleRequester is null, so no like, save, report, delete or block call may
	 * follow.
	 */
	public void release() {
		circleRequester = null;
	}

	/**
	 * A span that is also a View.OnClickListener. On click it stores userId in the view's tag,
	 * then delegates to the wrapped listener.
	 */
	class ClickableReplySpan extends ClickableSpan implements View.OnClickListener {

		private final View.OnClickListener clickListener;
		private long userId;

		public ClickableReplySpan(View.OnClickListener clickListener, long userId) {
			this.userId = userId;
			this.clickListener = clickListener;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the span in the link colour without an underline.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View view) {
			view.setTag(userId);
			this.clickListener.onClick(view);
		}

	}

	/**
	 * Caches one row's views so findViewById runs only when a row is inflated. photos holds the
	 * nine grid slots in order.
	 */
	static class ViewHolder {
		ImageView topLine;
		ImageView avatar;
		TextView time, name, className, message, reply, like, delete, seeMore, addToSpace;
		LinearLayout repliesBackground, loveBottomLine, replyBottom;
		RelativeLayout likesLayout;
		LinearLayout shareLayout, mistakesLayout;
		ImageView mistakesImage;
		TextView mistakesTitle, mistakesSubject, mistakesLevel;
		TextView shareText;
		ImageView shareImage;
		ImageView[] photos = new ImageView[9];
		TextView likeCount, reply1, reply2, reply3, seeDetail;
		ImageView tagImage, videoImage;
		FrameLayout videoLayout;
		RelativeLayout picsLayout;
		LinearLayout bottomLayout;
		
		LinearLayout operationLayout, repliesLayout, adLayout;
		FrameLayout nameTimeLayout;
		TextView adTitle, adMessage;
		ImageView adImage;
		LinearLayout seeDetailsLayout;
		
		public ViewHolder(View view) {
			topLine = (ImageView) view.findViewById(R.id.iv_line_top);
			tagImage = (ImageView) view.findViewById(R.id.iv_tag);
			message = (TextView) view.findViewById(R.id.tv_message);
			name = (TextView) view.findViewById(R.id.tv_name);
			className = (TextView) view.findViewById(R.id.tv_class);
			time = (TextView) view.findViewById(R.id.tv_time);
			seeMore = (TextView) view.findViewById(R.id.tv_see_more);
			addToSpace = (TextView) view.findViewById(R.id.tv_add_to_space);
			like = (TextView) view.findViewById(R.id.tv_like);
			loveBottomLine = (LinearLayout) view.findViewById(R.id.ll_love_bottom_line);
			reply = (TextView) view.findViewById(R.id.tv_reply);
			likeCount = (TextView) view.findViewById(R.id.tv_like_count);
			reply1 = (TextView) view.findViewById(R.id.tv_reply_1);
			reply2 = (TextView) view.findViewById(R.id.tv_reply_2);
			reply3 = (TextView) view.findViewById(R.id.tv_reply_3);
			seeDetail = (TextView) view.findViewById(R.id.tv_see_detail);
			replyBottom = (LinearLayout) view.findViewById(R.id.ll_reply_bottom);
			delete = (TextView) view.findViewById(R.id.tv_del);
			likesLayout = (RelativeLayout) view.findViewById(R.id.rl_likes);
			avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			photos[0] = (ImageView) view.findViewById(R.id.iv_photo_1);
			photos[1] = (ImageView) view.findViewById(R.id.iv_photo_2);
			photos[2] = (ImageView) view.findViewById(R.id.iv_photo_3);
			photos[3] = (ImageView) view.findViewById(R.id.iv_photo_4);
			photos[4] = (ImageView) view.findViewById(R.id.iv_photo_5);
			photos[5] = (ImageView) view.findViewById(R.id.iv_photo_6);
			photos[6] = (ImageView) view.findViewById(R.id.iv_photo_7);
			photos[7] = (ImageView) view.findViewById(R.id.iv_photo_8);
			photos[8] = (ImageView) view.findViewById(R.id.iv_photo_9);
			
			shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);	
			mistakesLayout = (LinearLayout) view.findViewById(R.id.ll_mistakes);
			mistakesImage = (ImageView) view.findViewById(R.id.iv_mistakes_image);
			mistakesTitle = (TextView) view.findViewById(R.id.tv_mistakes_title);
			mistakesSubject = (TextView) view.findViewById(R.id.tv_mistakes_subject);
			mistakesLevel = (TextView) view.findViewById(R.id.tv_mistakes_level);
			shareText =  (TextView) view.findViewById(R.id.tv_share);
			shareImage = (ImageView) view.findViewById(R.id.iv_share);
			repliesBackground = (LinearLayout) view.findViewById(R.id.ll_bg_replies);
			videoLayout = (FrameLayout) view.findViewById(R.id.fl_video);
			videoImage = (ImageView) view.findViewById(R.id.iv_video);
			picsLayout = (RelativeLayout) view.findViewById(R.id.rl_pics);
			bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_all_circle);
			
			operationLayout = (LinearLayout) view.findViewById(R.id.ll_circle_operation);
			nameTimeLayout = (FrameLayout) view.findViewById(R.id.fl_circle_name_time_text);
			repliesLayout = (LinearLayout) view.findViewById(R.id.ll_circle_replys);
			adLayout = (LinearLayout) view.findViewById(R.id.ll_circle_ad);
			adTitle = (TextView) view.findViewById(R.id.tv_circle_ad_title);
			adMessage = (TextView) view.findViewById(R.id.tv_circle_ad_message);
			adImage = (ImageView) view.findViewById(R.id.iv_circle_ad);
			seeDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_see_details);
		}
	}
}
