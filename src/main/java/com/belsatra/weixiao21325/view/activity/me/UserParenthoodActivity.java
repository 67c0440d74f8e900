/*
 * Lists the children in the profile passed as the entity extra, and finishes with a toast when the
 * uid extra names the signed-in user.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.os.Bundle;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ChildrenAdapter;

public class UserParenthoodActivity extends BaseActivity {
		
	private ListView listView;
	public static final String EXTRA_UID_PROFILE = "extra_uid_prifile";
	private UserProfileEntity profile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.activity_user_parenthood);
		profile = (UserProfileEntity) getIntent().getSerializableExtra("entity");

		// uid is used only for the self check. The list always comes from the entity extra, which
		// must be present because profile.children is read without a null check.
		long uid = getIntent().getLongExtra(EXTRA_UID_PROFILE, -1);
		if(uid == UserSession.getInstance().getUid()) {
			ToastUtils.show("只可查看他人的个人资料");
			finish();
			return;
		}
		listView = (ListView) findViewById(R.id.list_view);
		updateSubTitleBar(getString(R.string.personal_parenthood), -1, null);
		
		ChildrenAdapter adapter = new ChildrenAdapter(profile.children, UserParenthoodActivity.this);
		listView.setAdapter(adapter);
	}
}
