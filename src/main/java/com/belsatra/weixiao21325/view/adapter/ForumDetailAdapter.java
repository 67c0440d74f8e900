/*
 * Builds the rows of a forum thread from two reply lists, replies and extraReplies, ordered by the
 * topFirst flag. getView recycles a holder, and bindItem fills it with author, time, text, quoted
 * reply, copy button, floor number, picture and avatar. It ends with bindAudio for voice replies.
 * A reply whose pic ends in ".amr" is a voice clip: it plays from local storage, or is first
 * downloaded with a callback that refreshes the list. The click listeners in this package hold the
 * adapter to reach its context and refresh it. Deletion is confirmed in showDeleteDia and handed
 * to the hosting ForumsDetailActivity.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.DownloadTask;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsTopEntity;
import com.belsatra.weixiao21325.view.activity.forums.ForumsDetailActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.EmojiHelper;

import java.io.File;
import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class ForumDetailAdapter extends BaseAdapter
{
	private ArrayList<ForumsReplyEntity> replies;
	/**
	 * Second source of rows, placed before or after replies depending on topFirst; may stay null.
	 */
	private ArrayList<ForumsReplyEntity> extraReplies;
	private LayoutInflater inflater;
	private ForumsTopEntity topEntity;
	private int topCount;
	private boolean topFirst;
	public long postId;
	/**
	 * List position of the reply whose actions are open, 0 when none is.
	 */
	public int currentReplyItem;
	/**
	 * Package-visible so the click listeners can start activities and send the voice broadcast.
	 */
	Context context;

	public ForumDetailAdapter(ArrayList<ForumsReplyEntity> replies, int topCount, ForumsTopEntity topEntity, Context context)
	{
		inflater = LayoutInflater.from(context);
		this.replies = replies;
		this.topCount = topCount;
		this.topEntity = topEntity;
		this.context = context;
	}

	public void setTopEntity(ForumsTopEntity topEntity)
	{
		this.topEntity = topEntity;
	}

	/**
	 * These setters do not notify; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setReplies(ArrayList<ForumsReplyEntity> replies)
	{
		this.replies = replies;
	}

	public void setExtraReplies(ArrayList<ForumsReplyEntity> extraReplies)
	{
		this.extraReplies = extraReplies;
	}

	/**
	 * true puts extraReplies ahead of replies; false appends them after.
	 */
	public void setTopFirst(boolean top)
	{
		topFirst = top;
	}

	@Override
	public int getCount()
	{
		// Either list may be null and counts as empty; 5 replies and 2 extras give 7 rows.
		int result = 0;
		if(replies != null)
			result += replies.size();
		if(extraReplies != null)
			result += extraReplies.size();
		return result;
	}

	@Override
	public Object getItem(int position)
	{
		return this.getReply(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_forum_detail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}

		this.bindItem(position, holder);

		return convertView;
	}

	public void removeReply(long pid){
		// extraReplies is searched first, and a match there returns at once, so replies is not
		// searched for the same pid.
		if(extraReplies != null){
			for(ForumsReplyEntity entity: extraReplies){
				if(entity.pid == pid){
					// The loop is left right after remove, so the iterator never advances over the
					// changed list, which would throw ConcurrentModificationException.
					extraReplies.remove(entity);
					notifyDataSetChanged();
					return;
				}
			}
		}
		if(replies != null){
			for(ForumsReplyEntity entity: replies){
				if(entity.pid == pid){
					replies.remove(entity);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Asks before deleting the reply; on the confirm button the forum screen deletes it.
	 */
	public void showDeleteDia(final ForumsReplyEntity reply) {
		DialogUtils.createMessageDialog(context, "删除这条回复?", "删除", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// context must be a ForumsDetailActivity here or the cast throws
				// ClassCastException; the other button only closes the dialog.
				if (which == DialogUtils.FIRST_BUTTON_WHICH) {
					((ForumsDetailActivity) context).deleteReply(reply.pid);
				}
			}
		}).show();
	}

	/**
	 * Maps a list position onto the two lists; replies must be non-null because its size is read
	 * unconditionally.
	 */
	private ForumsReplyEntity getReply(int position){
		int extraCount = 0;
		int replySize = replies.size();

		if(extraReplies != null)
			extraCount = extraReplies.size();

		// With 5 replies, 2 extras and topFirst, positions 0-1 are extraReplies[0-1] and 2-6 are
		// replies[position - 2].
		if(topFirst){
			if(position < extraCount && extraReplies != null)
				return extraReplies.get(position);
			else{
				return replies.get(position - extraCount);
			}
		}
		else{
			// Without topFirst the same lists give replies[0-4] at positions 0-4 and
			// extraReplies[position - 5] at 5-6.
			if(position >= replySize && extraReplies != null)
				return extraReplies.get(position - replySize);
			else{
				return replies.get(position);
			}
		}
	}

	private void bindItem(int position, ViewHolder holder)
	{
		// Reset on every bind because the holder may come from another row.
		holder.bottomLayout.setVisibility(View.VISIBLE);
		ForumsReplyEntity entity = getReply(position);
		if(entity == null)
			return;

		holder.nameText.setText("" + entity.username);
		// dateline is in seconds; it is scaled to milliseconds for DateUtils.
		holder.timeText.setText(DateUtils.formatDateTime(entity.dateline * 1000L));
		String message = StringUtils.getPlainText(entity.message);
		if(TextUtils.isEmpty(message)){
			holder.replyText.setVisibility(View.GONE);
		}
		else
		{
			holder.replyText.setVisibility(View.VISIBLE);
			holder.replyText.setText(EmojiHelper.getInstance().toEmojiText(message, holder.replyText.getTextSize()));
		}

		// The quoted reply's author and body are parsed out of the same message; the quote box
		// shows only when a quote is found.
		if(!StringUtils.isBlank(StringUtils.getReplyRaw(entity.message))){
			holder.replyLayout.setVisibility(View.VISIBLE);
			holder.replyNameText.setText("回复 " +StringUtils.getReplyAuthor(entity.message));
			holder.replyContentText.setText(EmojiHelper.getInstance().toEmojiText(StringUtils.getReplyBody(entity.message), holder.replyContentText.getTextSize()));
		}
		else{
			holder.replyLayout.setVisibility(View.GONE);
		}

		// The copy button copies the plain text, so it is hidden when that text is blank.
		if(StringUtils.isBlank(message))
			holder.copyText.setVisibility(View.GONE);
		else{
			holder.copyText.setVisibility(View.VISIBLE);
			holder.copyText.setOnClickListener(new CopyClickListener(this, message));
		}

		// A null floor number clears the text, otherwise a recycled row would keep the previous
		// reply's value.
		if(entity.num != null){
			holder.floorText.setText(entity.num);

		}
		else{
			holder.floorText.setText("");
		}

		// A pic ending in ".amr" is a voice clip handled by bindAudio, never shown as an image.
		if(!StringUtils.isBlank(entity.pic) && !entity.pic.endsWith(".amr")){
			holder.picImage.setVisibility(View.VISIBLE);
			Glide.with(context).load(entity.pic).dontAnimate().placeholder(R.drawable.img_school_news).error(R.drawable.img_school_news).into(holder.picImage);
			holder.picImage.setOnClickListener(new ReplyImageClickListener(this, entity));
		}
		else{
			holder.picImage.setVisibility(View.GONE);
		}

		SessionUtils.loadAvatarUrl(context, holder.avatarImage, entity.avatar);
		long uid = entity.uid;
		// ProfileClickListener ignores ids of 0 or less.
		holder.avatarImage.setOnClickListener(new ProfileClickListener(this, uid));

		this.bindAudio(holder, entity);
	}

	private void bindAudio(ViewHolder holder, ForumsReplyEntity entity){
		// Non-voice rows hide the voice views so a recycled voice row does not keep showing them.
		if(TextUtils.isEmpty(entity.pic) || !entity.pic.endsWith(".amr")){
			holder.voiceLayout.setVisibility(View.GONE);
			holder.pttLengthText.setVisibility(View.GONE);
			return;
		}

		holder.voiceLayout.setVisibility(View.VISIBLE);
		holder.pttLengthText.setVisibility(View.VISIBLE);
		String path = FileUtils.getLocalPath(entity.pic);
		File file = new File(path);
		if(file.exists()){
			int length = VoicePlayer.getDuration(path);
			holder.pttLengthText.setText(length + context.getString(R.string.media_ptt_time));
			holder.hornIcon.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			// The horn's background must be an AnimationDrawable or this cast fails.
			AnimationDrawable anim =(AnimationDrawable) holder.hornIcon.getBackground();
			boolean isPlaying = VoicePlayer.getInstance().isPlaying(path);
			if(isPlaying)
				anim.start();
			else{
				// Selecting frame 0 before stopping resets the horn to its first frame for rows
				// that are not playing.
				anim.selectDrawable(0);
				anim.stop();
			}

			// The listener toggles playback by path and refreshes the list, so this branch re-runs
			// with the new isPlaying value.
			holder.voiceLayout.setOnClickListener(new AudioPlayClickListener(this, path));
		}
		else{
			holder.pttLengthText.setText("");
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.hornIcon.setVisibility(View.GONE);
			// Downloads into the local path and refreshes through AdapterRefreshCallback; the next
			// bind finds the file and takes the branch above.
			DownloadTask request = new DownloadTask(path, new AdapterRefreshCallback(this));
			request.execute(entity.pic);
			// Clearing the listener stops a recycled row from keeping an earlier clip's click
			// action while this one loads.
			holder.voiceLayout.setOnClickListener(null);
		}
	}

	/**
	 * Looks up every view of item_forum_detail once per inflated row.
	 */
	class ViewHolder{
		TextView nameText;
		TextView timeText;
		TextView replyText;
		LinearLayout replyLayout;
		TextView replyNameText;
		TextView replyContentText;
		TextView floorText;
		ImageView picImage;
		ImageView avatarImage;
		ImageView topImage;
		ImageView lineImage;			//横线
		TextView titleText;				//标题
		TextView useTimeTopText;
		TextView copyText;
		LinearLayout bottomLayout;
		LinearLayout voiceLayout;
		TextView pttLengthText;
		ProgressBar progressBar;
		ImageView hornIcon;
		public ViewHolder(View view){
			nameText = (TextView) view.findViewById(R.id.tv_name);
			timeText = (TextView) view.findViewById(R.id.tv_time);
			replyText = (TextView) view.findViewById(R.id.tv_reply);
			replyLayout = (LinearLayout) view.findViewById(R.id.ll_reply_reply);
			replyNameText = (TextView) view.findViewById(R.id.tv_reply_name);
			replyContentText = (TextView) view.findViewById(R.id.tv_reply_content);
			floorText = (TextView) view.findViewById(R.id.tv_lou);
			picImage = (ImageView) view.findViewById(R.id.iv_pic);
			avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
			topImage = (ImageView) view.findViewById(R.id.iv_top);
			lineImage = (ImageView) view.findViewById(R.id.iv_line);
			titleText = (TextView) view.findViewById(R.id.tv_title);
			useTimeTopText = (TextView) view.findViewById(R.id.tv_use_time_top);
			copyText = (TextView) view.findViewById(R.id.tv_copy);
			bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
			voiceLayout = (LinearLayout) view.findViewById(R.id.rl_voice);
			pttLengthText = (TextView)view.findViewById(R.id.tv_ptt_length);
			progressBar = (ProgressBar)view.findViewById(R.id.progress_circular);
			hornIcon = (ImageView)view.findViewById(R.id.icon_recive_horn_nor);
		}
	}
}
