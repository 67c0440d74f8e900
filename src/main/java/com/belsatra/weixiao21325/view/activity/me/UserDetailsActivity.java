/*
 * Lists another user's profile fields, masks the ones the viewer may not see, and offers a
 * parenthood lookup by QR code. onCreate reads the QRCode, sid and entity extras, with sid
 * defaulting to AppConfig.DEFAULT_SID. It finishes with a toast when the requested uid is the
 * signed-in user, and otherwise shows a loading layout. A uid extra other than -1 makes
 * loadProfile fetch through WikiRequestManager with DetailsLoadCallback; otherwise the passed
 * entity is shown directly. showProfile flattens the privacy groups into one row list for
 * UserDetailsAdapter.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ParenthoodController;
import com.belsatra.weixiao21325.controller.feature.WikiRequestManager;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.UserDetailsAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivity extends BaseActivity {

	/**
	 * UserParenthoodActivity and UserProfileActivity declare the same key string, so one Intent
	 * extra works for all three screens.
	 */
	public static final String EXTRA_UID_PROFILE = "extra_uid_prifile";

	UserProfileEntity profile;
	private String qrCode;
	private String schoolId;
	private ListView listView;
	private RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsManager.getInstance().logEvent(9007);
		setContentView(R.layout.activity_user_details);

		qrCode = getIntent().getStringExtra("QRCode");
		schoolId = getIntent().getStringExtra("sid");
		if(StringUtils.isEmpty(schoolId)){
			schoolId = AppConfig.DEFAULT_SID;
		}
		profile = (UserProfileEntity) getIntent().getSerializableExtra("entity");
		long uid = getIntent().getLongExtra(EXTRA_UID_PROFILE, -1);
		// Without a uid extra, uid is -1, so this matches only if the session uid is also -1.
		if(uid == UserSession.getInstance().getUid()) {
			ToastUtils.show("只可查看他人的个人资料");
			finish();
			return;
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		showLoading();
		listView = (ListView) findViewById(R.id.list_view);
		updateSubTitleBar(getString(R.string.personal_details), -1, null);
		// -1 means no uid was passed, so the entity extra is shown as is; a null entity leaves the
		// loading layout up.
		if (uid != -1) {
			loadProfile(uid);
		} else {
			showProfile(profile);
		}

	}

	/**
	 * A null profile does nothing and leaves the loading layout visible. Each field is copied into
	 * a new entity so a masked value does not overwrite the value on the original.
	 */
	final void showProfile(UserProfileEntity profile) {
		if (null != profile) {
			loadingLayout.setVisibility(View.GONE);

			List<UserProfileFieldEntity> items = new ArrayList<UserProfileFieldEntity>();
			if (profile.privacy != null) {
				for (UserProfileListEntity xlist : profile.privacy) {
					if (xlist.fields == null) {
						continue;
					}
					for (UserProfileFieldEntity field : xlist.fields) {
						boolean visible = true;
						// friend 0 is public. friend 1 shows only when profile.friend is true. Any
						// other case is masked as 保密; for example, friend 1 with profile.friend
						// false shows 保密.
						if (field.friend == 0) {// 默认公开
							visible = true;
						} else if (profile.friend == true && field.friend == 1) {
							visible = true;
						} else {
							visible = false;
						}
						UserProfileFieldEntity temp = new UserProfileFieldEntity();
						temp.field = field.field;
						temp.friend = field.friend;
						temp.title = field.title;
						temp.type = field.type;
						if (visible) {
							temp.value = field.value;
						} else {
							temp.value = "保密";
						}
						// Tags each row with its group's type, since the flat list no longer keeps
						// the groups.
						temp.superType = xlist.type;
						items.add(temp);
					}
				}
			}
			UserDetailsAdapter adapter = new UserDetailsAdapter(items, UserDetailsActivity.this);
			listView.setAdapter(adapter);
		}
	}
	
	private void loadProfile(long uid) {
		showLoading();
		WikiRequestManager.getInstance().fetchByUid(uid, schoolId, new DetailsLoadCallback(this));
	}
	
	private void showLoading() {
		if (loadingLayout.getVisibility() != View.VISIBLE) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Package-visible, like showProfile, so helper classes in this package can call it.
	 */
	final void hideLoading() {
		if(loadingLayout.getVisibility() != View.GONE){
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each click creates a new loading dialog and passes it to ParenthoodCallback with this
	 * activity; the fetch uses the QRCode extra, which may be null.
	 */
	public void onClick(View view) {		
		Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
		loadingDialog.show();
		ParenthoodController.getInstance().fetchParenthood(qrCode,
				new ParenthoodCallback(this, loadingDialog));
	}
	
}
