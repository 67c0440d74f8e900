/*
 * Static helpers over the UserSession singleton: role checks keyed on the numeric user type,
 * copying the session into an AccountEntity and merging a server profile back into it, logout and
 * re-login flows, image loading through Glide, display-name building and routing to the main
 * screens. All state lives in UserSession, and each helper reads it fresh on every call. The
 * logout paths broadcast a finish-all signal, clear the caches and the session, then start the
 * splash screen with an action that tells it which case applies.
 */
package com.belsatra.weixiao21325.controller.feature;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.AccountEntity;
import com.belsatra.weixiao21325.model.jentity.FullProfileEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BureauMainTabActivity;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;
import com.belsatra.weixiao21325.view.activity.login.ChooseUserTypeActivity;
import com.belsatra.weixiao21325.view.adapter.AvatarClickListener;
import com.belsatra.weixiao21325.view.customview.transform.AvatarTransform;

import java.util.List;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;

public class SessionUtils {
	/**
	 * A uid of 0 marks a signed-out session; clearSession writes exactly this value.
	 */
	public static boolean isLoggedIn() {
		return UserSession.getInstance().getUid() != 0;
	}

	// 用户类型: 7 教师, 9/2 管理员
	public static boolean isSchoolStaff() {
		// Any other type, including 6 and 0, counts as non-staff.
		return UserSession.getInstance().getUserType() == 7 || UserSession.getInstance().getUserType() == 9
				|| UserSession.getInstance().getUserType() == 2;
	}

	/**
	 * Copies the session field by field into a new AccountEntity, giving a snapshot of call time;
	 * changes to the entity are not written back to the session.
	 */
	public static AccountEntity getAccountEntity() {
		AccountEntity account = new AccountEntity();

		UserSession user = UserSession.getInstance();
		account.userName = user.getUserName();
		account.realName = user.getRealName();
		account._class = user.getClassName();
		account.cid = user.getCid();
		account.sex = user.getSex();
		account.birthyear = user.getBirthYear();
		account.birthmonth = user.getBirthMonth();
		account.birthday = user.getBirthDay();
		account.start_year = user.getStartYear();
		account.studentId = user.getStudentId();
		account.whatsUp = user.getWhatsUp();
		account.uid = user.getUid();
		account.sheng = user.getSheng();
		account.shi = user.getShi();
		account.qu = user.getQu();
		account.sheng_address = user.getShengAddress();
		account.shi_address = user.getShiAddress();
		account.qu_address = user.getQuAddress();
		account.blood = user.getBlood();
		account.userType = user.getUserType();
		account.tel = user.getTel();
		account.email = user.getEmail();
		account.qq = user.getQq();
		account.msn = user.getMsn();
		account.title = user.getTitle();
		account.checked = user.getChecked();
		account.reason = user.getReason();
		account.authority = user.getAuthority();
		account.school_job = user.getSchoolJob();
		account.school_course = user.getSchoolCourse();
		account.student_number_id = user.getStudentNumberId();
		account.student_number = user.getStudentNumber();
		account.student_name = user.getStudentName();
		account.student_sex = user.getStudentSex();

		return account;
	}

	/**
	 * Merges a server profile into the session. With isClear false, a field is written only when
	 * the incoming value looks present: non-empty for username, name, avatar and student number;
	 * non-null for the other strings; non-zero for sex, the birth date parts, student sex and ek;
	 * positive for authority and student number id. So a partial update with name "" and sex 0
	 * keeps the stored name and sex. With isClear true, every field is overwritten. getProfile()
	 * and getRole() must be non-null, since both are dereferenced unconditionally.
	 */
	public static void updateProfile(FullProfileEntity entity, boolean isClear) {
		UserSession user = UserSession.getInstance();

		if (isClear || !StringUtils.isEmpty(entity.getProfile().getUsername())) {
			user.setUserName(entity.getProfile().getUsername());
		}

		if (isClear || !StringUtils.isEmpty(entity.getProfile().getName())) {
			user.setRealName(entity.getProfile().getName());
		}

		if (isClear || entity.getProfile().getSex() != 0) {
			user.setSex(entity.getProfile().getSex());
		}

		if (isClear || entity.getProfile().getBirthyear() != 0) {
			user.setBirthYear(entity.getProfile().getBirthyear());
		}

		if (isClear || entity.getProfile().getBirthmonth() != 0) {
			user.setBirthMonth(entity.getProfile().getBirthmonth());
		}

		if (isClear || entity.getProfile().getBirthday() != 0) {
			user.setBirthDay(entity.getProfile().getBirthday());
		}

		if (isClear || entity.getProfile().getStudentid() != null) {
			user.setStudentId(entity.getProfile().getStudentid());
		}

		if (isClear || entity.getProfile().getSpacenote() != null) {
			user.setWhatsUp(entity.getProfile().getSpacenote());
		}

		if (isClear || entity.getProfile().getBirthprovince() != null) {
			user.setBirthProvince(entity.getProfile().getBirthprovince());
		}

		if (isClear || entity.getProfile().getBirthcity() != null) {
			user.setBirthCity(entity.getProfile().getBirthcity());
		}

		if (isClear || entity.getProfile().getResideprovince() != null) {
			user.setResideProvince(entity.getProfile().getResideprovince());
		}

		if (isClear || entity.getProfile().getResidecity() != null) {
			user.setResideCity(entity.getProfile().getResidecity());
		}

		if (isClear || entity.getProfile().getBlood() != null) {
			user.setBlood(entity.getProfile().getBlood());
		}

		if (isClear || entity.getProfile().getMobile() != null) {
			user.setTel(entity.getProfile().getMobile());
		}

		if (isClear || entity.getProfile().getEmail() != null) {
			user.setEmail(entity.getProfile().getEmail());
		}

		if (isClear || entity.getProfile().getQq() != null) {
			user.setQq(entity.getProfile().getQq());
		}

		if (isClear || entity.getProfile().getMsn() != null) {
			user.setMsn(entity.getProfile().getMsn());
		}

		if (isClear || entity.getProfile().getAuthority() > 0) {
			user.setAuthority(entity.getProfile().getAuthority());
		}

		// Zero is accepted as a real cid or role id, so only negative values are skipped; checked
		// and classes below follow the same rule.
		if (isClear || entity.getRole().getCid() >= 0) {
			user.setCid(entity.getRole().getCid());
		}
		if (isClear || entity.getRole().getId() >= 0) {
			user.setRoleId(entity.getRole().getId());
		}
		if (isClear || entity.getRole().getName() != null) {
			user.setTitle(entity.getRole().getName());
		}
		if (isClear || entity.getRole().getReason() != null) {
			user.setReason(entity.getRole().getReason());
		}
		if (isClear || entity.getRole().getChecked() >= 0) {
			user.setChecked(entity.getRole().getChecked());
		}
		if (isClear || entity.getRole().getClasses() >= 0) {
			user.setClasses(entity.getRole().getClasses());
		}
		if (isClear || entity.getRole().getClassname() != null) {
			user.setClassName(entity.getRole().getClassname());
		}
		if (isClear || !StringUtils.isEmpty(entity.getProfile().getQq())) {
			user.setQq(entity.getProfile().getQq());
		}
		if (isClear || !StringUtils.isEmpty(entity.getProfile().getAvatar())) {
			user.setAvatar(entity.getProfile().getAvatar());
		}
		if (isClear || entity.getProfile().getSchool_job() != null) {
			user.setSchoolJob(entity.getProfile().getSchool_job());
		}
		if (isClear || entity.getProfile().getSchool_course() != null) {
			user.setSchoolCourse(entity.getProfile().getSchool_course());
		}
		if (isClear || entity.getProfile().getStudentNumberId() > 0) {
			user.setStudentNumberId(entity.getProfile().getStudentNumberId());
		}
		if (isClear || !StringUtils.isEmpty(entity.getProfile().getStudentNumber())) {
			user.setStudentNumber(entity.getProfile().getStudentNumber());
		}
		if (isClear || entity.getProfile().getStudentName() != null) {
			user.setStudentName(entity.getProfile().getStudentName());
		}
		if (isClear || entity.getProfile().getStudentSex() != 0) {
			user.setStudentSex(entity.getProfile().getStudentSex());
		}
		if (isClear || entity.getRole().getEk() != 0) {
			user.setEk(entity.getRole().getEk());
		}

		// Sent whenever the incoming uid is non-zero, whatever isClear is. It goes through the
		// local broadcast manager, so only receivers in this process get it.
		if (entity.getProfile().getUid() != 0) {
			Intent intent = new Intent("teacher_apply_result");
			LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(intent);
		}

	}

	/**
	 * 根据用户类型及realName是否为空判断用户是否已绑定
	 */
	public static boolean isBound() {
		// Only types 0, 2, 6, 7 and 9 can count as bound: type 7 with an empty real name is not
		// bound, and neither is type 5 with any name.
		int userType = UserSession.getInstance().getUserType();
		return ((userType == 6) || (userType == 0)|| (userType == 9)
				|| (userType == 7) || (userType == 2))
				&& !StringUtils.isEmpty(UserSession.getInstance().getRealName());
	}

	/**
	 * The caches are cleared first. Uid 0 then marks the logout, a blank entity with isClear true
	 * overwrites every profile field, and the action logger is flushed last.
	 */
	public static void clearSession() {
		CacheCleaner.getInstance().clearMemory();
		CacheCleaner.getInstance().clearDisk();
		CacheCleaner.getInstance().clearAttachments();
		UserSession.getInstance().setUid(0);
		updateProfile(new FullProfileEntity(), true);
		ActionLogger.getInstance().flush();
	}

	/**
	 * A regular broadcast through the application context, unlike the local one in updateProfile,
	 * so any receiver registered for FINISH_ALL gets it.
	 */
	public static void broadcastFinishAll() {
		Intent intent = new Intent("FINISH_ALL");
		MainApplication.getAppContext().sendBroadcast(intent);
	}

	/**
	 * Screens are told to finish before the session is wiped. The splash screen then starts with
	 * ACTION_RE_LOGIN, and NEW_TASK is required because the application context is not an
	 * activity.
	 */
	public static void reLogin() {
		broadcastFinishAll();
		SessionUtils.clearSession();
		Intent intent = new Intent(MainApplication.getContext(), SplashScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("ACTION_RE_LOGIN");
		MainApplication.getContext().startActivity(intent);
	}

	/**
	 * Foreground state is read before anything is finished or cleared. The reason is stored after
	 * clearSession, and the splash screen opens only if the app was in the foreground; otherwise
	 * the reason stays in the session.
	 */
	public static void logoutWithReason(String reason) {
		Context context = MainApplication.getContext();
		boolean isInForeground = isAppInForeground(context);
		broadcastFinishAll();
		clearSession();
		Intent intent = buildOtherDeviceLoginIntent(context);
		UserSession.getInstance().setLogoutReason(reason);
		if (isInForeground) {
			context.startActivity(intent);
		}
	}

	/**
	 * Looks only at the most recent task: both its top and base activities must belong to this
	 * package, and an empty list counts as background.
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> lt = am.getRunningTasks(1);
		String mPackageName = context.getPackageName();
		return !lt.isEmpty() && lt.get(0).topActivity.getPackageName().equals(mPackageName)
				&& lt.get(0).baseActivity.getPackageName().equals(mPackageName);
	}

	/**
	 * Uses the same flags as reLogin's intent; only the action differs, which lets the splash
	 * screen tell the two cases apart.
	 */
	public static Intent buildOtherDeviceLoginIntent(Context context) {
		Intent intent = new Intent(context, SplashScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction("ACTION_OTHER_DEVICES_LOGIN");
		return intent;
	}

	/**
	 * Passing uid 0 makes loadAvatarWithClickTarget remove any click listener, so the avatar shown
	 * is not clickable.
	 */
	public static void loadUserAvatar(Context context, ImageView imageView) {
		SessionUtils.loadAvatarWithClickTarget(context, imageView, UserSession.getInstance().getAvatar(), 0, "");
	}

	public static void loadUserAvatarNoClick(Context context, ImageView imageView) {
		SessionUtils.loadAvatarWithClickTarget(context, imageView, UserSession.getInstance().getAvatar(), 0, "");
	}

	public static void loadAvatarUrl(Context context, ImageView imageView, String avatar) {
		SessionUtils.loadAvatarWithClickTarget(context, imageView, avatar, 0, "");
	}

	/**
	 * Shows the school-news drawable only when loading fails; no placeholder is set.
	 */
	public static void loadSchoolNewsImage(Context context, ImageView imageView, String avatar) {
		Glide.with(context).load(avatar).error(R.drawable.img_school_news).dontAnimate().into(imageView);
	}

	public static void loadAvatarWithClick(Context context, ImageView imageView, String avatar, long uid) {
		loadAvatarWithClickTarget(context, imageView, avatar, uid, AppConfig.DEFAULT_CLICK_TARGET);
	}

	/**
	 * A null context skips both the load and the listener setup, leaving the view untouched. The
	 * error drawable doubles as the placeholder, and AvatarTransform is applied to the loaded
	 * bitmap. With uid > 0, a listener carrying the uid and the click target is attached.
	 * Otherwise the listener is removed and the view made non-clickable, so a reused view does not
	 * keep a listener from an earlier bind.
	 */
	public static void loadAvatarWithClickTarget(Context context, ImageView imageView, String avatar, long uid, String clickTarget) {
		if (context != null) {

			Glide.with(context).load(avatar).placeholder(R.drawable.icon_avatar_big_error).error(R.drawable.icon_avatar_big_error).dontAnimate()
					.transform(new BitmapTransformation[]{new AvatarTransform(context)}).into(imageView);

			if (uid > 0) {
				imageView.setOnClickListener(new AvatarClickListener(uid, clickTarget));
			} else {
				imageView.setOnClickListener(null);
				imageView.setClickable(false);
			}
		}
	}

	/**
	 * Like the other plain loaders here, sets only an error drawable, with no placeholder or
	 * transform.
	 */
	public static void loadSchoolAvatar(Context context, ImageView imageView, String avatar) {
		Glide.with(context).load(avatar).error(R.drawable.icon_school_avatar).dontAnimate().into(imageView);
	}

	public static void loadClassAvatar(Context context, ImageView imageView, String avatar) {
		Glide.with(context).load(avatar).error(R.drawable.icon_class_avatar_defalt).dontAnimate().into(imageView);
	}

	/**
	 * No placeholder or error drawable is set at all.
	 */
	public static void loadPlainImage(Context context, ImageView imageView, String avatar) {
		Glide.with(context).load(avatar).dontAnimate().into(imageView);
	}

	/**
	 * Builds "realName|role". The role is the school job if set, else the title, else a string
	 * chosen by user type: 7 teacher, 6 parent, 9 or 2 admin, anything else student. For example,
	 * real name A, no job or title and type 6 give "A|" plus the parent string. A null real name
	 * yields "null|".
	 */
	public static String getDisplayName() {
		String schoolJob = UserSession.getInstance().getSchoolJob();

		String title = UserSession.getInstance().getTitle();
		String name = UserSession.getInstance().getRealName() + "|";
		if (!StringUtils.isEmpty(schoolJob)) {
			name += schoolJob;
		} else {
			if (StringUtils.isEmpty(title)) {
				int type = UserSession.getInstance().getUserType();
				Context context = MainApplication.getContext();
				if (type == 7) {
					name += context.getString(R.string.user_type_teacher);
				} else if (type == 6) {
					name += context.getString(R.string.user_type_parent);
				} else if (type == 9 || type == 2) {
					name += context.getString(R.string.user_type_admin);
				} else {
					name += context.getString(R.string.user_type_student);
				}
			} else {
				name += title;
			}
		}
		return name;
	}

	/**
	 * Chooses the role the same way as getDisplayName, without the name and separator; the result
	 * is never null, since it starts from an empty string.
	 */
	public static String getDisplayNameRaw() {
		String schoolJob = UserSession.getInstance().getSchoolJob();
		String store = "";
		String title = UserSession.getInstance().getTitle();
		if (!StringUtils.isEmpty(schoolJob)) {
			store += schoolJob;
		} else {
			if (StringUtils.isEmpty(title)) {
				int type = UserSession.getInstance().getUserType();
				Context context = MainApplication.getContext();
				if (type == 7) {
					store += context.getString(R.string.user_type_teacher);
				} else if (type == 6) {
					store += context.getString(R.string.user_type_parent);
				} else if (type == 9 || type == 2) {
					store += context.getString(R.string.user_type_admin);
				} else {
					store += context.getString(R.string.user_type_student);
				}
			} else {
				store += title;
			}
		}
		return store;
	}

	/**
	 * Staff are granted only when checked is 1, and everyone else needs a role count above zero;
	 * for example a teacher with checked 0 is refused whatever roles they hold.
	 */
	public static boolean isPermissionGranted() {
		return (isSchoolStaff() && UserSession.getInstance().getChecked() == 1) || (!isSchoolStaff() && UserSession.getInstance().getRoleCount() > 0);
	}

	/**
	 * Staff get the teacher message. Others get an inline fixed message in bureau mode and the
	 * student message outside it.
	 */
	public static String getPowerMessage() {
		if (isSchoolStaff()) {
			return MainApplication.getContext().getString(R.string.power_message_teacher);
		} else {
			if (ThemeManager.getInstance().isBureauMode()) {
				return "你还未加入任何部门无法使用此功能";
			} else {
				return MainApplication.getContext().getString(R.string.power_message_student);
			}
		}

	}

	/**
	 * Only type 9; type 2 is tested separately by isBureauAdmin.
	 */
	public static boolean isAdmin() {
		return UserSession.getInstance().getUserType() == 9;
	}

	public static boolean isBureauAdmin() {
		return UserSession.getInstance().getUserType() == 2;
	}

	/**
	 * Classes (and with them class names and growth footprints) exist for every account except a
	 * bureau one, which has departments instead.
	 */
	public static boolean isClassFeatureEnabled() {
		return !ThemeManager.getInstance().isBureauMode();
	}

	/**
	 * Groups unassigned users (0) with parents, which is the set isGuideAllowed admits.
	 */
	public static boolean isParentOrNone() {
		return UserSession.getInstance().getUserType() == 6
				|| UserSession.getInstance().getUserType() == 0;
	}

	/**
	 * Only status 1 counts; any other value, including 0, means no student number.
	 */
	public static boolean hasStudentNumber() {
		return UserSession.getInstance().getStudentNumberStatus() == 1;
	}

	/**
	 * Guides over the growth screens are shown to parents (and users with no role yet), whose
	 * child's records those screens show.
	 */
	public static boolean isGuideAllowed() {
		return isParentOrNone();
	}

	/**
	 * A user with more than one class can switch between them.
	 */
	public static boolean isClassSwitchable() {
		return UserSession.getInstance().getClassCount() > 1;
	}

	/**
	 * The service edition is the education bureau's own account: it serves schools rather than
	 * classes. The bureau's other people have the bureau's look (bureau mode) but not this edition.
	 */
	public static boolean isServiceEdition() {
		return isBureauAdmin();
	}

	public static boolean isParent() {
		return UserSession.getInstance().getUserType() == 6;
	}

	public static boolean isUnassigned() {
		return UserSession.getInstance().getUserType() == 0;
	}

	/**
	 * Bureau mode opens BureauMainTabActivity, and any other mode opens MainTabActivity.
	 * needCheckLogin travels as the ACTION_NEED_CHECK_LOGIN extra. No NEW_TASK flag is added, so
	 * context should be an activity.
	 */
	public static void openMainTab(Context context, boolean needCheckLogin) {

		SessionUtils.broadcastFinishAll();

		Intent intent = null;
		if (ThemeManager.getInstance().isBureauMode()) {
			intent = new Intent(context, BureauMainTabActivity.class);
		} else {
			intent = new Intent(context, MainTabActivity.class);
		}
		intent.putExtra("ACTION_NEED_CHECK_LOGIN", needCheckLogin);
		context.startActivity(intent);
	}

	/**
	 * The action goes as the "type" extra; routeToHome passes 101.
	 */
	public static void openChooseUserType(Context context, int action) {
		Intent intent = new Intent(context, ChooseUserTypeActivity.class);
		intent.putExtra("type", action);
		context.startActivity(intent);
	}

	/**
	 * Bound users go to the main tab, with isFromRegister passed on as the login-check flag;
	 * everyone else goes to the user-type chooser with action 101.
	 */
	public static void routeToHome(Context context, boolean isFromRegister) {
		if (SessionUtils.isBound()) {
			openMainTab(context, isFromRegister);
		} else {
			openChooseUserType(context, 101);
		}
	}

}
