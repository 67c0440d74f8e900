/*
 * Builds the account page: a title bar, a header showing the user's name, phone, role badge,
 * review status and avatar, and a menu list fed by MeListAdapter. onCreateView starts a
 * credit-rules request, builds the list, and registers a local broadcast receiver and a feedback
 * listener; onDestroy removes both. Several paths redraw the menu: the credit callback, the
 * refresh handler, feedback updates, activity results, resume and the account broadcasts. The
 * handler, resume and first-build paths also save the menu order and send ACTION_TAB_NEW. Header
 * content is re-read from UserSession, SessionStore and SessionUtils each time bindAccount runs.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.CacheCleaner;
import com.belsatra.weixiao21325.controller.feature.DataService;
import com.belsatra.weixiao21325.controller.feature.FeedbackManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.AccountEntity;
import com.belsatra.weixiao21325.model.jentity.FeedbackEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.MeListAdapter;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

/**
 * Account page. It is kept as one static instance: getInstance returns it, creating
 * it if missing, and clearInstance drops it so the next call builds a new one.
 */
public class MeFragment extends BaseFragment implements FeedbackManager.FeedbackListener {
	/**
	 * MeFragmentCallback posts this message code and RefreshHandler acts on it.
	 */
	public static final int REFRESH_MSG = 102;

	private static MeFragment instance;
	private View rootView;
	private ListView listView;
	/**
	 * Loaded from R.array.me_fragment_list in initListView and handed to the adapter.
	 */
	String[] menuItems;

	/**
	 * Package-visible so that CreditRulesCallback and RefreshHandler can redraw it. It is null
	 * until initListView runs.
	 */
	MeListAdapter menuAdapter;
	private HeaderHolder headerHolder;
	/**
	 * When called, this callback ignores its result and posts REFRESH_MSG, so the redraw runs
	 * through refreshHandler.
	 */
	private ResultCallback accountCallback = new MeFragmentCallback(this);

	/**
	 * Creates the instance lazily without locking. The pager adapters call it from getItem.
	 */
	public static MeFragment getInstance() {
		if (instance == null) {
			instance = new MeFragment();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Built as a field, so it binds to the looper of the thread that constructs the fragment.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

	// 老师点击老师加入按钮
	protected View.OnClickListener viewClickListener = new TeacherJoinClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Releases the update receiver and the feedback listener that onCreateView registered,
		// before the base teardown.
		CacheCleaner.getInstance().clean();
		unregisterUpdateReceiver();
		FeedbackManager.getInstance().unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_me, container, false);
		setRootView(rootView);
		StatisticsManager.getInstance().recordEvent(11001);
		// Started before the list exists, which is why CreditRulesCallback checks menuAdapter for
		// null.
		loadCreditRules();// 获取积分规则

		setupMeTitleBar();
		initListView();

		registerUpdateReceiver();

		FeedbackManager.getInstance().registerListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		// Skipped until onCreateView has built the adapter. After that, each resume redraws the
		// menu and saves its order again.
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
			persistMenuOrder();
		}
		// School staff without granted permission trigger a theme refresh here and again whenever
		// the tab becomes visible.
		if (SessionUtils.isSchoolStaff()) {
			if (!SessionUtils.isPermissionGranted()) {
				ThemeManager.getInstance().refresh(null);
			}
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only the change to visible refreshes; hiding the tab just passes the hint on.
		if (isVisibleToUser) {
			if (SessionUtils.isSchoolStaff()) {
				if (!SessionUtils.isPermissionGranted()) {
					ThemeManager.getInstance().refresh(null);
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void setupContent() {
	}

	@Override
	protected void initViews(View rootView){
	}

	/**
	 * Sets the title to the fifth comma-separated field of the children info (the bar's me tab), or
	 * "我" for guests or when that field is missing or empty.
	 */
	private void setupMeTitleBar() {
		String content = null;
		if (ThemeManager.getInstance().isGuest()) {
			content = "我";
		} else {
			String childrenInfo = SessionStore.getInstance().getChildrenInfo();
			// Needs at least 5 fields; a shorter string falls back to the default title.
			String[] children = childrenInfo.split(",");
			// For example, "a,b,c,d,Mom" gives "Mom". "a,b,c,d," splits into only four fields,
			// because split drops trailing empty strings, so it falls back to "我".
			if (children.length > 4 && !StringUtils.isEmpty(children[4])) {
				content = children[4];
			} else {
				content = "我";
			}
		}
		setupTitleBar(rootView, content, -1, null);
		setLeftVisibility(rootView, View.INVISIBLE);
	}

	private void initListView() {
		listView = (ListView) rootView.findViewById(R.id.list_view);
		// The header is added before setAdapter below, which older ListView versions require for
		// header views.
		setupHeader();

		menuItems = getResources().getStringArray(R.array.me_fragment_list);
		menuAdapter = new MeListAdapter(getActivity(), menuItems);
		// Saves the initial order as soon as the adapter exists, which also sends ACTION_TAB_NEW.
		persistMenuOrder();

		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	final void loadCreditRules() {
		DataService.getInstance().requestCreditRules(new CreditRulesCallback(this));
	}

	private void setupHeader() {
		View headerView = View.inflate(getActivity(), R.layout.header_me_fragment, null);
		bindHeader(headerView);
		// Tapping the whole header row opens personal info. The avatar and the intro text get
		// their own listeners in bindAccount.
		headerHolder.allLayout.setOnClickListener(new PersonalInfoClickListener(this));
		listView.addHeaderView(headerView);
	}

	private View bindHeader(View view) {
		// headerHolder is replaced on each call, and bindAccount writes into the new holder.
		headerHolder = new HeaderHolder(view);
		bindAccount(SessionUtils.getAccountEntity());
		return view;
	}

	private void bindAccount(AccountEntity account) {
		// For staff, a checked value of 1 hides both review rows, 2 shows only checkFailLayout,
		// and any other value shows only checkedLayout. Other roles see neither row.
		if (SessionUtils.isSchoolStaff()) {
			if (account.checked == 1) {
				headerHolder.checkedLayout.setVisibility(View.GONE);
				headerHolder.checkFailLayout.setVisibility(View.GONE);
			} else if (account.checked == 2) {
				headerHolder.checkedLayout.setVisibility(View.GONE);
				headerHolder.checkFailLayout.setVisibility(View.VISIBLE);
			} else {
				headerHolder.checkedLayout.setVisibility(View.VISIBLE);
				headerHolder.checkFailLayout.setVisibility(View.GONE);
			}
		} else {
			headerHolder.checkedLayout.setVisibility(View.GONE);
			headerHolder.checkFailLayout.setVisibility(View.GONE);
		}

		headerHolder.nameText.setText(UserSession.getInstance().getName());
		String phone = UserSession.getInstance().getPhone();
		if (StringUtils.isEmpty(phone)) {
			headerHolder.classText.setText("注册手机:暂未绑定");
		}
		else {
			headerHolder.classText.setText("注册手机:" + phone);
		}
		headerHolder.checkText.setOnClickListener(viewClickListener);
		headerHolder.whatsUpText.setOnClickListener(new PersonalIntroClickListener(this, account));

		// With an intro set, the text uses the normal color and ignores taps. Without one, a blue
		// prompt is shown and the PersonalIntroClickListener set above takes taps.
		if (!StringUtils.isEmpty(account.whatsUp)) {
			headerHolder.whatsUpText.setText(account.whatsUp);
			headerHolder.whatsUpText.setTextColor(getResources().getColor(R.color.setting_font_color));
			headerHolder.whatsUpText.setClickable(false);
		}
		else {
			headerHolder.whatsUpText.setText(getString(R.string.whats_up_1));
			headerHolder.whatsUpText.setTextColor(getResources().getColor(R.color.blue_common));
			headerHolder.whatsUpText.setClickable(true);
		}

		// Only sex == 1 gets the boy icon; every other value, including 0, shows the girl icon.
		if (account.sex == 1) {
			headerHolder.genderImage.setBackgroundResource(R.drawable.icon_boy);
		} else {
			headerHolder.genderImage.setBackgroundResource(R.drawable.icon_girl);
		}

		// The avatar is loaded from the stored URL with original=1 appended.
		SessionUtils.loadSchoolNewsImage(getActivity(), headerHolder.avatarImage, UserSession.getInstance().getAvatarUrl() + "&original=1");
		headerHolder.avatarImage.setOnClickListener(new AvatarClickListener(this));
		// The order of the badge checks matters: isUnassigned is tested before isParent, and every
		// remaining role gets the teacher badge.
		if (SessionUtils.isUnassigned()) {
			headerHolder.statusText.setBackgroundResource(R.drawable.bg_status_student);
		} else if (SessionUtils.isParent()) {
			headerHolder.statusText.setBackgroundResource(R.drawable.bg_status_parent);
		} else {
			headerHolder.statusText.setBackgroundResource(R.drawable.bg_status_teacher);
		}

		// The spaces pad the role name inside its badge background.
		headerHolder.statusText.setText(" " + SessionUtils.getDisplayNameRaw() + " ");

		// Only staff update the new-item marker. For other roles it keeps the visibility the
		// layout gives it.
		if (SessionUtils.isSchoolStaff()) {
			if (SessionStore.getInstance().hasNewCheck() || SessionStore.getInstance().hasNewNotice()) {
				headerHolder.newImage.setVisibility(View.VISIBLE);
			} else {
				headerHolder.newImage.setVisibility(View.GONE);
			}
		}

		// The student ID row appears only for unassigned users who are not guests, with "暂无" when
		// the number is empty.
		if (SessionUtils.isUnassigned() && !ThemeManager.getInstance().isGuest()) {
			headerHolder.childrenIdText.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(SessionUtils.getAccountEntity().student_number))
			{
				headerHolder.childrenIdText.setText("ID: 暂无");
			}
			else {
				headerHolder.childrenIdText.setText("ID: " + SessionUtils.getAccountEntity().student_number);
			}

		} else {
			headerHolder.childrenIdText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFeedbackUpdated(FeedbackEntity entity) {
		// Registered in onCreateView after initListView, so menuAdapter is set whenever this
		// fires.
		menuAdapter.notifyDataSetChanged();
	}

	/**
	 * Saves the adapter's current items to the guest or signed-in menu store, depending on guest
	 * status, then sends ACTION_TAB_NEW over the local broadcast manager.
	 */
	final void persistMenuOrder() {
		Intent intent = new Intent("ACTION_TAB_NEW");
		if (ThemeManager.getInstance().isGuest()) {
			SessionStore.getInstance().saveMenuOrder(menuAdapter.getMenuItems());
		} else {
			SessionStore.getInstance().saveLocalMenuOrder(menuAdapter.getMenuItems());
		}
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK redraws the menu; any other result leaves the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	private BroadcastReceiver updateReceiver = null;

	private void registerUpdateReceiver() {
		//定义动作
		IntentFilter filter = new IntentFilter();
		filter.addAction("teacher_apply_result");
		filter.addAction("ACTION_AVATAR_CHANGED");
		//绑定广播接收器
		unregisterUpdateReceiver();
		updateReceiver = new AccountUpdateReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
	}

	private void unregisterUpdateReceiver() {
		// The field is null before the first registration, so this call does nothing then.
		if (updateReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
		}
	}

	private class AccountUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// headerHolder is null until setupHeader runs, so the header and menu are skipped
			// before that. The title bar is rebuilt in every case.
			if (headerHolder != null) {
				bindAccount(SessionUtils.getAccountEntity());
				menuAdapter.notifyDataSetChanged();
			}

			setupMeTitleBar();
		}
	}

	/**
	 * Holds the header's child views, looked up once in the constructor so that bindAccount can
	 * redraw them without searching again.
	 */
	static final class HeaderHolder {
		LinearLayout contentLayout;
		TextView statusText;
		ImageView avatarImage;
		ImageView genderImage;
		TextView whatsUpText;
		TextView classText;
		TextView nameText;
		LinearLayout allLayout;
		LinearLayout checkedLayout;
		LinearLayout checkFailLayout;
		TextView checkText;
		ImageView newImage;
		TextView childrenIdText;


		public HeaderHolder(View view) {
			statusText = (TextView) view.findViewById(R.id.tv_status);
			avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
			genderImage = (ImageView) view.findViewById(R.id.iv_gander);
			whatsUpText = (TextView) view.findViewById(R.id.tv_whats_up);
			classText = (TextView) view.findViewById(R.id.tv_class);
			nameText = (TextView) view.findViewById(R.id.tv_real_name);
			allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
			checkedLayout = (LinearLayout) view.findViewById(R.id.ll_checked);
			checkFailLayout = (LinearLayout) view.findViewById(R.id.ll_check_fail);
			checkText = (TextView) view.findViewById(R.id.tv_check);
			newImage = (ImageView) view.findViewById(R.id.iv_new);
			childrenIdText = (TextView) view.findViewById(R.id.tv_children_id);
		}
	}
}
