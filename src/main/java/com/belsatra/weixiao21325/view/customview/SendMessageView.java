package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.media.VoiceRecorder;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPicker;

import java.io.File;
import java.util.ArrayList;

/**
 * The input bar of a chat: text with emoji faces (mode 0, or mode 1 with the face panel open), a
 * voice message recorded by holding the voice button (mode 2), a picture from the gallery or the
 * camera. What is sent goes to the callback: the text as a String, a voice clip or a picture as
 * its File. In a group chat (groupId above 0) typing "@" opens the member picker.
 */
public class SendMessageView extends LinearLayout {

	private static final int FACE_PAGE_COUNT = 5;
	private static final float CANCEL_DISTANCE_DP = 50;

	Context context;
	Activity activity;
	/** 0 typing, 1 face panel, 2 voice button. */
	int mode = 0;
	/** The group of the chat, 0 in a chat with one person. */
	public long groupId;
	/** The face keys put into the text, so a delete removes a whole face. */
	ArrayList<String> faceTags = new ArrayList<String>();
	private ResultCallback callback;

	EditText inputEdit;
	TextView voiceButton;
	private ImageView micButton;
	private ImageView faceButton;
	private View picButton;
	private View cameraButton;
	private View sendButton;
	private View faceView;
	private ImageView[] pageDots;
	private View voiceWrapper;
	TextView durationText;
	ImageView micLevelView;
	TextView cancelHint;

	Handler handler = new SendMessageViewVoiceHandler(this);
	private final Handler recordHandler = new SendMessageViewRecordHandler(this);
	private final Handler inputHandler = new SendMessageViewInputHandler(this);
	private VoiceRecorder recorder;
	private String amrPath;
	private Uri cameraUri;
	private boolean recording;
	private float downY;

	public SendMessageView(Context context) {
		super(context);
		initViews(context);
	}

	public SendMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.context = context;
		// The view must be inflated inside an Activity; any other Context fails this cast.
		this.activity = (Activity) context;
		setOrientation(VERTICAL);
		inflate(context, R.layout.layout_send_message_view, this);
		recorder = new VoiceRecorder(activity);

		inputEdit = (EditText) findViewById(R.id.et_content);
		voiceButton = (TextView) findViewById(R.id.btn_voice);
		micButton = (ImageView) findViewById(R.id.btn_mic);
		faceButton = (ImageView) findViewById(R.id.btn_face);
		picButton = findViewById(R.id.btn_pic);
		cameraButton = findViewById(R.id.btn_camera);
		sendButton = findViewById(R.id.btn_send);
		faceView = findViewById(R.id.faceview);
		voiceWrapper = findViewById(R.id.rl_voice_wrapper);
		durationText = (TextView) findViewById(R.id.time_text);
		micLevelView = (ImageView) findViewById(R.id.mic_move);
		cancelHint = (TextView) findViewById(R.id.tv_mic_status);
		pageDots = new ImageView[]{(ImageView) findViewById(R.id.face_iamge_button1), (ImageView) findViewById(R.id.face_iamge_button2),
				(ImageView) findViewById(R.id.face_iamge_button3), (ImageView) findViewById(R.id.face_iamge_button4),
				(ImageView) findViewById(R.id.face_iamge_button5)};

		inputEdit.addTextChangedListener(new SendMessageViewTextWatcher(this));
		inputEdit.setOnKeyListener(new SendMessageViewKeyListener(this, inputEdit));
		inputEdit.setOnTouchListener(new SendMessageViewTouchListener(this));
		OnClickListener clickListener = new SendMessageViewClickListener(this);
		micButton.setOnClickListener(clickListener);
		faceButton.setOnClickListener(clickListener);
		picButton.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		voiceButton.setOnTouchListener(voiceTouchListener);

		ScrollLayoutFace faceScroll = (ScrollLayoutFace) findViewById(R.id.scr);
		faceScroll.setPageCount(FACE_PAGE_COUNT);
		faceScroll.setScrollListener(new SendMessageViewScrollListener(this));
		OnClickListener emojiClickListener = new SendMessageViewEmojiClickListener(this);
		// Every face cell shares one listener. Each id in EmojiHelper.faceIds must exist in this
		// layout.
		for (int id : EmojiHelper.faceIds) {
			findViewById(id).setOnClickListener(emojiClickListener);
		}
		// Puts the buttons and fields into mode 0 before anything is shown.
		updateModeButtons();
		updateInputLayout();
	}

	public void setCallBack(ResultCallback callback) {
		this.callback = callback;
	}

	// ---- modes ----

	/** The mic and face buttons show the keyboard icon while their mode is on. */
	void updateModeButtons() {
		micButton.setImageResource(mode == 2 ? R.drawable.sel_btn_send_keyboard : R.drawable.icon_mic_d);
		faceButton.setImageResource(mode == 1 ? R.drawable.sel_btn_send_keyboard : R.drawable.sel_btn_send_face);
	}

	/**
	 * Opens what the mode needs: the face panel (1), nothing but the voice button (2), or the
	 * keyboard (0).
	 */
	void showModePanel() {
		if (mode == 1) {
			hideKeyboard(activity);
			faceView.setVisibility(VISIBLE);
		} else if (mode == 2) {
			hideKeyboard(activity);
			faceView.setVisibility(GONE);
		} else {
			faceView.setVisibility(GONE);
			inputEdit.requestFocus();
			// Shown a moment later, once the panel has gone, so the layout settles once.
			inputHandler.sendMessageDelayed(inputHandler.obtainMessage(0, inputEdit), 100);
		}
	}

	/** The voice button takes the text field's place in mode 2. */
	void updateInputLayout() {
		inputEdit.setVisibility(mode == 2 ? GONE : VISIBLE);
		voiceButton.setVisibility(mode == 2 ? VISIBLE : GONE);
		updateSendButton();
	}

	/** With text to send the send button replaces the picture and camera buttons. */
	void updateSendButton() {
		// Whitespace alone does not count as text, and the voice mode never shows the send button.
		boolean hasText = mode != 2 && inputEdit.getText().toString().trim().length() > 0;
		sendButton.setVisibility(hasText ? VISIBLE : GONE);
		picButton.setVisibility(hasText ? GONE : VISIBLE);
		cameraButton.setVisibility(hasText ? GONE : VISIBLE);
	}

	final void hideFacePanel() {
		faceView.setVisibility(GONE);
		// Closing the panel leaves mode 1 only; mode 2 stays as it is.
		if (mode == 1) {
			mode = 0;
			updateModeButtons();
		}
	}

	final void hideMicPanel() {
		if (mode == 2) {
			mode = 0;
			updateModeButtons();
			updateInputLayout();
		}
	}

	void selectFacePage(int page) {
		for (int i = 0; i < pageDots.length; i++) {
			pageDots[i].setBackgroundResource(i == page ? R.drawable.icon_pagenumber_press : R.drawable.icon_pagenumber_nor);
		}
	}

	void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
		}
	}

	// ---- text ----

	/** Typing "@" in a group chat asks for a member to mention. */
	boolean shouldShowAtPicker(CharSequence s, int start, int before, int count) {
		// Only a single '@' typed on its own counts, not one pasted with other text or left over
		// after a delete.
		return before == 0 && count == 1 && s.charAt(start) == '@';
	}

	/**
	 * Shows the face keys just put into the text as faces and remembers them.
	 */
	void onInputChanged(CharSequence s, int start, int before, int count) {
		// Deletions and replacements are skipped; only pure insertions are parsed for faces.
		if (before != 0 || count == 0) {
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (EmojiHelper.getInstance().parseFaces(s, inputEdit.getTextSize(), builder, start, start + count) > 0) {
			for (ImageSpan span : builder.getSpans(start, start + count, ImageSpan.class)) {
				faceTags.add(builder.subSequence(builder.getSpanStart(span), builder.getSpanEnd(span)).toString());
			}
			// setText fires this watcher again with before equal to the old length, which is not
			// 0, so the check above keeps it from parsing its own output.
			inputEdit.setText(builder);
			// setText moves the cursor; this puts it back right after the inserted text.
			inputEdit.setSelection(start + count);
		}
	}

	/** The delete key of the face panel: the same as the keyboard's. */
	void deleteEmoji() {
		// A real key pair goes through the same key listener as the keyboard's delete, so a face
		// is removed the same way.
		inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	final void sendMessage() {
		String text = inputEdit.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		inputEdit.setText("");
		// No face remains in the cleared text, so its keys are forgotten too.
		faceTags.clear();
		if (callback != null) {
			callback.onCallback(text);
		}
	}

	// ---- pictures ----

	void openPicker() {
		AlbumPicker.pickAlBum(activity);
	}

	void openCamera() {
		cameraUri = AlbumPicker.takeCamera(activity);
	}

	/**
	 * Sends the picture taken or chosen; other results are not the bar's.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera sends nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == AlbumPicker.REQUEST_ALBUM) {
			path = AlbumPicker.filePathFromUri(context, AlbumPicker.getImageUri(data));
		} else if (requestCode == AlbumPicker.REQUEST_CAMERA && cameraUri != null) {
			path = cameraUri.getPath();
		}
		if (path != null && callback != null) {
			// The host tells a picture from text by its type: a File, not a String.
			callback.onCallback(new File(path));
		}
	}

	// ---- voice ----

	private final OnTouchListener voiceTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Worked out for every event: the finger more than 50 dp above where it went down, 150
			// px at density 3.
			boolean inCancelZone = downY - event.getY() > CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startRecording(event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					if (recording) {
						cancelHint.setText(inCancelZone ? R.string.out_to_stop : R.string.up_to_cancel);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (recording) {
						recording = false;
						// A cancelled gesture, such as the parent taking the touch, discards the
						// clip just as a slide-up does.
						if (inCancelZone || event.getAction() == MotionEvent.ACTION_CANCEL) {
							recorder.cancel();
						} else {
							recorder.stop();
						}
						resetMicButton();
					}
					break;
			}
			return true;
		}
	};

	private void startRecording(float y) {
		// A clip that is playing is stopped so playback and recording do not overlap.
		if (VoicePlayer.getInstance().isPlaying()) {
			VoicePlayer.getInstance().stop();
		}
		downY = y;
		recording = true;
		// Each recording gets a fresh file, which showRecordDone sends.
		amrPath = FileUtils.getNewAmrPath();
		voiceButton.setText(R.string.media_record_release);
		cancelHint.setText(R.string.up_to_cancel);
		durationText.setVisibility(INVISIBLE);
		micLevelView.setBackgroundResource(R.drawable.icon_mic_level_0);
		voiceWrapper.setVisibility(VISIBLE);
		// Kept on only while recording; resetMicButton clears it.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		recorder.setListener(new SendMessageViewRecordListener(this));
		recorder.startRecording(amrPath);
	}

	/** The voice button back to idle, and the recording indicator gone. */
	void resetMicButton() {
		recording = false;
		voiceWrapper.setVisibility(GONE);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		recordHandler.sendEmptyMessage(0);
	}

	/** The recording reached its longest length and was kept: it is sent. */
	void onRecordTimeout() {
		showRecordDone();
		resetMicButton();
	}

	/** Sends the voice clip just recorded. */
	void showRecordDone() {
		voiceWrapper.setVisibility(GONE);
		if (amrPath != null && callback != null) {
			callback.onCallback(new File(amrPath));
		}
		// Cleared so the same clip is never sent twice.
		amrPath = null;
	}
}
