package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoUploader;
import com.belsatra.weixiao21325.controller.feature.PhotoUploaderListener;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.media.VoiceRecorder;
import com.belsatra.weixiao21325.controller.network.ApiClient;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPicker;
import com.belsatra.weixiao21325.model.jentity.CircleReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.NewsReplyItemEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * The reply box under a notice, a forum thread, a circle post or a growth record: text with emoji
 * faces and, unless setIconForCircle was called, a voice clip (hold the voice button) or a picture
 * from the gallery. init says what it replies to: types 0 to 3 a notice or forum thread, 4 and 17
 * a circle post, 5 a news item, any other type a growth-space record of that type (7 an exam, 9 a
 * physical test). The send button posts the reply; the callback gets the stored reply
 * (ForumsReplyEntity, NewsReplyItemEntity, CircleReplyEntity or SpaceReplyEntity), a ResultEntity
 * when the server refused it, or null when the request failed. A reply can answer another reply
 * (setReplyTarget, replyTo).
 */
public class SendView extends LinearLayout {

	/**
	 * Told about the box's state; each host overrides the report it uses. The first three hear
	 * whether the reply now answers another reply, the last whether the box is shown.
	 */
	public interface ReplyListener {
		/**
		 * The defaults do nothing, so a host implements only the reports it needs. notifyReplying
		 * calls the first three together with the same value.
		 */
		default void onReplyingChanged(boolean replying) {
		}

		default void onReplyStateChanged(boolean isReply) {
		}

		default void setReplyEnabled(boolean enabled) {
		}

		default void onReplyBoxShown(boolean shown) {
		}
	}

	/** The type of a comment on a news item; cid then holds the comment type (1: a school radio item). */
	private static final int SEND_TYPE_NEWS = 5;
	private static final int FACE_PAGE_COUNT = 5;
	/** Sliding the finger this far up the voice button cancels the recording. */
	private static final float CANCEL_DISTANCE_DP = 50;

	Context context;
	private Activity activity;
	private int type;
	private long cid;
	private long fid;
	private Dialog loadingDialog;
	/** The student whose record is commented on (physical test screen). */
	public long ownerId;
	/** The student whose record is commented on (exam screen). */
	public long number;
	private ResultCallback callback;
	private OnReplyListener onReplyListener;
	private ReplyListener replyListener;
	private boolean circleDetail;
	private boolean textOnly;

	private long replyUid;
	private long replyPid;
	private String replyName;
	/** For notices and threads, the answered reply quoted in front of the text. */
	private String replyQuote = "";

	EditText inputEdit;
	private View mediaBar;
	private View micButton;
	private View keyboardButton;
	private ImageView picButton;
	private View faceView;
	private View micPanel;
	private View mediaPanel;
	private ImageView picView;
	private ImageView[] pageDots;
	TextView voiceButton;
	View recordPanel;
	View recordCancelPanel;
	TextView voiceTimeText;
	private RelativeLayout voiceWrapper;
	TextView durationText;
	ImageView micLevelView;
	TextView cancelHint;

	Handler handler = new SendViewVoiceHandler(this);
	private final Handler resetHandler = new SendViewRecordHandler(this);
	private VoiceRecorder recorder;
	String amrPath;
	private String picPath;
	private boolean recording;
	private float downY;

	public SendView(Context context) {
		super(context);
		initViews(context);
	}

	public SendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		inflate(context, R.layout.layout_send_view, this);
		inputEdit = (EditText) findViewById(R.id.et_content);
		mediaBar = findViewById(R.id.ll_media_bar);
		micButton = findViewById(R.id.btn_mic);
		keyboardButton = findViewById(R.id.btn_keyboard);
		picButton = (ImageView) findViewById(R.id.btn_pic);
		faceView = findViewById(R.id.faceview);
		micPanel = findViewById(R.id.ll_mic_panel);
		mediaPanel = findViewById(R.id.rl_media_panel);
		picView = (ImageView) findViewById(R.id.iv_pic);
		voiceButton = (TextView) findViewById(R.id.btn_voice);
		recordPanel = findViewById(R.id.ll_record_done);
		recordCancelPanel = findViewById(R.id.iv_record_cancel);
		voiceTimeText = (TextView) findViewById(R.id.tv_voice_time);
		pageDots = new ImageView[]{(ImageView) findViewById(R.id.face_iamge_button1), (ImageView) findViewById(R.id.face_iamge_button2),
				(ImageView) findViewById(R.id.face_iamge_button3), (ImageView) findViewById(R.id.face_iamge_button4),
				(ImageView) findViewById(R.id.face_iamge_button5)};
		// Until setVoiceWapper is called, the recording indicator lives inside the box.
		attachVoiceWrapper((RelativeLayout) findViewById(R.id.rl_voice_wrapper));

		inputEdit.setOnTouchListener(new SendViewTouchListener(this));
		inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setMediaShowing(true);
				}
			}
		});
		inputEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setMediaShowing(true);
			}
		});
		picButton.setOnClickListener(new SendViewClickListener(this));
		micButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMicPanel();
			}
		});
		keyboardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMicPanel();
				requestInputFocus();
			}
		});
		findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFacePanel();
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendReply();
			}
		});
		recordCancelPanel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FileUtils.deleteFile(amrPath);
				resetRecordState();
			}
		});
		findViewById(R.id.iv_pic_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removePicture();
			}
		});
		voiceButton.setOnTouchListener(voiceTouchListener);

		ScrollLayoutFace faceScroll = (ScrollLayoutFace) findViewById(R.id.scr);
		faceScroll.setPageCount(FACE_PAGE_COUNT);
		faceScroll.setPageListener(new ScrollLayoutFace.PageListener() {
			@Override
			public void page(int page) {
				selectFacePage(page);
			}
		});
		OnClickListener faceClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				onFaceClick(v.getId());
			}
		};
		for (int id : EmojiHelper.faceIds) {
			findViewById(id).setOnClickListener(faceClickListener);
		}
	}

	/**
	 * Binds the box to its screen: the record replied to (fid; cid is its class, where it has
	 * one), the dialog shown while sending, and the type of record.
	 */
	public void init(Activity activity, long cid, long fid, Dialog loadingDialog, int type) {
		// activity and the recorder are null until this runs; recording, the gallery and keeping
		// the screen on all need them.
		this.activity = activity;
		this.cid = cid;
		this.fid = fid;
		this.loadingDialog = loadingDialog;
		this.type = type;
		recorder = new VoiceRecorder(activity);
		// Also empties any earlier state, so calling init again starts a blank reply.
		initLayout();
	}

	public void setup(Activity activity, long cid, long fid, Dialog loadingDialog, int type) {
		init(activity, cid, fid, loadingDialog, type);
	}

	/**
	 * Back to the empty box: no text, clip, picture or reply target, every panel closed.
	 */
	public void initLayout() {
		inputEdit.setText("");
		amrPath = null;
		removePicture();
		recordPanel.setVisibility(GONE);
		recordCancelPanel.setVisibility(GONE);
		faceView.setVisibility(GONE);
		micPanel.setVisibility(GONE);
		mediaBar.setVisibility(GONE);
		// restoreModeButtons reads micPanel and amrPath, so it runs after both have been reset.
		restoreModeButtons();
		clearReplyTarget();
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public void setCallBack(ResultCallback callback) {
		this.callback = callback;
	}

	/** Told after each reply that was sent. */
	public void setReplyWatcher(OnReplyListener listener) {
		this.onReplyListener = listener;
	}

	public void setReplyWatcher(ReplyListener listener) {
		this.replyListener = listener;
	}

	/**
	 * Text and faces only: no voice or picture buttons (circle posts and growth records).
	 */
	public void setIconForCircle() {
		// Kept as a flag because restoreModeButtons runs on every panel change and would otherwise
		// show the mic button again.
		textOnly = true;
		micButton.setVisibility(GONE);
		keyboardButton.setVisibility(GONE);
		picButton.setVisibility(GONE);
	}

	/**
	 * On a detail screen the box stays on screen: hide() then only closes the input.
	 */
	public void setCircleDetail(boolean circleDetail) {
		this.circleDetail = circleDetail;
	}

	/**
	 * Shows the recording indicator in the host's layout (usually a full-screen overlay) instead of
	 * inside the box.
	 */
	public void setVoiceWapper(RelativeLayout wrapper) {
		attachVoiceWrapper(wrapper);
	}

	private void attachVoiceWrapper(RelativeLayout wrapper) {
		inflate(context, R.layout.layout_record_media, wrapper);
		// From here on, starting and ending a recording shows and hides only this wrapper.
		voiceWrapper = wrapper;
		durationText = (TextView) wrapper.findViewById(R.id.time_text);
		micLevelView = (ImageView) wrapper.findViewById(R.id.mic_move);
		cancelHint = (TextView) wrapper.findViewById(R.id.tv_mic_status);
		wrapper.setVisibility(GONE);
	}

	// ---- showing and hiding ----

	public void show() {
		setVisibility(VISIBLE);
		mediaBar.setVisibility(VISIBLE);
		if (replyListener != null) {
			replyListener.onReplyBoxShown(true);
		}
	}

	public void showInputBar() {
		show();
	}

	/**
	 * Closes the input; outside a detail screen the box itself goes too.
	 */
	public void hide() {
		hideInput();
		if (!circleDetail) {
			setVisibility(GONE);
		}
		if (replyListener != null) {
			replyListener.onReplyBoxShown(false);
		}
	}

	/** Shows or hides the bar of reply tools under the input. */
	public void setMediaShowing(boolean showing) {
		mediaBar.setVisibility(showing ? VISIBLE : GONE);
	}

	/**
	 * Hides the tool bar, unless a panel is open or a clip or picture is attached.
	 */
	public void hideMediaBar() {
		// A pending clip or picture keeps the bar up, so the attachment stays visible and can be
		// removed.
		if (!isPanelOpen() && amrPath == null && picPath == null) {
			mediaBar.setVisibility(GONE);
		}
	}

	/** The keyboard came up (true) or went down (false). */
	public void setKeyboardShown(boolean shown) {
		if (shown) {
			setMediaShowing(true);
		} else {
			hideMediaBar();
		}
	}

	public void setScrollEnabled(boolean enabled) {
		setKeyboardShown(enabled);
	}

	/** Closes the panels and the keyboard. */
	public void hidePanels() {
		hideFacePanel();
		hideMicPanel();
		hideMediaPanel();
		hideKeyboard();
	}

	/** Closes the panels, the keyboard and the tool bar. */
	public void hideInput() {
		hidePanels();
		hideMediaBar();
	}

	final void hideFacePanel() {
		faceView.setVisibility(GONE);
	}

	final void hideMediaPanel() {
		mediaPanel.setVisibility(GONE);
	}

	final void hideMicPanel() {
		micPanel.setVisibility(GONE);
		// Brings the mic button back now that the panel is shut.
		restoreModeButtons();
	}

	private void showMicPanel() {
		hideKeyboard();
		hideFacePanel();
		hideMediaPanel();
		micPanel.setVisibility(VISIBLE);
		// Runs after the panel is visible, so the keyboard button takes the mic button's place.
		restoreModeButtons();
	}

	private void toggleFacePanel() {
		if (faceView.getVisibility() == VISIBLE) {
			hideFacePanel();
			// Closing the face panel goes back to typing.
			requestInputFocus();
		} else {
			hideKeyboard();
			hideMicPanel();
			hideMediaPanel();
			faceView.setVisibility(VISIBLE);
		}
	}

	private boolean isPanelOpen() {
		return faceView.getVisibility() == VISIBLE || micPanel.getVisibility() == VISIBLE || mediaPanel.getVisibility() == VISIBLE;
	}

	/**
	 * The mic button opens the voice panel, the keyboard button (shown while it is open) goes back
	 * to typing. Neither shows while a recorded clip waits to be sent, nor in text-only mode.
	 */
	private void restoreModeButtons() {
		boolean micOpen = micPanel.getVisibility() == VISIBLE;
		boolean canSwitch = !textOnly && amrPath == null;
		micButton.setVisibility(canSwitch && !micOpen ? VISIBLE : GONE);
		keyboardButton.setVisibility(canSwitch && micOpen ? VISIBLE : GONE);
	}

	private void selectFacePage(int page) {
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i].setBackgroundResource(i == page ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		}
	}

	public void requestInputFocus() {
		// Focus comes first, so the keyboard opens for this field.
		inputEdit.requestFocus();
		setMediaShowing(true);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(inputEdit, 0);
		}
	}

	public void requestInput() {
		requestInputFocus();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Back closes an open panel first; true when nothing was open and the screen may close.
	 */
	public boolean canExit() {
		if (isPanelOpen()) {
			hidePanels();
			return false;
		}
		return true;
	}

	public boolean handleBackPressed() {
		return canExit();
	}

	public boolean canGoBack() {
		return canExit();
	}

	/**
	 * Shows the controls as the box's state is: mode buttons, the recorded clip, the tool bar.
	 */
	public void refresh() {
		restoreModeButtons();
		recordPanel.setVisibility(amrPath == null ? GONE : VISIBLE);
		recordCancelPanel.setVisibility(amrPath == null ? GONE : VISIBLE);
		if (amrPath != null || picPath != null) {
			mediaBar.setVisibility(VISIBLE);
		}
	}

	// ---- faces ----

	private void onFaceClick(int id) {
		String text = EmojiHelper.getInstance().getEmojiText(id);
		// The delete cell is checked by id before its text is used.
		if (id == EmojiHelper.DEL) {
			deleteBeforeCursor();
		} else if (text != null) {
			int start = inputEdit.getSelectionStart();
			// Inserted at the selection start; selected text is not replaced.
			inputEdit.getText().insert(start, EmojiHelper.getInstance().parse(text, inputEdit.getTextSize()));
		}
	}

	/**
	 * Deletes the character before the cursor, or the whole face that ends there.
	 */
	private void deleteBeforeCursor() {
		Editable text = inputEdit.getText();
		int end = inputEdit.getSelectionStart();
		if (end <= 0) {
			return;
		}
		int start = end - 1;
		// Only spans touching the last character are checked; one that ends exactly at the cursor
		// widens the delete to its start. A face spanning 3..8 with the cursor at 8 deletes 3..8,
		// not just 7..8.
		for (ImageSpan span : text.getSpans(end - 1, end, ImageSpan.class)) {
			if (text.getSpanEnd(span) == end) {
				start = Math.min(start, text.getSpanStart(span));
			}
		}
		text.delete(start, end);
	}

	// ---- voice ----

	private final OnTouchListener voiceTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 50 dp above the point of touch, which is 150 px at density 3.
			boolean inCancelZone = downY - event.getY() > CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startRecording(event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					if (recording) {
						cancelHint.setText(inCancelZone ? R.string.out_to_stop : R.string.up_to_stop);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (recording) {
						// ACTION_CANCEL discards the clip, just as a slide-up does.
						finishRecording(inCancelZone || event.getAction() == MotionEvent.ACTION_CANCEL);
					}
					break;
			}
			return true;
		}
	};

	/**
	 * Records a new clip, replacing a clip not yet sent.
	 */
	private void startRecording(float y) {
		// A reply holds one clip at most, so the earlier clip's file is deleted before recording
		// again.
		if (amrPath != null) {
			FileUtils.deleteFile(amrPath);
			resetRecordState();
		}
		if (VoicePlayer.getInstance().isPlaying()) {
			VoicePlayer.getInstance().stop();
		}
		downY = y;
		recording = true;
		// Non-null from here on; resetRecordState clears it if the recording is dropped.
		amrPath = FileUtils.getNewAmrPath();
		voiceButton.setText(R.string.media_record_release);
		cancelHint.setText(R.string.up_to_stop);
		durationText.setVisibility(INVISIBLE);
		micLevelView.setBackgroundResource(R.drawable.icon_mic_level_0);
		voiceWrapper.setVisibility(VISIBLE);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		recorder.setListener(new SendViewRecordListener(this));
		recorder.startRecording(amrPath);
	}

	private void finishRecording(boolean cancel) {
		// Cleared first, so a later UP or a pause does not finish the same recording twice.
		recording = false;
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		voiceWrapper.setVisibility(GONE);
		if (cancel) {
			recorder.cancel();
		} else {
			recorder.stop();
		}
		resetVoiceButton();
	}

	/**
	 * After a recording that was dropped (too short, failed or cancelled): no clip, idle controls.
	 */
	void resetRecordState() {
		recording = false;
		amrPath = null;
		recordPanel.setVisibility(GONE);
		recordCancelPanel.setVisibility(GONE);
		voiceWrapper.setVisibility(GONE);
		restoreModeButtons();
		resetVoiceButton();
	}

	/**
	 * The recording reached its longest length and was kept: it waits to be sent like any other.
	 */
	void onRecordTimeout() {
		recording = false;
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		voiceWrapper.setVisibility(GONE);
		// The same message restoreState sends when a saved clip comes back.
		handler.sendEmptyMessage(111);
		resetVoiceButton();
	}

	void resetVoiceButton() {
		resetHandler.sendEmptyMessage(0);
	}

	/** The clip recorded for this reply, null when there is none. */
	public String getVoicePath() {
		return amrPath;
	}

	// ---- picture ----

	void openPicker() {
		AlbumPicker.pickAlBum(activity);
	}

	/**
	 * Takes the picture chosen in the gallery; other results are not the box's.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AlbumPicker.REQUEST_ALBUM && resultCode == Activity.RESULT_OK) {
			String path = AlbumPicker.filePathFromUri(context, AlbumPicker.getImageUri(data));
			if (path != null) {
				showPicture(path);
			}
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	private void showPicture(String path) {
		picPath = path;
		Glide.with(context).load(path).centerCrop().into(picView);
		// The picture shows both in the panel and as the picture button's icon; removePicture
		// restores the icon.
		Glide.with(context).load(path).centerCrop().into(picButton);
		hideFacePanel();
		hideMicPanel();
		mediaPanel.setVisibility(VISIBLE);
		mediaBar.setVisibility(VISIBLE);
	}

	private void removePicture() {
		picPath = null;
		picButton.setImageResource(R.drawable.sel_fabu_photo_img);
		picView.setImageDrawable(null);
		mediaPanel.setVisibility(GONE);
	}

	/**
	 * Copies the sent picture to the cache file of its URL, so the list shows it without
	 * downloading it.
	 */
	public void cacheImage(String pic) {
		// Without an attached picture there is nothing to copy. A failed copy is only logged.
		if (picPath == null) {
			return;
		}
		try (InputStream in = new FileInputStream(picPath); OutputStream out = new FileOutputStream(FileUtils.getCachePath(pic))) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// ---- reply target ----

	/**
	 * Answers a user's reply on a circle post or record; a uid of 0 or less answers the post.
	 */
	public void setReplyTarget(long uid, String name, long pid) {
		if (uid <= 0) {
			clearReplyTarget();
			return;
		}
		replyUid = uid;
		replyName = name;
		replyPid = pid;
		// Circle posts and records get no quote; the target goes to the server as replyUid and
		// replyPid instead.
		replyQuote = "";
		inputEdit.setHint(context.getString(R.string.reply_to, name));
		notifyReplying(true);
	}

	/**
	 * Answers a reply on a notice or thread: the reply is quoted in front of the text.
	 */
	public void setReplyTarget(ForumsReplyEntity reply) {
		quoteReply(reply.uid, reply.username, reply.pid, reply.message);
	}

	/**
	 * Answers a comment on a news item: the comment is quoted in front of the text.
	 */
	public void replyTo(NewsReplyItemEntity reply) {
		quoteReply(reply.uid, reply.name, reply.cid, reply.message);
	}

	private void quoteReply(long uid, String name, long pid, String message) {
		replyUid = uid;
		replyName = name;
		replyPid = pid;
		// The quote is markup put in front of the body: [quote]name：plain text[/quote], with a
		// full-width colon.
		replyQuote = "[quote]" + name + "：" + StringUtils.getPlainText(message) + "[/quote]";
		inputEdit.setHint(context.getString(R.string.reply_to, name));
		notifyReplying(true);
		// Unlike the uid overload of setReplyTarget, this also opens the keyboard.
		requestInputFocus();
	}

	private void clearReplyTarget() {
		replyUid = 0;
		replyPid = 0;
		replyName = null;
		replyQuote = "";
		inputEdit.setHint(R.string.reply_hint);
		notifyReplying(false);
	}

	private void notifyReplying(boolean replying) {
		if (replyListener != null) {
			replyListener.onReplyingChanged(replying);
			replyListener.onReplyStateChanged(replying);
			replyListener.setReplyEnabled(replying);
		}
	}

	/** Forgets the reply target. */
	public void resetReply() {
		clearReplyTarget();
	}

	/** Clears the text and forgets the reply target. */
	public void reset() {
		inputEdit.setText("");
		clearReplyTarget();
	}

	public void clearReply() {
		reset();
	}

	/**
	 * After a reply was sent: no text, clip, picture or target. The sent clip's file is kept (the
	 * host may have moved it into the voice cache).
	 */
	public void resetInput() {
		inputEdit.setText("");
		amrPath = null;
		recordPanel.setVisibility(GONE);
		recordCancelPanel.setVisibility(GONE);
		removePicture();
		restoreModeButtons();
		clearReplyTarget();
	}

	public void clearBody() {
		resetInput();
	}

	// ---- sending ----

	/**
	 * Sends the text with the clip or picture, if any, uploaded first. An empty reply is not sent.
	 */
	final void sendReply() {
		final String body = inputEdit.getText().toString().trim();
		// A reply with only a clip or only a picture is allowed; whitespace alone counts as empty.
		if (body.length() == 0 && amrPath == null && picPath == null) {
			ToastUtils.showToast(R.string.reply_empty);
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// When both a clip and a picture exist, the clip is uploaded and the picture is not.
		String attachment = amrPath != null ? amrPath : picPath;
		if (attachment == null) {
			// A text-only reply skips the upload and sends an empty pic.
			postReply(body, "", false);
			return;
		}
		final boolean voice = amrPath != null;
		PhotoUploader.getInstance().upload(Collections.singletonList(attachment), new PhotoUploaderListener() {
			@Override
			public void onSuccess(String[] urls) {
				// One file was uploaded, so its URL is the only one; voice says whether it is a
				// clip or a picture.
				postReply(body, urls[0], voice);
			}

			@Override
			public void onFailure(String errString) {
				// A failed upload reaches the host as a ResultEntity carrying the error text, like
				// a server refusal, so the box keeps its content.
				ResultEntity refused = new ResultEntity();
				refused.message = errString;
				onReplySent(refused);
			}
		});
	}

	private void postReply(String body, String pic, boolean voice) {
		ApiClient api = ApiClient.getInstance();
		SendViewReplyListener listener;
		// Types 0 to 3 and 5 carry the quote in the body; circle and space replies send replyUid
		// and replyPid instead.
		if (type >= 0 && type <= 3) {
			listener = new SendViewReplyListener(this, ForumsReplyEntity.class);
			api.sendForumReply(fid, cid, type, replyQuote + body, pic, voice, listener, listener);
		} else if (type == SEND_TYPE_NEWS) {
			listener = new SendViewReplyListener(this, NewsReplyItemEntity.class);
			api.sendNewsReply(fid, (int) cid, replyQuote + body, listener, listener);
		} else if (type == 4 || type == 17) {
			listener = new SendViewReplyListener(this, CircleReplyEntity.class);
			api.sendCircleReply(fid, replyUid, replyPid, body, listener, listener);
		} else {
			listener = new SendViewReplyListener(this, SpaceReplyEntity.class);
			// number wins when it is positive (exam screen); otherwise ownerId is used (physical
			// test screen).
			api.sendSpaceReply(type, fid, cid, number > 0 ? number : ownerId, replyUid, replyPid, body, listener, listener);
		}
	}

	/**
	 * Hands the result to the host; a reply that was stored also empties the box.
	 */
	void onReplySent(Object result) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (callback != null) {
			callback.onCallback(result);
		}
		// Only a stored reply empties the box. null (request failed) and ResultEntity (refused, or
		// upload failed) keep the text and attachments for another try.
		if (result != null && !(result instanceof ResultEntity)) {
			if (onReplyListener != null) {
				onReplyListener.onReply();
			}
			resetInput();
			hidePanels();
		}
	}

	// ---- host lifecycle ----

	/** Back from the background: the voice button is idle. */
	public void resume() {
		resetVoiceButton();
	}

	/** Leaving for the background cancels a recording and stops playback. */
	public void pause() {
		if (recording) {
			// Cancelling drops the clip, so a recording is never kept across a pause.
			finishRecording(true);
		}
		if (VoicePlayer.getInstance().isPlaying()) {
			VoicePlayer.getInstance().stop();
		}
	}

	public void release() {
		if (VoicePlayer.getInstance().isPlaying()) {
			VoicePlayer.getInstance().stop();
		}
		recorder.release();
	}

	public void saveState(Bundle outState) {
		// Saved as plain text; restoreState parses the faces back out of it.
		outState.putString("sendView_text", inputEdit.getText().toString());
		outState.putString("sendView_amr", amrPath);
		outState.putString("sendView_pic", picPath);
		outState.putLong("sendView_replyUid", replyUid);
		outState.putLong("sendView_replyPid", replyPid);
		outState.putString("sendView_replyName", replyName);
		outState.putString("sendView_replyQuote", replyQuote);
	}

	public void restoreState(Bundle savedState) {
		String text = savedState.getString("sendView_text");
		if (text != null) {
			inputEdit.setText(EmojiHelper.getInstance().parse(text, inputEdit.getTextSize()));
		}
		amrPath = savedState.getString("sendView_amr");
		if (amrPath != null) {
			// A saved clip returns as a pending clip, through the same message as a timed-out
			// recording.
			handler.sendEmptyMessage(111);
		}
		String pic = savedState.getString("sendView_pic");
		if (pic != null) {
			showPicture(pic);
		}
		long uid = savedState.getLong("sendView_replyUid");
		// Only a real target, uid above 0, is restored, the same rule setReplyTarget applies.
		if (uid > 0) {
			replyUid = uid;
			replyPid = savedState.getLong("sendView_replyPid");
			replyName = savedState.getString("sendView_replyName");
			// The empty default keeps replyQuote non-null, since it is put in front of the body.
			replyQuote = savedState.getString("sendView_replyQuote", "");
			inputEdit.setHint(context.getString(R.string.reply_to, replyName));
			notifyReplying(true);
		}
		// Runs last, once amrPath and picPath are back, so the buttons and the bar match them.
		refresh();
	}
}
