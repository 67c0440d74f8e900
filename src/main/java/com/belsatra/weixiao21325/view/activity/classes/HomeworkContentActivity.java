/*
 * Fetches one homework by task and class id and fills the header views from it. The loaded entity
 * is kept in homework, so the three completion counters can open HomeworkCompletionActivity with
 * the matching state and count. Whether the counters show is decided by
 * SessionUtils.isParentOrNone when the homework arrives. The type extra is not used here; it is
 * passed on unchanged to the completion list.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.HomeworkContentEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * One homework of a class: its title, sender, date and text. Teachers also see how many students
 * have not done it, have not been marked and are done, and open each of those lists
 * (HomeworkCompletionActivity). type 1 is homework handed in by the parents, 2 homework answered
 * online.
 */
public class HomeworkContentActivity extends BaseActivity {

	long classId;
	long taskId;
	/**
	 * Passed unchanged to HomeworkCompletionActivity.
	 */
	int type;

	RelativeLayout loadingLayout;
	private TextView titleText;
	private TextView senderText;
	private TextView timeText;
	private TextView contentText;
	private LinearLayout completionLayout;
	private TextView unfinishedText;
	private TextView uncheckedText;
	private TextView finishedText;

	/**
	 * Null until loadHomework succeeds. The counters stay hidden until showHomework has set it, so
	 * their click handlers only run once it exists.
	 */
	HomeworkContentEntity homework;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", 0);
		taskId = intent.getLongExtra("tid", 0);
		type = intent.getIntExtra("type", 0);
		initViews(intent.getStringExtra("title"));
		loadHomework();
	}

	private void initViews(String title) {
		setContentView(R.layout.activity_homework_content);
		updateSubTitleBar(title, -1, null);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		titleText = (TextView) findViewById(R.id.tv_title);
		senderText = (TextView) findViewById(R.id.tv_sender);
		timeText = (TextView) findViewById(R.id.tv_time);
		contentText = (TextView) findViewById(R.id.tv_content);
		completionLayout = (LinearLayout) findViewById(R.id.ll_completion);
		unfinishedText = (TextView) findViewById(R.id.tv_unfinished);
		uncheckedText = (TextView) findViewById(R.id.tv_unchecked);
		finishedText = (TextView) findViewById(R.id.tv_finished);
		// Hidden until the homework arrives and the user's role has been checked.
		completionLayout.setVisibility(View.GONE);

		unfinishedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state codes are 3 for not done, 0 for not marked and 2 for done, the codes
				// HomeworkCompletionUnstuStateActivity labels; the count comes from the loaded
				// homework.
				openCompletion(3, homework.unfinished);
			}
		});
		uncheckedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCompletion(0, homework.unchecked);
			}
		});
		finishedText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCompletion(2, homework.finished);
			}
		});
	}

	final void loadHomework() {
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().getHomeworkContent(taskId, classId, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				// The spinner is hidden on every result. On failure only a message is shown and
				// the views stay empty.
				loadingLayout.setVisibility(View.GONE);
				if (data instanceof HomeworkContentEntity) {
					showHomework((HomeworkContentEntity) data);
				} else if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}

	final void showHomework(HomeworkContentEntity entity) {
		// Stored first so the counter click handlers read this homework's counts.
		homework = entity;
		titleText.setText(entity.title);
		senderText.setText(entity.name);
		// dateline is in seconds and is scaled to milliseconds, e.g. 60 becomes 60000.
		timeText.setText(DateUtils.formatDateTime(entity.dateline * 1000L));
		contentText.setText(entity.message);
		// Parents and users with no role never see the counters; everyone else sees all three with
		// their counts.
		if (SessionUtils.isParentOrNone()) {
			completionLayout.setVisibility(View.GONE);
		} else {
			completionLayout.setVisibility(View.VISIBLE);
			unfinishedText.setText("未完成(" + entity.unfinished + ")");
			uncheckedText.setText("未批改(" + entity.unchecked + ")");
			finishedText.setText("已完成(" + entity.finished + ")");
		}
	}

	/**
	 * The class, task and type of this screen go along with the chosen state and its count.
	 */
	final void openCompletion(int state, int num) {
		Intent intent = new Intent(this, HomeworkCompletionActivity.class);
		intent.putExtra("cid", classId);
		intent.putExtra("tid", taskId);
		intent.putExtra("state", state);
		intent.putExtra("num", num);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
