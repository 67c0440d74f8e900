/*
 * Lists the students of one homework task in a given state (3 not finished, 0 not graded, 2
 * finished) and offers a one-tap reminder. The list is fetched from the server at creation, and
 * non-type-2 lists open a per-student screen on tap. The reminder time is stored in SessionStore
 * per class, task and state, which gives an 80-second cooldown; each message to the handler
 * re-reads it and redraws the button.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.HttpRequestHandler;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.HomeworkCompletionEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.adapter.HomeworkCompletionAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.ArrayList;

public class HomeworkCompletionActivity extends BaseActivity {

	long classId;

	int type;

	ListView listView;

	HomeworkCompletionAdapter adapter;

	RelativeLayout loadingLayout;

	private long taskId;

	private int num;

	/**
	 * Cooldown, in seconds, between reminders for the same class, task and state.
	 */
	private final int remindIntervalSeconds = 80;

	ArrayList<HomeworkCompletionEntity> entityList;

	HomeworkCompletionEntity currentEntity;

	/**
	 * Values used: 3 not finished, 0 not graded, 2 finished; it is sent with every fetch and
	 * reminder.
	 */
	int state;   //类型 （未完成、未批改、已完成）

	private Button oneKeyButton;

	/**
	 * Messages are posted only at creation and on button taps, so the countdown text changes only
	 * at those moments.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			updateRemindButton();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		initViews();
		loadCompletionList();
	}

	private void initViews() {
		setContentView(R.layout.activity_homework_completion);
		oneKeyButton = (Button)findViewById(R.id.btn_one_key);
		oneKeyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A stored time of 0 means no reminder is pending, so the tap sends one; otherwise
				// it only refreshes the button.
				if (SessionStore.getInstance().getRemindTime(classId, taskId, state)==0) {
					onRemindSent();
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		});
		if (state == 3) {   //未完成
			updateSubTitleBar("未完成(" + num + ")", -1, null);
			oneKeyButton.setVisibility(View.VISIBLE);
		} else if (state == 0) {   //未批改
			updateSubTitleBar("未批改(" + num + ")", -1, null);
			oneKeyButton.setVisibility(View.VISIBLE);
		} else if (state == 2) {   //已完成
			updateSubTitleBar("已完成(" + num + ")", -1, null);
			oneKeyButton.setVisibility(View.GONE);
		}
		listView = (ListView) findViewById(R.id.lv_homework_completion);
		loadingLayout = (RelativeLayout)findViewById(R.id.rl_loading);
		// Type 2 lists get no tap handler, so their rows open nothing.
		if (type != 2) {
			listView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(HomeworkCompletionActivity.this, HomeworkCompletionUnstuStateActivity.class);
					intent.putExtra("position", position);
					currentEntity = entityList.get(position);
					intent.putExtra("cid", classId);
					intent.putExtra("sid", currentEntity.sid);
					intent.putExtra("name", currentEntity.name);
					intent.putExtra("tid", taskId);
					intent.putExtra("state", state);
					startActivity(intent);
				}
			});
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * Hidden when nobody is listed or the state is finished. Otherwise the elapsed seconds since
	 * the stored time are compared with 80, e.g. sent 30 s ago gives 30 and the label shows 50
	 * remaining with the button disabled; past the cooldown the stored time is reset to 0 and the
	 * button is enabled.
	 */
	final void updateRemindButton() {
		if (num == 0 || state == 2) {
			oneKeyButton.setVisibility(View.GONE);
		} else {
			oneKeyButton.setVisibility(View.VISIBLE);
			long remindTime = SessionStore.getInstance().getRemindTime(classId, taskId, state);
			long curtime = System.currentTimeMillis();
			long tt = ((curtime - remindTime) / 1000);
			if (remindTime > 0 && tt < remindIntervalSeconds) {
				oneKeyButton.setEnabled(false);
				oneKeyButton.setText("已发送提醒（" + (remindIntervalSeconds - tt) + ")");
			} else {
				SessionStore.getInstance().setRemindTime(classId, taskId, state, 0);
				oneKeyButton.setEnabled(true);
				oneKeyButton.setText("一键催交");
			}
		}
	}

	/**
	 * The time is stored before the request is made, so the button locks at once, whatever the
	 * request's outcome.
	 */
	final void onRemindSent() {
		SessionStore.getInstance().setRemindTime(classId, taskId, state, System.currentTimeMillis());
		handler.sendEmptyMessage(0);
		submitRemind();
	}

	private void readIntent() {
		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", 0);
		// Defaults when extras are absent: task 1, state 2 (finished), type 0, count 0.
		taskId = intent.getLongExtra("tid", 1);
		state = intent.getIntExtra("state", 2);
		type = intent.getIntExtra("type", 0);
		num = intent.getIntExtra("num", 0);
	}

	/**
	 * On success the adapter is created once and given new data on later loads; on failure the
	 * error is shown and the list is left as it was.
	 */
	private void loadCompletionList() {
		loadingLayout.setVisibility(View.VISIBLE);
		ClassApiController.getInstance().fetchCompletion(taskId, classId, state, new HttpRequestHandler<ArrayList<HomeworkCompletionEntity>>(false) {

			@Override
			public void onSuccess(ArrayList<HomeworkCompletionEntity> data) {
				loadingLayout.setVisibility(View.GONE);
				entityList = data;
				if (adapter == null) {
					adapter = new HomeworkCompletionAdapter(entityList, state);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(entityList, state);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String error, int errorCode) {
				loadingLayout.setVisibility(View.GONE);
				ToastUtils.showToast(error);

			}
		});
	}

	/**
	 * The server's answer is ignored; the cooldown was already started by onRemindSent.
	 */
	private void submitRemind() {
		ClassApiController.getInstance().remind(taskId, classId, state, new HttpRequestHandler<String>(true) {

			@Override
			public void onSuccess(String data) {

			}

			@Override
			public void onFailure(String error, int errorCode) {

			}
		});
	}

}
