/*
 * Runs a post editor on an inflated layout: title and body fields with emoji insertion, a photo
 * picker, a hold-to-record voice button and a reply switch. setupViews must run first, because it
 * binds every child view and listener that the other methods use. The status field is changed only
 * through setStatus. It decides whether the emoji panel and the mic panel show, and it is saved,
 * restored and checked by back handling. Mic touches drive the recorder, whose progress callbacks
 * post to a Handler that updates the timer and level icon. A finished clip's path is stored in the
 * photo picker, and sendPost uploads the photos and the clip together before sending the thread.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.feature.HttpCallback;
import com.belsatra.weixiao21325.controller.feature.HttpError;
import com.belsatra.weixiao21325.controller.feature.PhotoUploader;
import com.belsatra.weixiao21325.controller.feature.PhotoUploaderListener;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.media.VoiceRecorder;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;
import java.util.Arrays;

public class PostView extends RelativeLayout {
	private Context context;

	/**
	 * Records the voice clip. It is created in setupViews, started by the mic touch listener, and
	 * stopped or cancelled and then released in onProximityChanged and releaseAudio.
	 */
	VoiceRecorder audioPlayer;

	private static final int PAGE_COUNT = 5;

	private LinearLayout faceView;
	private ScrollLayoutFace faceScroll;
	private GridView faceGrid;
	private ImageButton faceToggle;
	private LinearLayout faceLayout;
	private ImageView faceButton1, faceButton2, faceButton3, faceButton4, faceButton5;

	private RelativeLayout micLayout;

	private CheckBox replyCheckBox; // 允许回复

	private EditText titleEdit;
	EditText threadEdit;
	ChoosePhotosView photosView;

	private FrameLayout amrLayout;
	private TextView amrText;
	ImageView amrImage;

	TextView micText;
	ImageView micImage;

	Activity activity;

	public static final int REQUEST_CODE = 1297317;

	public static final int STATUS_FACE = 1;
	public static final int STATUS_TEXT = 2;
	public static final int STATUS_MIC = 3;
	public static final int STATUS_EDIT = 4;
	public static final int STATUS_NONE = 5;

	/**
	 * Holds the last value passed to setStatus, including values that match none of its cases,
	 * such as the 0 that restoreState reads from a bundle without the key.
	 */
	int status;

	public PostView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public PostView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PostView(Context context) {
		super(context);
		this.context = context;
	}

	public void setupActivity(Activity activity) {
		setupViews(activity, false);
	}

	/**
	 * Binds the children, so it must be called once after the layout is inflated and before any
	 * other method that touches them. readOnly passes 0 instead of 1 as the picker's last setup
	 * argument.
	 */
	public void setupViews(final Activity activity, boolean readOnly) {
		this.activity = activity;
		faceView = (LinearLayout) this.findViewById(R.id.faceview);
		faceToggle = (ImageButton) findViewById(R.id.btn_face);
		faceLayout = (LinearLayout) findViewById(R.id.ll_face);
		faceToggle.setOnClickListener(faceClickListener);
		threadEdit = (EditText) this.findViewById(R.id.et_thread);
		titleEdit = (EditText) this.findViewById(R.id.et_title);
		threadEdit.addTextChangedListener(textWatcher);
		titleEdit.setOnTouchListener(touchListener);
		threadEdit.setOnTouchListener(touchListener);
		titleEdit.setOnEditorActionListener(editorActionListener);

		photosView = (ChoosePhotosView) this.findViewById(R.id.ll_choose_photos);
		// The picker gets the screen width minus 24 density-scaled pixels; at density 2 with a
		// 1080 px screen, that is 1032.
		int width = UserSession.getInstance().getScreenWidth() - (int)(24 * UserSession.getInstance().getDensity());
		photosView.setup(activity, 4, 9, width, readOnly ? 0 : 1);
		photosView.setCallback(new ChoosePhotosView.AlbumCallback() {
			@Override
			public void onOpenAlbum() {
				hideKeyboard(activity);
			}
		});
		mediaLayout = (RelativeLayout) findViewById(R.id.inc_media_layout);
		timeText = (TextView) findViewById(R.id.time_text);
		micMove = (ImageView) findViewById(R.id.mic_move);
		micStatus = (TextView) findViewById(R.id.tv_mic_status);
		replyCheckBox = (CheckBox) findViewById(R.id.cb_allowed_reply);
		amrLayout = (FrameLayout) findViewById(R.id.fl_amr);
		amrText = (TextView) findViewById(R.id.tv_amr);
		amrImage = (ImageView) findViewById(R.id.iv_amr);
		micLayout = (RelativeLayout) findViewById(R.id.rl_mic);
		micText = (TextView) findViewById(R.id.tv_mic);
		micImage = (ImageView) findViewById(R.id.iv_mic);
		micImage.setOnTouchListener(micTouchListener);
		// Consumes long presses on the mic, so holding it is left to micTouchListener alone.
		micImage.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		findViewById(R.id.iv_amr_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteConfirm();
			}
		});
		// Tapping the clip row toggles playback of the stored clip: it stops if something is
		// playing, otherwise it plays the path.
		findViewById(R.id.ll_amr).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (VoicePlayer.getInstance().isPlaying()) {
					VoicePlayer.getInstance().stop();
				} else {
					VoicePlayer.getInstance().play(photosView.getAudioPath());
				}
			}
		});

		audioPlayer = new VoiceRecorder(activity);
		refreshAmrView();
		// STATUS_NONE hides both panels and the emoji toggle row before the keyboard is shown.
		setStatus(STATUS_NONE);
		showKeyboard(this.activity);

	}

	final void showDeleteConfirm() {
		DialogUtils.createDialogWithTitle(activity, "提示", "确定要删除么？", "删除", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the first button, labelled delete, drops the voice clip and refreshes the
				// row so it hides; either button closes the dialog.
				if (which == DialogUtils.FIRST_BUTTON_WHICH) {
					photosView.setAudioPath("");
					refreshAmrView();
				}
				dialog.dismiss();
			}
		}).show();
	}

	public boolean hasPhotos() {
		return photosView.getPhotoCount() > 0;
	}

	/**
	 * Applies the panel visibility for the new status and then records it. STATUS_TEXT and unknown
	 * values change no views but are still stored.
	 */
	void setStatus(int status) {
		switch (status) {
			case STATUS_EDIT:
				faceLayout.setVisibility(View.VISIBLE);
				requestFocusView(threadEdit);
				hideMicPanel();
				hideFacePanel();
				break;
			case STATUS_FACE:
				faceLayout.setVisibility(View.VISIBLE);
				showFacePanel();
				hideMicPanel();
				break;
			case STATUS_TEXT:

				break;
			case STATUS_MIC:
				faceLayout.setVisibility(View.GONE);
				requestFocusView(micLayout);
				showMicPanel();
				hideFacePanel();
				// The keyboard is hidden only when entering mic mode, because the mic panel takes
				// its place.
				hideKeyboard(this.activity);
				break;
			case STATUS_NONE:
				faceLayout.setVisibility(View.GONE);
				hideFacePanel();
				hideMicPanel();
				break;
		}
		this.status = status;
	}

	private void reset() {
	}

	public String getImagePaths() {
		return photosView.getAudioPath();
	}

	public String getAudioPath() {
		return photosView.getAudioPath();
	}

	public ArrayList<AlbumPhoto> getAlbumItems() {
		return photosView.getAlbumItems();
	}

	public String getThreadText() {
		return threadEdit.getText().toString();
	}

	public String getTitleText() {
		return titleEdit.getText().toString();
	}

	public int getStatus() {
		return status;
	}

	public boolean isReplyAllowed() {
		return replyCheckBox.isChecked();
	}

	/**
	 * Uploads the chosen photos and the voice clip, then posts the thread with the title, the text
	 * and the reply switch. A posted thread closes the host screen with RESULT_OK; a failure shows
	 * its message and leaves everything as it was.
	 */
	public void sendPost() {
		final Dialog loadingDialog = DialogUtils.createLoadingDialog(activity);
		loadingDialog.show();
		// The clip's path is appended after the photo paths, so it is the last file uploaded.
		final ArrayList<String> files = new ArrayList<String>(Arrays.asList(photosView.getPhotoPaths()));
		final boolean hasVoice = !StringUtils.isEmpty(getAudioPath());
		if (hasVoice) {
			files.add(getAudioPath());
		}
		PhotoUploader.getInstance().upload(files, new PhotoUploaderListener() {
			@Override
			public void onSuccess(String[] urls) {
				// The split relies on urls coming back in the order of files. For example, with 3
				// photos and a clip there are 4 urls, so photoCount is 3, the voice is urls[3],
				// and the photo urls are urls[0..2].
				int photoCount = hasVoice ? urls.length - 1 : urls.length;
				String voice = hasVoice ? urls[photoCount] : "";
				new ForumsRequester().sendThread(getTitleText(), getThreadText(), Arrays.copyOf(urls, photoCount), voice,
						isReplyAllowed(), new HttpCallback() {
							@Override
							public void onSuccess(Object object) {
								loadingDialog.dismiss();
								ToastUtils.show(((ResultEntity) object).getMessage());
								// RESULT_OK and finish happen only after the server accepts the
								// thread; on failure the dialog is dismissed and the editor stays
								// open with its content.
								activity.setResult(Activity.RESULT_OK);
								activity.finish();
							}

							@Override
							public void onFailuer(HttpError error) {
								loadingDialog.dismiss();
								ToastUtils.show(error.message);
							}
						});
			}

			@Override
			public void onFailure(String errString) {
				loadingDialog.dismiss();
				ToastUtils.show(errString);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		photosView.onActivityResult(requestCode, resultCode, data);
	}

	final void hideFacePanel() {
		faceView.setVisibility(View.GONE);
	}

	final void hideMicPanel() {
		micLayout.setVisibility(View.GONE);
	}

	private void showMicPanel() {
		micLayout.setVisibility(View.VISIBLE);
	}

	private void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if ((imm != null) && (imm.isActive())) {
			// Uses the decor view's window token, so it works whichever child currently has focus.
			imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
		}
	}

	private void showKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
	}

	/**
	 * The view is made focusable first, so requestFocus also works on layouts such as micLayout
	 * that are not focusable by default.
	 */
	private void requestFocusView(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	/**
	 * Called for each switch to STATUS_FACE. A panel that is already visible is hidden instead,
	 * and the paging setup runs only on the first open, while faceScroll is still null.
	 */
	private void showFacePanel() {
		hideKeyboard(activity);
		requestFocusView(threadEdit);

		if (faceView.getVisibility() == View.VISIBLE) {
			hideFacePanel();
		} else {
			faceView.setVisibility(View.VISIBLE);
			// 表情面板只在第一次打开时初始化
			if (faceScroll != null) {
				return;
			}
			initFaceScroll();
			initFaceGrids();
			selectFacePage(0);
			faceScroll.setPageListener(new ScrollLayoutFace.PageListener() {
				@Override
				public void page(int index) {
					selectFacePage(index);
				}
			});

			// Emoji ids whose view is missing or is not an ImageView are skipped, so they get no
			// click listener.
			for (int i = 0; i < EmojiHelper.faceViewIds.length; i++) {
				View faceButton = faceView.findViewById(EmojiHelper.faceViewIds[i]);
				if (faceButton != null && (faceButton instanceof ImageView)) {
					faceButton.setOnClickListener(emojiClickListener);
				}
			}
		}
	}

	// 输入文字后，把插入位置前后4个字符内的表情代码替换为表情图片
	final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only pure insertions (before == 0) are scanned. The setText below replaces non-empty
		// text, so before is non-zero and the watcher does not rescan its own rewrite. For
		// example, typing 1 char at start 10 into 20 chars scans from 6 to 15, and the cursor ends
		// at 11.
		if (before == 0 && count > 0) {
			int bufStart = start;
			int bufEnd = start + count + 4;
			// The end is clamped to the text length, and the start is clamped to 0 below, so the
			// window never leaves the text.
			if (bufEnd > s.length()) {
				bufEnd = s.length();
			}

			bufStart = bufStart - 4;
			if (bufStart <= 0) {
				bufStart = 0;
			}

			SpannableStringBuilder span = new SpannableStringBuilder();
			int result = EmojiHelper.getInstance().replaceEmoji(s, threadEdit.getTextSize(), span, bufStart, bufEnd);
			if (result > 0) {
				threadEdit.setText(span);
				threadEdit.setSelection(start + count);
			}
		}
	}

	private void initFaceScroll() {
		faceScroll = (ScrollLayoutFace) faceView.findViewById(R.id.scr);
		faceScroll.setPageCount(PAGE_COUNT);
	}

	/**
	 * Adds PAGE_COUNT empty grids to the scroller, clearing any grids already there first, so
	 * repeated calls do not stack pages.
	 */
	private void initFaceGrids() {
		if (faceGrid != null) {
			faceScroll.removeAllViews();
		}
		for (int i = 0; i < PAGE_COUNT; i++) {
			faceGrid = new GridView(context);
			faceGrid.setHorizontalSpacing(8);
			faceGrid.setVerticalSpacing(8);
			faceScroll.addView(faceGrid);
		}
	}

	/**
	 * Highlights the page dot for index 0 to 4 and leaves every dot unchanged for any other index.
	 * The five dot views are looked up again on each call.
	 */
	void selectFacePage(int index) {
		faceButton1 = (ImageView) faceView.findViewById(R.id.face_iamge_button1);
		faceButton2 = (ImageView) faceView.findViewById(R.id.face_iamge_button2);
		faceButton3 = (ImageView) faceView.findViewById(R.id.face_iamge_button3);
		faceButton4 = (ImageView) faceView.findViewById(R.id.face_iamge_button4);
		faceButton5 = (ImageView) faceView.findViewById(R.id.face_iamge_button5);
		switch (index) {
			case 0:
				updatePageButtons(true, false, false, false, false);
				break;
			case 1:
				updatePageButtons(false, true, false, false, false);
				break;
			case 2:
				updatePageButtons(false, false, true, false, false);
				break;
			case 3:
				updatePageButtons(false, false, false, true, false);
				break;
			case 4:
				updatePageButtons(false, false, false, false, true);
				break;
		}

	}

	private void updatePageButtons(boolean b1, boolean b2, boolean b3, boolean b4, boolean b5) {
		faceButton1.setBackgroundResource(b1 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceButton2.setBackgroundResource(b2 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceButton3.setBackgroundResource(b3 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceButton4.setBackgroundResource(b4 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		faceButton5.setBackgroundResource(b5 ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
	}

	/**
	 * Sends a delete key press to the body field, so it removes the character before the cursor as
	 * the keyboard would, including a whole emoji span.
	 */
	final void deleteLastChar() {
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		threadEdit.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
	}

	final void hideMediaLayout() {
		mediaLayout.setVisibility(View.GONE);
	}

	final void showMediaLayout() {
		mediaLayout.setVisibility(View.VISIBLE);
	}

	private RelativeLayout mediaLayout;

	private TextView timeText;

	private ImageView micMove;

	TextView micStatus;

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
			return false;
		}
	};

	/**
	 * Toggles between the emoji panel and plain editing.
	 */
	private OnClickListener faceClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (status == STATUS_FACE) {
				setStatus(STATUS_EDIT);
			} else {
				setStatus(STATUS_FACE);
			}
		}
	};

	private OnClickListener emojiClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The delete emoji id removes a character; any other id appends its code, which
			// onTextChanged then turns into an image.
			if (EmojiHelper.DEL == v.getId()) {
				// 删除表情
				deleteLastChar();
			} else {
				// 插入表情到控件中
				threadEdit.append(EmojiHelper.getInstance().getCode(v.getId()));
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			PostView.this.onTextChanged(s, start, before, count);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	final void clearPhotos() {
		photosView.clear();
	}

	public static final int MSG_RECORD_START = 110;
	public static final int MSG_RECORD_STOP = 111;
	public static final int MSG_RECORD_CANCEL = 112;
	public static final int MSG_RECORD_PLAY = 113;
	public static final int MSG_RECORD_UPDATE = 114;

	/**
	 * Recorder progress is posted here, so its view updates run on the thread whose looper created
	 * this Handler. START and STOP reset the swipe-to-cancel hint to its grey default.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int arg1 = msg.arg1;
			int arg2 = msg.arg2;
			switch (msg.what) {

				case MSG_RECORD_START:
					showMediaLayout();
					setMicLevel(0, 0);
					micStatus.setText("手指上滑，取消发送");
					micStatus.setTextColor(0xFFCCCCCC);
					break;
				case MSG_RECORD_UPDATE:
					// onProgress puts the level in arg1 and the seconds in arg2, so the two are
					// swapped back here into setMicLevel(seconds, level).
					setMicLevel(arg2, arg1);
					break;
				case MSG_RECORD_STOP:
					hideMediaLayout();
					refreshAmrView();
					micStatus.setText("手指上滑，取消发送");
					micStatus.setTextColor(0xFFCCCCCC);
					break;
				case MSG_RECORD_CANCEL:
					hideMediaLayout();
					break;
				case MSG_RECORD_PLAY:
					break;
			}
			super.handleMessage(msg);
		}
	};

	VoiceRecorder.RecordCallback audioListener = new VoiceRecorder.RecordCallback() {
		@Override
		public void onProgress(int what, int seconds, int level) {
			// The recorder's own what code chooses the handler branch. level goes into arg1 and
			// seconds into arg2.
			handler.sendMessage(handler.obtainMessage(what, level, seconds));
		}

		@Override
		public void onFinish(String path) {
			// Stores the finished clip in the picker, shows its row and returns to editing.
			photosView.setAudioPath(path);
			refreshAmrView();
			micStatus.setText("手指上滑，取消发送");
			micStatus.setTextColor(0xFFCCCCCC);
			setStatus(STATUS_EDIT);
		}
	};

	/**
	 * Returns true for every event, so the mic keeps receiving the whole gesture. recording
	 * ensures that UP and CANCEL end a recording only once per press.
	 */
	private OnTouchListener micTouchListener = new OnTouchListener() {
		float previousY;
		private boolean recording;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float currentY = event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					previousY = event.getY();
					audioPlayer.start(audioListener);
					recording = true;
					handler.obtainMessage(MSG_RECORD_START).sendToTarget();
					break;
				case MotionEvent.ACTION_MOVE:
					// 手指上滑超过100像素时松开即取消
					if (previousY - currentY > 100) {
						micStatus.setText("松开手指，取消发送");
						micStatus.setTextColor(0xFFFF0000);
					} else {
						micStatus.setText("手指上滑，取消发送");
						micStatus.setTextColor(0xFFCCCCCC);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (recording) {
						recording = false;
						// A release more than 100 pixels above the press passes -1 and cancels the
						// clip; otherwise it passes 1 and keeps it.
						onProximityChanged(previousY - currentY > 100 ? -1f : 1f);
						handler.obtainMessage(MSG_RECORD_STOP).sendToTarget();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (recording) {
						recording = false;
						onProximityChanged(-1f);
						handler.obtainMessage(MSG_RECORD_CANCEL).sendToTarget();
					}
					break;
			}
			return true;
		}
	};

	/**
	 * Nine icons, one for each level from 0 to 8.
	 */
	private final int[] micLevelIcons = { R.drawable.icon_mic_level_0, R.drawable.icon_mic_level_1, R.drawable.icon_mic_level_2,
				R.drawable.icon_mic_level_3, R.drawable.icon_mic_level_4, R.drawable.icon_mic_level_5, R.drawable.icon_mic_level_6,
				R.drawable.icon_mic_level_7, R.drawable.icon_mic_level_8 };

	/**
	 * A negative seconds value clears the timer; 12 shows as 12". A level outside 0 to 8 falls
	 * back to the level-6 icon.
	 */
	void setMicLevel(int seconds, int level) {
		if (seconds >= 0) {
			timeText.setText(String.valueOf(seconds) + "\"");
		} else {
			timeText.setText("");
		}
		if (level >= 0 && level < 9) {
			micMove.setBackgroundResource(micLevelIcons[level]);
		} else {
			micMove.setBackgroundResource(micLevelIcons[6]);
		}
	}

	public void onResume() {
		restoreFocus();
	}

	/**
	 * Gives focus back to the open panel after the host resumes; edit mode and any other status
	 * leave focus where it is.
	 */
	private void restoreFocus() {
		switch (status) {
			case STATUS_EDIT:
				break;
			case STATUS_FACE:
				if (faceView != null) {
					requestFocusView(faceView);
				}
				break;
			case STATUS_MIC:
				if (micLayout != null) {
					requestFocusView(micLayout);
				}
				break;
		}
	}

	/**
	 * Stops playback and any recording in progress, then releases the recorder.
	 */
	public void releaseAudio() {
		if (VoicePlayer.getInstance().isPlaying()) {
			VoicePlayer.getInstance().stop();
		}
		if (audioPlayer.isRecording()) {
			audioPlayer.stop();
		}
		audioPlayer.release();
	}

	/**
	 * The key "mStatus" must match the one restoreState reads.
	 */
	public void saveState(Bundle bundle) {
		bundle.putInt("mStatus", status);
		if (photosView != null) {
			photosView.saveState(bundle);
		}
	}

	/**
	 * Photos and the clip are restored before setStatus, so the clip row reflects the restored
	 * path. Going through setStatus also reapplies panel visibility, not just the field.
	 */
	public void restoreState(Bundle bundle) {
		if (photosView != null) {
			photosView.restoreState(bundle);
			refreshAmrView();
		}
		int bundleStatus = bundle.getInt("mStatus");
		setStatus(bundleStatus);
	}

	/**
	 * Returns true only when the host may close. It returns false when it closed a panel back to
	 * edit mode or opened the exit prompt because content is unsaved.
	 */
	public boolean onBackPressed() {
		if (status == STATUS_FACE || status == STATUS_MIC) {
			setStatus(STATUS_EDIT);
			return false;
		} else if (hasUnsavedContent()) {
			showExitConfirm();
			return false;

		} else {
			return true;
		}

	}

	private void showExitConfirm() {
		DialogUtils.createMessageDialog(activity, "退出本次编辑 ？", "退出", "取消", new PostViewExitDialogListener(this)).show();
	}

	private boolean hasUnsavedContent() {
		// 标题、正文、附件或照片有一项不为空就需要提醒退出
		return !StringUtils.isEmpty(titleEdit.getText().toString()) || !StringUtils.isEmpty(threadEdit.getText().toString()) || !StringUtils.isEmpty(photosView.getImagePaths()) || !StringUtils.isEmpty(photosView.getAudioPath()) || hasPhotos();
	}

	/**
	 * getImagePaths returns the picker's audio path, so the row shows only when a clip exists,
	 * with its duration followed by '.
	 */
	final void refreshAmrView() {
		if (StringUtils.isEmpty(getImagePaths())) {
			amrLayout.setVisibility(View.GONE);
		} else {
			amrLayout.setVisibility(View.VISIBLE);
			amrText.setText(VoicePlayer.getDuration(getImagePaths()) + "'");
		}
	}

	/**
	 * A negative value cancels the recording, and any other value stops and keeps it. The recorder
	 * is released either way, and window flag 128 is cleared first.
	 */
	void onProximityChanged(float value) {
		this.activity.getWindow().clearFlags(128);
		if (value < 0) {
			audioPlayer.cancel();
		} else {
			audioPlayer.stop();
		}
		audioPlayer.release();
	}

}
