/*
 * Runs a class detail screen inside a root view and activity that the caller supplies: it loads a
 * class's profile, feature modules, album photos and news preview through ClassApiController, then
 * draws them into a list header with a paged module grid, eight photo slots and a news list.
 * Callers must call setupWith or setupWithName, then setRootView, then start, and only then
 * loadClassDetail. start registers a local broadcast receiver and builds the views from the root
 * view; release unregisters it. Request callbacks and listeners are built with a reference to this
 * object, and package-private methods such as applyDetail, loadNews and onLoadComplete are the
 * entry points open to them. The inTab flag picks between a title bar inside the list header and
 * the activity's own sub title bar, and decides whether exiting finishes the activity or reports
 * to the callback.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.model.jentity.CheckInStatusEntity;
import com.belsatra.weixiao21325.model.jentity.ClassFragmentAlbumsEntity;
import com.belsatra.weixiao21325.model.jentity.ClassFragmentEntityV3;
import com.belsatra.weixiao21325.model.jentity.ClassFragmentProfileEntity;
import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewsEntity;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.model.jentity.ModuleEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.ModuleAdapter;
import com.belsatra.weixiao21325.view.adapter.SchoolNewsAdapter;
import com.belsatra.weixiao21325.view.activity.checkin.CheckInActivity;
import com.belsatra.weixiao21325.view.activity.checkin.CheckInTeachersListActivity;
import com.belsatra.weixiao21325.view.activity.classes.JoinClassListActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.ListPopups;
import com.belsatra.weixiao21325.view.customview.ViewPagerForScrollView;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.bumptech.glide.Glide;

/**
 * Extends nothing, so no framework lifecycle drives it; the owner must call start and release at
 * the right times.
 */
public class ClassDetailFragment { 

	public static final int REQUEST_CODE_LOAD = 1000;
	public static final int REQUEST_CODE_REFRESH = 1001;
	public static final int REQUEST_CODE_MORE = 1002;
	public static final int REQUEST_CODE_JOIN = 1003;

	public static final String TYPE_JOIN_KEY = "TYPE_JOIN";

	/**
	 * showQuitDialog reads STATE_NONE as quitting the class; any other type is treated as a family
	 * class transfer.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_ONE = 1;

	public static final int REQUEST_CODE_CLASS_EDIT = 101;
	public static final int REQUEST_CODE_QUIT = 103;

	/**
	 * Many methods return early when this is null, so setupWith or setupWithName must run before
	 * start.
	 */
	Activity activity;
	private ResultCallback callback;
	/**
	 * Set only by setProfile once a detail load arrives; openModule, openMorePopup, updateBindMask
	 * and setupTitleBarActions all read it, so they need a finished load first.
	 */
	ClassFragmentProfileEntity profile;

	long classId;
	String className;

	// 对话框
	Dialog loadingDialog;

	ArrayList<ClassPreviewNewListEntity> newsList;
	SchoolNewsAdapter newsAdapter;

	ModuleAdapter moduleAdapter;
	ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>();

	private ArrayList<ImageView> photoViews = new ArrayList<ImageView>();

	/**
	 * setPhotos always walks eight slots, so this array must keep at least eight ids, in the same
	 * order as the slots.
	 */
	private int[] photoViewIds = {
			R.id.niv_school_Photo_first, R.id.niv_school_Photo_second,
			R.id.niv_school_Photo_third, R.id.niv_school_Photo_fourth,
			R.id.niv_school_Photo_fifth, R.id.niv_school_Photo_six,
			R.id.niv_school_Photo_seven, R.id.niv_school_Photo_eight };

	RelativeLayout loadingLayout;
	XListView listView;


	private LinearLayout headBgLayout;
	private RelativeLayout photoEmptyTip;
	private RelativeLayout newsEmptyTip;
	private View headerView;
	private LinearLayout bindMaskLayout;
	private Button bindVipButton;
	private ViewPagerForScrollView modulePager;
	private LinearLayout moduleIndicatorLayout;

	private LinearLayout moduleBgLayout;

	private TextView classNewsView;

	private LinearLayout photoBgLayout;
	private TextView photoTextView;
	private TextView newsModuleTitle;

	private RelativeLayout titleBarRightLayout;
	View titleBarRight;
	/**
	 * Filled by setModules from the first module of type 14, and read by setNews to decide whether
	 * the news link is shown.
	 */
	String newsTitle = "";
	long newsModuleId = 0;
	/**
	 * Marks which indicator dot setModuleIndicators draws as the selected one.
	 */
	int currentModulePage = 0;

	boolean inTab;

	/**
	 * Receives the messages that ClassActionReceiver builds from broadcasts carrying this class's
	 * own action name.
	 */
	private Handler handler = new StateHandler(this);

	private XListView.XListViewListener refreshListener = new ListLoadListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new NewsItemClickListener(this);


	/**
	 * Uses a fixed default title instead of a caller-supplied name.
	 */
	public void setupWith(Activity activity, boolean inTab, long classId) {
		this.activity = activity;
		this.inTab = inTab;
		this.classId = classId;
		this.className = "班级";
	}

	public void setupWithName(Activity activity, boolean inTab, long classId, String className) {
		this.activity = activity;
		this.inTab = inTab;
		this.classId = classId;
		this.className = className;
	}
	
	/**
	 * The receiver is registered under this class's name before the views are built; initViews
	 * reads rootViewRef, so setRootView must already have been called.
	 */
	public void start() {
		StatisticsManager.getInstance().recordEvent(8005);	
		registerActionReceiver(ClassDetailFragment.class.getName(), handler);

		initViews();
	}
	
	/**
	 * Returns false after release or exitWithResult, because both clear the adapter.
	 */
	public boolean hasModules() {
		return moduleAdapter != null && moduleAdapter.hasEnabledModule();
	}

	public void refreshList() {
		if (moduleAdapter != null) {
			moduleAdapter.notifyDataSetChanged();
			notifyTabChanged();
		}
	}

	/**
	 * Clearing the adapter makes refreshList and the broadcast handlers skip their adapter
	 * refreshes; a later setModules would create a new adapter.
	 */
	public void release() {
		unregisterActionReceiver();
		moduleAdapter = null;
	}

	public void setDetailVisibility(int visibility) {
		if (rootViewRef != null) {
			rootViewRef.findViewById(R.id.ll_class_detail).setVisibility(visibility);
		}
	}

	/**
	 * Starts with the loading overlay visible. Pull-to-load-more stays off until setNews sees a
	 * next page.
	 */
	private void initViews() {
		if (activity != null) {
			loadingLayout = (RelativeLayout) rootViewRef.findViewById(R.id.rl_loading);
			loadingLayout.setVisibility(View.VISIBLE);

			bindMaskLayout = (LinearLayout) rootViewRef.findViewById(R.id.ll_bind_mask);
			bindVipButton = (Button) rootViewRef.findViewById(R.id.btn_bind_id_vip);

			listView = (XListView) rootViewRef.findViewById(R.id.list_view);
			listView.setPullLoadEnable(false);
			listView.setPressed(true);
			listView.setXListViewListener(refreshListener);
			listView.setHeaderBackgroundResource(R.color.common_growth_bg);

			titleBarRightLayout = (RelativeLayout) rootViewRef.findViewById(R.id.sub_title_bar_ll_right);

			listView.setOnItemClickListener(itemClickListener);
			// Must run after listView is assigned, because initHeader adds the header to it.
			initHeader();

			// The adapter is set only after the header has been added, which older Android list
			// views require.
			newsAdapter = new SchoolNewsAdapter(activity, true);
			listView.setAdapter(newsAdapter);
			// The -1 image ids hide both right buttons until setupTitleBarActions fills them in
			// after a detail load.
			setTitleBar(inTab ? headerView : rootViewRef, className, -1, null, -1, null);

		}
	}

	/**
	 * The overlay is forced visible only when showLoading is false; the broadcast handlers pass
	 * true, which leaves it as it is. The result comes back through ClassInfoCallback.
	 */
	public void loadClassDetail(boolean showLoading) {
		if (activity != null) {
			RedDotManager.getInstance().refresh();

			if (!showLoading) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			ClassApiController.getInstance().getClassDetail(classId, new ClassInfoCallback(this));
		}
	}

	void loadNews(int type) {
		// Sends the class id as a string, asks for pages of 15 items, and passes type through
		// unchanged.
		ClassApiController.getInstance().getClassNews("" + classId, type, 15, new NewsListCallback(this));
	}

	/**
	 * Stops both the pull-down and the pull-up indicators and stamps the refresh label with the
	 * current month, day, hour and minute.
	 */
	final void onLoadComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		String refreshTime = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		listView.setRefreshTime(refreshTime);
	}

	private void initHeader() {
		// The null check on modulePager makes this run only once, so the header is added to the
		// list a single time.
		if (modulePager == null) {
			headerView = LayoutInflater.from(activity).inflate(R.layout.header_my_class_detail, null);
			modulePager = (ViewPagerForScrollView) headerView.findViewById(R.id.vp_school_moudle);
			modulePager.setOnPageChangeListener(pageChangeListener);

			moduleIndicatorLayout = (LinearLayout) headerView.findViewById(R.id.ll_moudle_indicator);

			newsModuleTitle = (TextView) headerView.findViewById(R.id.tv_class_news_module);
			moduleBgLayout = (LinearLayout) headerView.findViewById(R.id.ll_bg_module);
			newsEmptyTip = (RelativeLayout) headerView.findViewById(R.id.rl_null_data_tip);
			photoEmptyTip = (RelativeLayout) headerView.findViewById(R.id.rl_photo_null_data_tip);
			photoBgLayout = (LinearLayout) headerView.findViewById(R.id.ll_class_photo_bg);
			initPhotoViews(headerView);

			photoTextView = (TextView) headerView.findViewById(R.id.tv_class_photo);
			photoTextView.setOnClickListener(clickListener);
			classNewsView = (TextView) headerView.findViewById(R.id.tv_class_news);
			classNewsView.setOnClickListener(clickListener);

			titleBarRight = headerView.findViewById(R.id.sub_title_bar_ll_right);
			headBgLayout = (LinearLayout) headerView.findViewById(R.id.ll_head_bg);
			// Stays hidden until setModules first makes it visible.
			headBgLayout.setVisibility(View.GONE);

			listView.addHeaderView(headerView);

		}
	}

	private void initPhotoViews(View view) {
		// Clearing first stops a second call from adding duplicates; index i of photoViews matches
		// photoViewIds[i].
		photoViews.clear();
		for (int i = 0; i < photoViewIds.length; i++) {
			ImageView photoView = (ImageView) view.findViewById(photoViewIds[i]);
			photoViews.add(photoView);
		}
	}

	/**
	 * Looks up the target screen in AppConfig.moduleClasses by module.type; an unknown type shows
	 * a please-wait toast instead. Types 41, 30 and 40 get special handling, and the module type
	 * doubles as the request code so the returning result can be matched to its module.
	 */
	void openModule(ModuleEntity module) {
		if (module != null) {
			if (module != null) {
				Class<?> clazz = AppConfig.moduleClasses.get(module.type);
				if (clazz != null) {
					Intent intent = new Intent(activity, clazz);
					intent.putExtra("tab", CheckInActivity.CLASS_TAB);
					if (module.type == 41) {
						// When the camera is not open, the intent is redirected to WebViewActivity
						// with the camera url. When it is open, checkVip must pass, or nothing is
						// launched.
						if (!profile.camera.open) {
							intent.setClass(activity, WebViewActivity.class);
							intent.putExtra("url", profile.camera.url);
							intent.putExtra("hideRightButton", true);
						} else if (!checkVip()) {
							return;
						}
					}
					else if (module.type == 30) {
						StatisticsManager.getInstance().recordEvent(24002);
						int grade = UserSession.getInstance().getGrade();
						// Appends the query to the module url, for example cid 5 and grade 3 give
						// "<url>?<common params>&uid=<uid>&sid=<session>&cid=5&grade=3".
						intent.putExtra("url", module.url + "?" + AppConfig.getCommonParams() + "&uid=" + UserSession.getInstance().getUid() +
								"&sid=" + AppConfig.sessionId + "&cid=" + classId + "&grade=" + grade);
						intent.putExtra("type", 8);
					}
					else if (module.type == 40) {
						// School staff whose check-in school value is non-zero go to the teachers
						// list; everyone else keeps the class found in moduleClasses. Both receive
						// the same status extras.
						if (SessionUtils.isSchoolStaff() && profile.checkin.school != 0) {
							intent.setClass(activity, CheckInTeachersListActivity.class);
							CheckInActivity.currentTab = CheckInActivity.CLASS_TAB;
						}

						CheckInStatusEntity status = new CheckInStatusEntity();
						status.school = profile.checkin.school;
						status.card = profile.checkin.card;
						status.authority = profile.checkin.authority;
						intent.putExtra("type", 1);
						intent.putExtra("status", status);
						intent.putExtra("url",module.url);
					}
					intent.putExtra("title", module.name);
					intent.putExtra("cid", classId);
					intent.putExtra("isMaster", profile.isMaster());
					intent.putExtra("className", className);
					intent.putExtra("mid", module.id);
					intent.putExtra("isShareToSchool", true);
					// Opening any module except type 19 marks its red dot as read for this class.
					if (module.type != 19) {
						RedDotManager.getInstance().markClassReadUpTo(module.id, classId, 0L);
					}
					activity.startActivityForResult(intent, module.type);
				} else {
					ToastUtils.show(activity.getString(R.string.please_wait), false);
				}
			}

		}
	}

	/**
	 * The popup is built once and cached, so the role at the first call fixes the menu: parents or
	 * users without a role get three entries, the class master gets three, and others get two.
	 */
	final void openMorePopup() {
		if(morePopup == null) {
			String[] menuSettings = null;
			int[] menuIcons = null;
			if (SessionUtils.isParentOrNone()) {
				menuSettings = new String[] {"班级成员", "家庭转班", "退出班级"};
				menuIcons = new int[]{R.drawable.icon_class_member, R.drawable.icon_class_family_crose, R.drawable.icon_quit_class};
			} else if(profile.isMaster()){
				menuSettings = new String[] {"班级成员", "编辑资料", "退出班级"};
				menuIcons = new int[]{R.drawable.icon_class_member, R.drawable.icon_class_member, R.drawable.icon_edit_info, R.drawable.icon_quit_class};
			} else {
				menuSettings = new String[] {"班级成员", "退出班级"};
				menuIcons = new int[]{R.drawable.icon_class_member, R.drawable.icon_class_member, R.drawable.icon_quit_class};
			}


			morePopup = ListPopups.createListPopup(activity, menuSettings, menuIcons, new ClassMenuItemListener(this));
		}

		if(inTab) {
			// Falls back to the root view's first right button when the header provided no anchor.
			if(titleBarRight == null) {
				titleBarRight = rootViewRef.findViewById(R.id.iv_right_btn_first);
			}
			morePopup.showAsDropDown(titleBarRight);
		} else {

			// Outside a tab, the anchor is the second-right slot, which setTitleBar binds to the
			// first click listener.
			morePopup.showAsDropDown(rootViewRef.findViewById(R.id.sub_title_bar_ll_second_right));
		}
	}

	PopupWindow morePopup;

	/**
	 * Without permission, the user gets a toast with the message from SessionUtils instead of the
	 * join list.
	 */
	final void openJoinClassList() {
		if(SessionUtils.isPermissionGranted()) {
			Intent intent = new Intent(activity, JoinClassListActivity.class);
			activity.startActivity(intent);
		} else {
			ToastUtils.showToast(SessionUtils.getPowerMessage());
		}
	}

	/**
	 * Chooses the prompt from the type: quitting uses department or class wording, and parents are
	 * warned that the child will be unbound; a transfer warns parents that members bound to the
	 * child move too. The type goes on to JoinDialogListener.
	 */
	final void showQuitDialog(int type) {
		String hint = "";
		if (type == STATE_NONE) {
			if (ThemeManager.getInstance().isDepartment()) {
				hint = "确定要退出部门么?";
			} else {
				if (SessionUtils.isParent()) {
					hint = "您退出班级后,将与当前子女解绑\n是否确定退出班级? ";
				} else {
					hint = "确定要退出班级么？";
				}
			}
		} else {
			if (SessionUtils.isParent()) {
				hint = "确定家庭转班后,绑定当前子女的成员将一同转班\n是否确定家庭转班? ";
			} else {
				hint = "是否确定家庭转班";
			}
		}

		DialogUtils.createMessageDialog(activity, hint, "确定", "取消", new JoinDialogListener(this, type)).show();
	}

	void showRemovedDialog(String message) {
		// Cannot be cancelled or dismissed by tapping outside, so the user has to press the
		// confirm button.
		Dialog confirmDialog = DialogUtils.createMessageDialog(activity, message, "确定", null, new DismissClickListener(this));
		confirmDialog.setCancelable(false);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
	}

	/**
	 * The loading dialog is created once and reused. Parents or users without a role load the
	 * child's class members by user id through QuitCallback; others load all class members through
	 * QuitResultCallback.
	 */
	final void loadMemberData() {
		if(loadingDialog == null) {
			loadingDialog = DialogUtils.createLoadingDialog(activity);
		}
		loadingDialog.show();
		if (SessionUtils.isParentOrNone()) {
			ClassApiController.getInstance().getChildClassMembers(UserSession.getInstance().getUserId(), classId, new QuitCallback(this));
		} else {
			ClassApiController.getInstance().getClassMembers(classId, new QuitResultCallback(this));
		}	
	}
	
	/**
	 * The class-changed broadcast goes out before leaving. Outside a tab the activity finishes
	 * with RESULT_OK; inside a tab the callback, if set, receives null.
	 */
	public void exitWithResult() {
		StatisticsManager.getInstance().recordEvent(8013);
		sendClassChangedBroadcast();
		if (!inTab) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			if (callback != null) {
				callback.onCallback(null);
			}
		}
		moduleAdapter = null;
	}

	void applyDetail(ClassFragmentEntityV3 detail) {
		// isDestroyed exists only from API 17, so older devices check just isFinishing.
		if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
			return;
		}
		// setProfile must come before updateBindMask, which reads profile, and setModules must
		// come before setNews, which reads the newsTitle that setModules computes.
		setProfile(detail.profile);
		updateBindMask();
		setModules(detail.modules);
		setPhotos(detail.albums);
		setNews(detail.news);
		setupTitleBarActions();
		notifyTabChanged();
	}

	private void setupTitleBarActions() {
		setTitleBar(inTab ? headerView : rootViewRef, className, R.drawable.icon_more, new RefreshClickListener(this), R.drawable.icon_add_right,
				new ReloadClickListener(this));
	}

	/**
	 * Every slot is first reset to the placeholder with no click listener, so photos from an
	 * earlier load never stay behind. For example, three photos fill slots 0 to 2 and leave slots
	 * 3 to 7 empty.
	 */
	private void setPhotos(ArrayList<ClassFragmentAlbumsEntity> photos) {
		for( int i = 0; i < 8; i++) {
			ImageView photoView = photoViews.get(i);
			photoView.setImageResource(R.drawable.icon_none_photo);
			photoView.setOnClickListener(null);
		}

		if(photos != null) {
			int i = 0;
			for(ClassFragmentAlbumsEntity photo : photos) {
				if(i == 8) break;
				ImageView photoView = photoViews.get(i);
				// A failed load shows the same placeholder, and dontAnimate stops Glide's fade
				// transition on these slots.
				Glide.with(activity).load(photo.thumb).error(R.drawable.icon_none_photo).dontAnimate().into(photoView);
				photoView.setOnClickListener(new ImageClickListener(this, photo));
				i++;
			}
		}
	}

	/**
	 * news must not be null. The news link appears only when setModules found a titled news
	 * module, and pull-to-load is enabled exactly when hasNext is true.
	 */
	private void setNews(ClassPreviewNewsEntity news) {
		if (!StringUtils.isEmpty(newsTitle)) {
			newsModuleTitle.setText(newsTitle);
			classNewsView.setVisibility(View.VISIBLE);
		} else {
			newsModuleTitle.setText("");
			classNewsView.setVisibility(View.GONE);
		}

		if (news.hasNext == true)
			listView.setPullLoadEnable(true);
		else
			listView.setPullLoadEnable(false);
		newsList = news.list;
		newsAdapter.setNewsList(newsList);
	}

	private void setProfile(ClassFragmentProfileEntity profile) {
		// The profile is stored even when it is null or marks the user as having quit; in that
		// case a non-cancellable dialog with ConfirmCloseListener is shown.
		this.profile = profile;
		if (profile == null || profile.quit) {
			String hint = "";
			if (ThemeManager.getInstance().isDepartment()) {
				hint = "您已退出这个部门";
			} else {
				hint = "您已退出这个班级";
			}
			Dialog confirmDialog = DialogUtils.createMessageDialog(activity, hint, "确定", null, new ConfirmCloseListener(
					this));
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.show();
			return;
		}
	}

	/**
	 * A null or empty list shows the empty tip and hides the module background.
	 */
	private void setModules(ArrayList<ModuleEntity> list) {
		if (list == null || list.size() == 0) {
			newsEmptyTip.setVisibility(View.VISIBLE);
			moduleBgLayout.setVisibility(View.GONE);
		} else {
			newsEmptyTip.setVisibility(View.GONE);
			moduleBgLayout.setVisibility(View.VISIBLE);
		}
		if (list != null) {
			// newsTitle is reset on each pass, so a non-empty list with no type-14 module leaves
			// it empty. A null or empty list skips the loop and keeps the previous title.
			// newsModuleId is only written when a match is found.
			for(ModuleEntity module : list) {
				newsTitle = "";
				if(module.type == 14) {
					newsTitle = module.name;
					newsModuleId = module.id;
					break;
				}
			}
		}

		// The first call creates the adapter and attaches it to the pager; later calls reuse it
		// and hide the loading overlay.
		if (moduleAdapter == null) {
			moduleAdapter = new ModuleAdapter(activity, classId);
			moduleAdapter.setCallback(new ModuleCallback(this));
			moduleAdapter.setModules(list);
			modulePager.setAdapter(moduleAdapter);
		} else {
			moduleAdapter.setModules(list);
			loadingLayout.setVisibility(View.GONE);
		}

		setModuleIndicators(list);

		// Shows the header background, which initHeader hid, once modules have been applied.
		if (headBgLayout.getVisibility() == View.GONE) {
			headBgLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Built when the object is constructed, like the other field initializers, so it exists before
	 * initHeader attaches it.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ModulePageListener(this);

	/**
	 * A null or empty list leaves the existing dots alone. Otherwise the dots are rebuilt, one for
	 * each page of five modules: 12 modules give (12 + 4) / 5 = 3 pages.
	 */
	private void setModuleIndicators(List<ModuleEntity> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		int size = list.size();
		int pageNum = (size + 4) / 5;
		LinearLayout.LayoutParams indicatorLayotParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so the spacing between dots is not scaled by screen density.
		indicatorLayotParams.setMargins(10, 0, 10, 0);
		indicatorViews.clear();
		moduleIndicatorLayout.removeAllViews();
		for (int i = 0; i < pageNum; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(indicatorLayotParams);
			if (i == currentModulePage) {
				imageView.setBackgroundResource(R.drawable.icon_school_moudle_indicator_p);
			} else {
				imageView.setBackgroundResource(R.drawable.icon_school_moudle_indicator_d);
			}
			indicatorViews.add(imageView);
			moduleIndicatorLayout.addView(imageView);
		}
	}

	// 通知tab更新
	final void notifyTabChanged() {
		// Only parents or users without a role are notified. The store is updated before the
		// broadcast so that receivers reading it see the new value.
		if(SessionUtils.isParentOrNone()){
			Intent intent = new Intent("ACTION_TAB_NEW");
			SessionStore.getInstance().setClassHasNew(hasModules());
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		}
	}

	// 通知班级列表更新
	final void sendClassChangedBroadcast() {
		Intent intent = new Intent("CLASS_CHANGED");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	/**
	 * Must be called before start, because initViews and setTitleBar look up views in this root.
	 */
	public void setRootView(View root) {
		this.rootViewRef = root;
	}



	private View rootViewRef;





	/**
	 * Passing -1 as an image id means the button gets no image. In a tab, a -1 button is set to
	 * GONE, and the second button is configured only for users who are neither parents nor without
	 * a role. Outside a tab, the sub title bar is used: titles longer than 12 characters shrink to
	 * 16.7sp, and -1 makes the slot INVISIBLE so it keeps its space.
	 */
	protected void setTitleBar(View root, String title, int rightImgId1, OnClickListener clickListener1, int rightImgId2,
			OnClickListener clickListener2) {
		if (inTab) {
			TextView headTitle = (TextView) root.findViewById(R.id.tv_title);
			ImageView getButton1 = (ImageView) root.findViewById(R.id.iv_right_btn_first);
			ImageView getButton2 = (ImageView) root.findViewById(R.id.iv_right_btn_second);
			TextView temText = (TextView) root.findViewById(R.id.tv_tem);
			UserSession userSession = UserSession.getInstance();
			temText.setText(userSession.getNickname());
			if (clickListener1 != null) {
				getButton1.setOnClickListener(clickListener1);
			}

			if (!StringUtils.isEmpty(title)) {
				headTitle.setText(title);
			} else {
				headTitle.setText("--");
			}

			if(rightImgId1 == -1) {
				// 隐藏label
				getButton1.setVisibility(View.GONE);
			} else {
				getButton1.setVisibility(View.VISIBLE);
				getButton1.setBackgroundResource(rightImgId1);
			}
			
			if (!SessionUtils.isParentOrNone()) {
				if (clickListener2 != null) {
					getButton2.setOnClickListener(clickListener2);
				}

				if(rightImgId2 == -1) {
					// 隐藏label
					getButton2.setVisibility(View.GONE);
				} else {
					getButton2.setVisibility(View.VISIBLE);
					getButton2.setBackgroundResource(rightImgId2);
				}			
			}
			
		} else {
			LinearLayout llTitle = (LinearLayout) root.findViewById(R.id.ll_title_v3);
			llTitle.setVisibility(View.GONE);
			LinearLayout ll = (LinearLayout) root.findViewById(R.id.sub_title_bar_ll_more_btn_right);
			ll.setVisibility(View.VISIBLE);
			TextView titleTextView = (TextView) root.findViewById(R.id.sub_title_bar_tv_title);

			if (titleTextView != null) {

				if (title != null && title.length() > 12) {
					titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16.7);
				}
				titleTextView.setText(title);
			}

			RelativeLayout leftLayout = (RelativeLayout) root.findViewById(R.id.sub_title_bar_ll_left);

			RelativeLayout getButton2Layout = (RelativeLayout) root.findViewById(R.id.sub_title_bar_ll_first_right);
			ImageView getButton2 = (ImageView) root.findViewById(R.id.sub_title_bar_img_first_right);
			// The first image and listener belong to the second-right slot, and the second pair to
			// the first-right slot.
			RelativeLayout getButton1Layout = (RelativeLayout) root.findViewById(R.id.sub_title_bar_ll_second_right);
			ImageView getButton1 = (ImageView) root.findViewById(R.id.sub_title_bar_img_second_right);
			if(getButton1 != null) {
				if (rightImgId1 != -1) {
					getButton1.setBackgroundResource(rightImgId1);
					getButton1.setVisibility(View.VISIBLE);
					if (getButton1Layout != null) {
						getButton1Layout.setVisibility(View.VISIBLE);
					}
				} else {
					if (getButton1Layout != null) {
						getButton1Layout.setVisibility(View.INVISIBLE);
					}
				}
			}
			if(getButton2 != null) {
				if (rightImgId2 != -1) {
					getButton2.setBackgroundResource(rightImgId2);
					getButton2.setVisibility(View.VISIBLE);
					if (getButton2Layout != null) {
						getButton2Layout.setVisibility(View.VISIBLE);
					}
				} else {
					if (getButton2Layout != null) {
						getButton2Layout.setVisibility(View.INVISIBLE);
					}
				}
			}


			if (leftLayout != null) {
				// The left area finishes the screen through FinishClickListener.
				leftLayout.setOnClickListener(new FinishClickListener(this));
			}
			// This runs after the branch above, so the first-right slot ends up INVISIBLE whatever
			// rightImgId2 is.
			getButton2Layout.setVisibility(View.INVISIBLE);
			if (getButton1Layout != null) {
				getButton1Layout.setOnClickListener(clickListener1);
			}
			if (getButton2Layout != null) {
				getButton2Layout.setOnClickListener(clickListener2);
			}
		}
	}

	public void setTitleBarVisibility(View root, int visibility) {
		RelativeLayout rl = (RelativeLayout) root.findViewById(R.id.sub_title_bar_ll_right);
		if (rl != null) {
			rl.setVisibility(visibility);
		}
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}




	/**
	 * Broadcasts with this class's own action become a Message, with what and state defaulting to
	 * -1 and the json extra as obj, and are passed to broadcastHandler. A chat change without a
	 * chat extra refreshes the modules; with one, it refreshes only when the chat's cid equals
	 * classId. Class updates post message 1 to refreshHandler after 500 ms, and only when an
	 * adapter exists. The other actions reload the detail with showLoading set to true.
	 */
	private class ClassActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (broadcastAction.equals(action)) {
				String data = intent.getStringExtra("json");
				int what = intent.getIntExtra("what", -1);
				int state = intent.getIntExtra("state", -1);
				Message msg = new Message();
				msg.what = what;
				msg.arg1 = state;
				msg.obj = data;
				if (broadcastHandler != null) {
					broadcastHandler.sendMessage(msg);
				}			
			} else if ("ACTION_CHAT_CHANGED".equals(action)) {
				if(!intent.hasExtra("chat")) {
					if(moduleAdapter != null) {
						moduleAdapter.notifyDataSetChanged();
						notifyTabChanged();
					}
				}else {
					MessageChatEntity chat = (MessageChatEntity) intent.getSerializableExtra("chat");
					if(moduleAdapter != null && chat != null && classId == chat.cid) {
						moduleAdapter.notifyDataSetChanged();
						notifyTabChanged();

					}
				}
			} else if ("ACTION_SPACE_STATUS_CHANGE".equals(action)) {
				loadClassDetail(true);
			} else if ("ACTION_UPDATE_CLASS".equals(action)) {
				if(moduleAdapter != null) {
					refreshHandler.sendEmptyMessageDelayed(1, 500);
				}
			}else if ("ACTION_HOMEWORK_CHANGED".equals(action)) {
				loadClassDetail(true);				
			} else if ("ACTION_PHOTOS_CHANGED".equals(action)) {
				loadClassDetail(true);
			} else if ("ACTION_CHECK_IN_STATUS_CHANGED".equals(action)) {
				loadClassDetail(true);
			}
		}
	}



	/**
	 * Broadcast
	 */
	private String					broadcastAction					= null;
	private Handler					broadcastHandler				= null;
	private BroadcastReceiver		actionReceiver					= null;

	/**
	 * A null action or handler registers nothing, which also makes unregisterActionReceiver do
	 * nothing later. The receiver is registered with the local broadcast manager, so only
	 * broadcasts sent inside the app reach it.
	 */
	void registerActionReceiver(String action, Handler handler) {
		if (action == null || handler == null) {
			return;
		}

		broadcastAction = action;
		broadcastHandler = handler;

		// receiver
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		intentFilter.addAction("ACTION_CHAT_CHANGED");
		intentFilter.addAction("ACTION_SPACE_STATUS_CHANGE");
		intentFilter.addAction("ACTION_UPDATE_CLASS");
		intentFilter.addAction("ACTION_HOMEWORK_CHANGED");
		intentFilter.addAction("ACTION_CHECK_IN_STATUS_CHANGED");
		intentFilter.addAction("ACTION_PHOTOS_CHANGED");
		actionReceiver = new ClassActionReceiver();
		LocalBroadcastManager.getInstance(activity).registerReceiver(actionReceiver, intentFilter);
	}

	void unregisterActionReceiver() {
		if (actionReceiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(actionReceiver);
		}
	}


	/**
	 * School staff never see the bind mask; other users see it while profile.number is 0.
	 */
	private void updateBindMask() {
		if (SessionUtils.isSchoolStaff()) {
			bindMaskLayout.setVisibility(View.GONE);
		} else {
			if (profile.number == 0) {
				showBindMask();
			} else {
				bindMaskLayout.setVisibility(View.GONE);
			}
		}
	}

	private void showBindMask() {
		bindMaskLayout.setVisibility(View.VISIBLE);
		// Both the mask and its button use the shared clickListener.
		bindMaskLayout.setOnClickListener(clickListener);
		bindVipButton.setOnClickListener(clickListener);
	}

	/**
	 * Shared by the photo title, the news title, the bind mask and the bind button.
	 */
	View.OnClickListener clickListener = new ToolbarClickListener(this);

	/**
	 * School staff always pass. For others, VIP status 0 prompts an opening dialog and statuses 3
	 * and 4 prompt a renewal dialog, both returning false; any other status, such as 1, leaves
	 * hint null and passes. A missing profile or VIP record shows a toast and fails.
	 */
	private boolean checkVip() {
		boolean allow = SessionUtils.isSchoolStaff();
		if (!allow) {
			if (profile != null && profile.vip != null) {
				String hint = null;
				String button = null;

				if (profile.vip.status == 0) {
					hint = "您未开通VIP会员，暂时无法观看视频监控";
					button = "开通";
				} else if (profile.vip.status == 3 || profile.vip.status == 4) {
					hint = "您的VIP会员已到期，暂时无法观看视频监控";
					button = "续费";
				}

				if (StringUtils.isEmpty(hint)) {
					allow = true;
				} else {
					allow = false;

					DialogUtils.createMessageDialog(activity, hint, button, "取消", new PayDialogListener(this)).show();
				}
			} else {
				ToastUtils.showShort("找不到VIP状态");
				allow = false;
			}
		}

		return allow;
	}

	/**
	 * Receives the delayed message 1 that the receiver posts for class updates.
	 */
	private Handler refreshHandler = new AdapterRefreshHandler(this);

}
