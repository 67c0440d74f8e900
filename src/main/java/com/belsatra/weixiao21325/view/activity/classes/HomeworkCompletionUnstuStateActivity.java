package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * One student of a homework completion list: the student's name and the completion state the
 * list was filtered by (3 not done, 0 not marked, 2 done).
 */
public class HomeworkCompletionUnstuStateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_completion_unstu_state);
		Intent intent = getIntent();
		updateSubTitleBar(intent.getStringExtra("name"), -1, null);

		// A missing state counts as done (2); a value other than 3, 0 or 2 leaves the layout's own
		// text.
		int state = intent.getIntExtra("state", 2);
		TextView stateText = (TextView) findViewById(R.id.tv_state);
		if (state == 3) {
			stateText.setText("未完成");
		} else if (state == 0) {
			stateText.setText("未批改");
		} else if (state == 2) {
			stateText.setText("已完成");
		}
	}
}
