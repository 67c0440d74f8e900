/*
 * Fills in one application message from the "entity" extra. When action_message is set, its title,
 * applicant name, time and text are shown; otherwise the message's subject, time and text are
 * used. The action_result text is shown in both cases.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * A handled application message (teacher or class application, or its result): who applied,
 * when, what they wrote and the outcome. Extras: entity (SystemMessageEntity) and title.
 */
public class SystemExaminMessageDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_examin_message_detail);
		updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
		SystemMessageEntity entity = (SystemMessageEntity) getIntent().getSerializableExtra("entity");
		// Without an entity there is nothing to show, so the screen closes at once.
		if (entity == null) {
			finish();
			return;
		}
		SessionUtils.loadAvatarUrl(this, (ImageView) findViewById(R.id.iv_avatar), entity.avatar);
		TextView tipView = (TextView) findViewById(R.id.tv_tip);
		TextView nameView = (TextView) findViewById(R.id.tv_name);
		TextView timeView = (TextView) findViewById(R.id.tv_time);
		TextView messageView = (TextView) findViewById(R.id.tv_message);
		TextView resultView = (TextView) findViewById(R.id.tv_result);
		if (entity.action_message != null) {
			tipView.setText(entity.action_message.title);
			nameView.setText(entity.action_message.username);
			// The 1000L factor makes the product a long, so a dateline such as 1500000000 becomes
			// 1500000000000 without int overflow before formatDate gets it.
			timeView.setText(SystemMessageDetailActivity.formatDate(entity.action_message.dateline * 1000L));
			// An empty applicant text falls back to the message's own text.
			messageView.setText(StringUtils.isEmpty(entity.action_message.message) ? entity.message : entity.action_message.message);
		} else {
			tipView.setText(entity.subject);
			// This branch sets no name, so the name view keeps its layout value.
			timeView.setText(SystemMessageDetailActivity.formatDate(entity.dateline * 1000L));
			messageView.setText(entity.message);
		}
		resultView.setText(entity.action_result);
	}
}
