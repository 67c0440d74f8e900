/*
 * Screen for writing a new thread: a title field plus a PostView that holds the thread text,
 * images and audio. The send button checks that the title and text are non-empty, then posts a
 * message with what 0 to the handler, which calls postView.sendPost(). Activity results, saved
 * state, resume, pause and back presses are all forwarded to the PostView.
 */
package com.belsatra.weixiao21325.view.activity.forums;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.PostView;

public class ForumsSendActivity extends BaseActivity {

	EditText titleEdit;
	PostView postView;
	ForumsRequester requester;
	
	String title;
	
	Dialog loadingDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_forums_send, null);
		requester = new ForumsRequester();
		
		setContentView(view);
		
		updateSubTitleTextBar(getString(R.string.common_send_title), getString(R.string.common_send_title_right), new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!isInputValid()) {
					ToastUtils.show(getString(R.string.toast_tip_input_forum));
					return;
				}
				// The body is the image-path string from PostView. It rides along as msg.obj,
				// while the handler's case 0 only calls sendPost.
				final String body = getBody();

				Message msg = new Message();
				msg.what = 0;
				msg.obj = body;
				handler.sendMessage(msg);
			}
		});
		
		titleEdit = (EditText) findViewById(R.id.et_title);
		
		loadingDialog = DialogUtils.createLoadingDialog(this);
		
		postView = (PostView) findViewById(R.id.post_view);
		postView.setupActivity(this);
	}

	/**
	 * Requires non-empty text from getTitleText and thread text; photos and an audio path are
	 * optional.
	 */
	final boolean isInputValid() {
		return StringUtils.isNotEmpty(getTitleText())
			&& StringUtils.isNotEmpty(postView.getThreadText());
	}
	
	final String getBody() {
		return postView.getImagePaths();
	}
	
	final String getTitleText() {
		return titleEdit.getText().toString();
	}
	
	/**
	 * Bound to the thread that creates the activity, so sendMessage queues the upload to run after
	 * the click handler returns.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//上传文件
				postView.sendPost();
				break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		requester = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// PostView handles the returned results before the base class.
		postView.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	class PostDraft {
		String[] imagePaths;
		String subject;
		String body;
		public PostDraft(String[] imagePaths, String subject, String body) {
			super();
			this.imagePaths = imagePaths;
			this.body = body;
			this.subject = subject;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		postView.saveState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		postView.restoreState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		postView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Audio held by PostView is released every time the screen pauses.
		postView.releaseAudio();
	}
	
	@Override
	public void onBackPressed() {
		// Back, from the key or the title-bar button, leaves only when postView.onBackPressed()
		// returns true.
		if (postView.onBackPressed()) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onBackBtnClick() {
		if (postView.onBackPressed()) {
			super.onBackBtnClick();
		}
	}
	
}
