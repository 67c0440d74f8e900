/*
 * Shows one user's profile card: avatar, name, gender, school role, class, contact actions, and a
 * reply-permission toggle for that user's circle. onCreate reads the QRCode, sid, entity and uid
 * extras and seeds replyStatus from the entity's circle.friend. It then binds the views and shows
 * a loading layout. A uid other than -1 fetches the profile through WikiRequestManager; otherwise
 * the entity is shown directly. showProfile picks which rows appear from the school id, the user's
 * grade and whether the user is the viewer. Tapping the toggle only flips replyStatus locally;
 * onDestroy sends it through CircleRequester only when it differs from the entity's circle.friend.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.CircleRequester;
import com.belsatra.weixiao21325.controller.feature.ParenthoodController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.controller.feature.WikiRequestManager;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.UserProfileEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.circle.CircleUserActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class UserProfileActivity extends BaseActivity {

	public static final String UPDATE_NAME_AND_AVATAR_ACTION = "update_name_and_avatar";
	/**
	 * Same key string as EXTRA_UID_PROFILE in the other profile activities.
	 */
	public static final String EXTRA_UID_PROFILE = "extra_uid_prifile";
	private long uid;

	/**
	 * Holds the entity extra; updateCircleViews and saveCircleSetting read its circle, not the
	 * argument given to showProfile.
	 */
	UserProfileEntity profile;

	private ImageView avatarView, genderView;
	private TextView realNameView;
	private TextView msgView, telView, phoneView;

	private ImageView circleLineView, replyIconView;
	
	private TextView schoolJobView, schoolJobTitleView, 
					schoolCourseView, schoolCourseTitleView,
					classView, classTitleView;
	private LinearLayout setCircleLayout, bottomMiddleLayout, bottomLeftLayout, bottomRightLayout;
	private String qrCode;
	private RelativeLayout loadingLayout;
	/**
	 * Defaults to AppConfig.DEFAULT_SID; any other value switches showProfile to the other-school
	 * layout and hides the circle controls.
	 */
	String schoolId;

	private CircleRequester circleSetting;
	/**
	 * -1 when the entity brought no circle data; otherwise it starts at circle.friend and
	 * toggleReply moves it between 0 and 1.
	 */
	int replyStatus;
	
	private View.OnClickListener msgClickListener = new MessageClickListener(UserProfileActivity.this);
	
	private View.OnClickListener telClickListener = new TelClickListener(UserProfileActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsManager.getInstance().logEvent(9007);
		setTransparentContentView(R.layout.activity_user_profile);

		qrCode = getIntent().getStringExtra("QRCode");
		schoolId = getIntent().getStringExtra("sid");
		if(StringUtils.isEmpty(schoolId)){
			schoolId = AppConfig.DEFAULT_SID;
		}
		replyStatus = -1;
		profile = (UserProfileEntity) getIntent().getSerializableExtra(
				"entity");
		if (profile != null && profile.circle != null) {
			replyStatus = profile.circle.friend;
		}
		// A missing extra gives -1, which later selects showing the passed entity instead of
		// fetching.
		uid = getIntent().getLongExtra(EXTRA_UID_PROFILE, -1);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		showLoading();
		// Views must be bound before showProfile runs, since it writes to them; the contact views
		// are bound next for the same reason.
		initViews();
		msgView = (TextView) findViewById(R.id.tv_msg);
		telView = (TextView) findViewById(R.id.tv_tel);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		replyIconView = (ImageView) findViewById(R.id.iv_set_circle);
		circleLineView = (ImageView) findViewById(R.id.iv_user_circle_line);
		msgView.setOnClickListener(msgClickListener);
		telView.setOnClickListener(telClickListener);
		updateSubTitleTextBar("", "详细资料", new TitleRightClickListener(this));
		findViewById(R.id.sub_title_bar_img_left).setBackgroundResource(R.drawable.btn_back_for_dark);

		if (uid != -1) {
			loadProfile(uid);
		} else {
			showProfile(profile);
		}
	}

	private void initViews() {
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		genderView = (ImageView) findViewById(R.id.iv_gender);
		realNameView = (TextView) findViewById(R.id.tv_real_name);
		
		schoolJobView = (TextView) findViewById(R.id.tv_school_job);
		schoolJobTitleView = (TextView) findViewById(R.id.tv_school_job_title);
		schoolCourseView = (TextView) findViewById(R.id.tv_school_course);
		schoolCourseTitleView = (TextView) findViewById(R.id.tv_school_course_title);
		classView = (TextView) findViewById(R.id.tv_class);
		classTitleView = (TextView) findViewById(R.id.tv_class_title);
		setCircleLayout = (LinearLayout) findViewById(R.id.ll_set_circle);
		bottomMiddleLayout = (LinearLayout) findViewById(R.id.ll_bottom_middle);
		bottomLeftLayout = (LinearLayout) findViewById(R.id.ll_bottom_left);
		bottomRightLayout = (LinearLayout) findViewById(R.id.ll_bottom_right);
		findViewById(R.id.rl_title_parent).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
		findViewById(R.id.ll_user).setVisibility(View.GONE);
	}

	/**
	 * A null profile does nothing and leaves the loading layout and the hidden ll_user block in
	 * place.
	 */
	final void showProfile(UserProfileEntity userProfile) {
		if (null != userProfile) {
			findViewById(R.id.ll_user).setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			realNameView.setText(userProfile.name);
			findViewById(R.id.rl_title).setBackgroundResource(R.drawable.bg_transparent);
			findViewById(R.id.sub_title_bar_ll_left).setBackgroundResource(R.drawable.bg_transparent);
			findViewById(R.id.sub_title_bar_ll_btn_right).setBackgroundResource(R.drawable.bg_transparent);
			findViewById(R.id.iv_line_top_class).setVisibility(View.GONE);
			TextView titleRight = (TextView) findViewById(R.id.sub_title_bar_btn_right);
			titleRight.setTextColor(getResources().getColor(R.color.white));
			// sex 1 shows the male icon; every other value shows the female one.
			if (userProfile.sex == 1) {
				genderView.setImageResource(R.drawable.icon_user_profile_male);
			} else {
				genderView.setImageResource(R.drawable.icon_user_profile_female);
			}
			// Other schools show only the school name and hide the course and circle rows. For the
			// default school, grade -1 hides job and course. Grade 7 or 9 shows school_job, or
			// title when school_job is empty, plus school_course when it is set; both strings must
			// be non-null. Any other grade shows title, greyed when it is 无.
			if (!AppConfig.DEFAULT_SID.equals(schoolId)) {
				schoolJobTitleView.setText("所在学校");
				schoolJobView.setText(userProfile.schoolname);
				findViewById(R.id.ll_school_course).setVisibility(View.GONE);
				findViewById(R.id.ll_user_circle).setVisibility(View.GONE);
			} else {
				if(userProfile.grade == -1) {
					findViewById(R.id.ll_school_job).setVisibility(View.GONE);
					findViewById(R.id.ll_school_course).setVisibility(View.GONE);
				} else if(userProfile.grade == 7 || userProfile.grade == 9) {
					if(userProfile.school_job.equals("")) {
						schoolJobTitleView.setText("本校身份");
						schoolJobView.setText(userProfile.title);
					} else {
						schoolJobTitleView.setText("本校职务");
						schoolJobView.setText(userProfile.school_job);
					}
					findViewById(R.id.ll_school_job).setVisibility(View.VISIBLE);
					if(!userProfile.school_course.equals("")) {
						findViewById(R.id.ll_school_course).setVisibility(View.VISIBLE);
						schoolCourseTitleView.setText("任教学科");
						schoolCourseView.setText(userProfile.school_course);
					} else {
						findViewById(R.id.ll_school_course).setVisibility(View.GONE);
					}
				} else {
					findViewById(R.id.ll_school_job).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_school_course).setVisibility(View.GONE);
					schoolJobTitleView.setText("本校身份");
					schoolJobView.setText(userProfile.title);
					if("无".equals(userProfile.title)) {
						schoolJobView.setTextColor(getResources().getColor(R.color.text_note_color));
					}
				}
			} if(AppConfig.DEFAULT_SID.equals(schoolId) && SessionUtils.isSchoolStaff() && userProfile.grade == 0) {
				findViewById(R.id.ll_class).setVisibility(View.VISIBLE);
				classTitleView.setText("所在班级");
				if(StringUtils.isEmpty(userProfile.classname)) {
					classView.setText("未加入");
					classView.setTextColor(getResources().getColor(R.color.text_note_color));
				}
				else 
					classView.setText(userProfile.classname);
				
			} else {
				findViewById(R.id.ll_class).setVisibility(View.GONE);
			}
			String avatar = userProfile.avatar;
			SessionUtils.loadAvatarUrl(UserProfileActivity.this, avatarView, avatar);
			// The listener keeps the avatar URL from this call.
			avatarView.setOnClickListener(new AvatarClickListener(this, avatar));
			
			// Viewing oneself hides the message, call and bottom layouts. A user with no mobile
			// gets the left and right layouts. With a mobile, the number is shown and the middle
			// layout is used instead.
			if (uid == UserSession.getInstance().getUid()) {
				msgView.setVisibility(View.GONE);
				telView.setVisibility(View.GONE);
				bottomMiddleLayout.setVisibility(View.GONE);
				bottomLeftLayout.setVisibility(View.GONE);
				bottomRightLayout.setVisibility(View.GONE);
			} else if (StringUtils.isEmpty(userProfile.mobile)) {
				telView.setVisibility(View.GONE);
				phoneView.setVisibility(View.GONE);
				msgView.setVisibility(View.VISIBLE);
				bottomMiddleLayout.setVisibility(View.GONE);
				bottomLeftLayout.setVisibility(View.VISIBLE);
				bottomRightLayout.setVisibility(View.VISIBLE);
			} else {
				telView.setVisibility(View.VISIBLE);	
				phoneView.setVisibility(View.VISIBLE);
				phoneView.setText("手机号码:" + userProfile.mobile);
				msgView.setVisibility(View.VISIBLE);
				bottomMiddleLayout.setVisibility(View.VISIBLE);
				bottomLeftLayout.setVisibility(View.GONE);
				bottomRightLayout.setVisibility(View.GONE);
			}
			updateCircleViews();
		}
	}

	/**
	 * The circle row appears only for another user in the default school whose entity carried
	 * circle data. The icon shows can-reply only for replyStatus 1; 0 and -1 both show
	 * cannot-reply.
	 */
	private void updateCircleViews() {
		if(profile == null || profile.circle == null || uid == UserSession.getInstance().getUid() || !AppConfig.DEFAULT_SID.equals(schoolId)) {
			setCircleLayout.setVisibility(View.GONE);
			circleLineView.setVisibility(View.GONE);
		} else {
			setCircleLayout.setVisibility(View.VISIBLE);
			circleLineView.setVisibility(View.VISIBLE);
		}
		if(replyStatus == 1) {
			replyIconView.setImageResource(R.drawable.icon_can_reply);
		} else {
			replyIconView.setImageResource(R.drawable.icon_cannot_reply);
		}
	}
	
	/**
	 * Caches a reduced copy of the user through UserProfileCacheController.
	 */
	final void saveMiniProfile(UserProfileEntity user) {
		UserProfileMiniEntity profile = new UserProfileMiniEntity(user);
		UserProfileCacheController.getInstance().cacheProfile(profile);
	}

	/**
	 * Shows the loading layout and fetches by uid with the current schoolId; ProfileLoadCallback
	 * receives this activity.
	 */
	private void loadProfile(long Uid) {
		showLoading();
		WikiRequestManager.getInstance().fetchByUid(Uid, schoolId, new ProfileLoadCallback(this));
	}
	
	private void showLoading() {
		if (loadingLayout.getVisibility() != View.VISIBLE) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	final void hideLoading() {
		if(loadingLayout.getVisibility() != View.GONE){
			loadingLayout.setVisibility(View.GONE);
		}
	}
	
	private void toggleReply() {
		// 0 becomes 1 and anything else becomes 0, so a start of -1 goes -1 → 0 → 1.
		replyStatus = replyStatus == 0 ? 1 : 0;
		updateCircleViews();
	}
	
	/**
	 * Sends a request only when the toggle differs from the server value; nothing is sent when
	 * profile or its circle is null.
	 */
	private void saveCircleSetting() {
		if(profile == null || profile.circle == null) {
			return;
		}
		if(replyStatus != profile.circle.friend) {
			if(circleSetting == null) {
				circleSetting = new CircleRequester();
			}
			// Enable passes uid as a long and disable passes it as a string.
			if(replyStatus == 1) {
				circleSetting.enableCircle(uid, new CircleEnableCallback(this));
			} else {
				circleSetting.disableCircle("" + uid, new CircleDisableCallback(this));
			}
		}
	}
	
	/**
	 * The toggle is saved once, after super.onDestroy, so taps made while on screen are sent only
	 * when the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		saveCircleSetting();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_set_circle:
			toggleReply();
			break;
		case R.id.ll_user_circle:
			Intent intent = new Intent();
			intent.setClass(UserProfileActivity.this, CircleUserActivity.class);
			// Reads profile.uid, so the profile field must be set for this tap.
			intent.putExtra("uid", profile.uid);
			startActivity(intent);
			break;
		case R.id.tv_parenthood:
			// Each tap builds a new loading dialog and hands it to ProfileParenthoodCallback
			// together with this activity.
			Dialog loadingDialog = DialogUtils.createLoadingDialog(this);
			loadingDialog.show();
			ParenthoodController.getInstance().fetchParenthood(qrCode,
					new ProfileParenthoodCallback(this, loadingDialog));
			break;
		default:
			break;
		}

	}

}
