package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.news.NoticeDetailsActivity;

/**
 * A discussion thread of a class homework ("forumsId", type 2, with "cid", "sid" and "title"): the
 * thread and its replies as NoticeDetailsActivity shows a class's threads. Its title bar button
 * adds photos to the thread (EditPhotosActivity), for the user's class when there is no "cid" (as
 * from the class_homework_reply message).
 */
public class ClassForumDetailActivity extends NoticeDetailsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		// Runs after super.onCreate, so this title and add button are the ones left on the bar.
		updateSubTitleBar(intent.getStringExtra("title"), R.drawable.icon_add_right, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The thread id is sent as "tid"; with no "cid" extra the photos go to the session
				// user's class.
				startActivity(new Intent(ClassForumDetailActivity.this, EditPhotosActivity.class)
						.putExtra("cid", intent.getLongExtra("cid", UserSession.getInstance().getCid())).putExtra("tid", intent.getLongExtra("forumsId", 0)));
			}
		});
	}
}
