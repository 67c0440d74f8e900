/*
 * Shows this tab's module list and, for users who are neither teachers nor on the service edition,
 * a footer listing their group chats. Loading waits until the tab is first visible:
 * setUserVisibleHint posts message 205, and ExploreHandler then builds the list, calls
 * setupContent to fetch modules through ModuleManager, and widens the broadcast receiver to every
 * refresh action. Group chats are read on a background thread by ModuleLoadTask into chatList,
 * which then signals reloadHandler. Broadcasts are routed to handler message 0, loadModules,
 * refreshGroups or fetchModules, depending on the action.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExploreModuleEntity;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileMiniEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.checkin.CheckInActivity;
import com.belsatra.weixiao21325.view.adapter.ChatAdapter;
import com.belsatra.weixiao21325.view.adapter.ExploreModuleAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExploreFragment2 extends BaseFragment {
	/**
	 * Registered in onCreateView and handled in ExploreReceiver exactly like a circle message
	 * change: it posts message 0, which redraws the list and re-sends the tab broadcast.
	 */
	public static final String			EXPLORE_TAB_ACTION		= "EXPLORE_TAB_NEW";
	/**
	 * ExploreHandler compares against the literal 205, so the two values must stay equal.
	 */
	private static final int 			MSG_LOAD_MODULES = 205;

	/**
	 * Shared by getInstance until clearInstance sets it back to null; the next getInstance call
	 * then creates a new fragment.
	 */
	private static ExploreFragment2 instance;
	/**
	 * Makes the deferred load in setUserVisibleHint run once per fragment object.
	 */
	private boolean firstLoad = true;

	RelativeLayout						loadingView;
	private View rootView;
	private XListView listView;
	private LinearLayout				footerView;
	ExploreModuleAdapter				adapter;
	/**
	 * Each inner list is one row of modules; the adapter is built over this same list object, and
	 * openFirstChat scans it.
	 */
	ArrayList<ArrayList<ExploreModuleEntity>>	moduleGroups = new ArrayList<ArrayList<ExploreModuleEntity>>();
	ChatAdapter							groupAdapter;
	/**
	 * Written by ModuleLoadTask on a background thread and read by refreshGroups and
	 * ExploreReceiver; null until the first read finishes.
	 */
	ArrayList<MessageChatEntity>		chatList;
	private Dialog deleteDialog;

	public static ExploreFragment2 getInstance() {
		if (instance == null) {
			instance = new ExploreFragment2();
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		// Unregistering before super keeps the local receiver from outliving the fragment.
		unregisterExploreReceiver();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_explore, container, false);
		setRootView(rootView);
		// Event 11001 is logged each time the view is inflated, not once per fragment.
		StatisticsManager.getInstance().logEvent(11001);

		initLoadingView();
		// Only the EXPLORE_TAB_ACTION filter is registered here; registerRefreshReceiver later
		// adds the other actions to the same filter and registers the same receiver again in place
		// of this registration.
		registerExploreReceiver();

		return rootView;
	}

	/**
	 * A new filter replaces any earlier one, so it holds only EXPLORE_TAB_ACTION until
	 * registerRefreshReceiver adds the other actions to it.
	 */
	private void registerExploreReceiver() {
		receiverFilter = new IntentFilter();
		receiverFilter.addAction(EXPLORE_TAB_ACTION);
		// Drops the previous receiver, if any, so two receivers are not registered at the same
		// time.
		unregisterExploreReceiver();
		receiver = new ExploreReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, receiverFilter);
	}

	private void initLoadingView() {
		loadingView = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
		// The spinner starts out visible; setupContent hides it on the path for a teacher who has
		// no permission yet.
		loadingView.setVisibility(View.VISIBLE);
		initTitleBar();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only the first call with the tab visible posts the load message. super is reached only
		// on that call, so later hints are not passed to the base class.
		if(isVisibleToUser && firstLoad){
			handler.sendEmptyMessage(MSG_LOAD_MODULES);
			firstLoad = false;
			super.setUserVisibleHint(isVisibleToUser);
		}
	}

	@Override
	public void onResume() {
		// 部分内容变化之后，onResume的时候要刷新，但是不重新加载
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	private void initTitleBar() {
		String tabName;
		// Teachers get a fixed title. Everyone else gets the third comma-separated tab name,
		// falling back to the default when it is missing or empty.
		if (ThemeManager.getInstance().isTeacher()) {
			tabName = "办公";
		} else {
			// Example: "a,b,c" gives "c". "a,b" and "a,b," both give length 2, because split drops
			// trailing empty strings, so the default is used.
			String[] names = SessionStore.getInstance().getTabNames().split(",");
			if (names.length <= 2) {
				tabName = "发现";
			} else {
				tabName = names[2];
				if (StringUtils.isEmpty(tabName)) {
					tabName = "发现";
				}
			}
		}
		// 设置标题名称
		setupTitleBar(rootView, tabName, -1, null);
		// 隐藏返回按钮
		setLeftVisibility(rootView, View.INVISIBLE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initViews(View rootView) {
	}

	@Override
	protected void setupContent() {
		// A teacher without permission gets no module fetch. checked 0 shows the waiting tip,
		// checked 2 shows the apply tip, and any other value shows no tip. All other users fetch
		// modules without forcing a refresh.
		if (ThemeManager.getInstance().isTeacher() && !SessionUtils.isPermissionGranted()) {
			loadingView.setVisibility(View.GONE);
			if (SessionUtils.getAccountEntity().checked == 0) {
				showTips(rootView, "请耐心等待审批。");
			} else if (SessionUtils.getAccountEntity().checked == 2) {
				showTips(rootView, "您还未获得教师身份，请递交申请。");
			}
		} else {
			fetchModules(false);
		}
	}

	/**
	 * Must run before setupContent and registerRefreshReceiver, which ExploreHandler calls right
	 * after it. The adapter wraps moduleGroups, so later changes to that list appear after
	 * notifyDataSetChanged.
	 */
	final void initListView() {
		listView = (XListView) rootView.findViewById(R.id.list_view);
		adapter = new ExploreModuleAdapter(getActivity(), moduleGroups);
		if (!SessionUtils.isServiceEdition() && !ThemeManager.getInstance().isTeacher()) {
			// 群组列表显示在页脚
			initFooterView();
			// The footer exists only on this branch, so the background group read starts only for
			// these users.
			loadModules();
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setXListViewListener(listViewListener);
		listView.setPullRefreshEnable(true);
		// Load-more stays off; ExploreListListener.onLoadMore is empty.
		listView.setPullLoadEnable(false);
		listView.setHeaderBackgroundResource(R.color.common_bg);
	}

	private void initFooterView() {
		groupAdapter = new ChatAdapter(getActivity());
		footerView = (LinearLayout) View.inflate(getActivity(), R.layout.footer_explore_fragment, null);
		// Passing false makes the footer non-selectable, so taps reach its child rows' own
		// listeners instead of the item click listener.
		listView.addFooterView(footerView, null, false);
	}

	/**
	 * Does nothing while footerView is null, that is for teachers, the service edition, or before
	 * initListView. Each call starts its own thread, and the last one to finish sets chatList.
	 */
	final void loadModules() {
		if (footerView != null) {
			Thread thread = new Thread(new ModuleLoadTask(this));
			thread.start();
		}
	}

	/**
	 * Returns early when there is no footer, no group adapter, or the fragment is detached.
	 * Otherwise it rebuilds the footer from scratch: the add-group row first, then one row per
	 * chat.
	 */
	final void refreshGroups() {
		FragmentActivity activity = getActivity();
		if (footerView == null || groupAdapter == null || activity == null) {
			return;
		}
		/********************************************************************************************
		 * 以下代码为更新界面，不在主线程执行的话就需要放到handler中了。
		 ********************************************************************************************/
		footerView.removeAllViews();
		groupAdapter.setData(chatList);

		int count = groupAdapter.getCount();
		
		View view = View.inflate(activity, R.layout.footer_explore_fragment_add_group, null);
		view.setOnClickListener(addGroupListener);
		// 增加加号和班级之间的线
		View lineView = view.findViewById(R.id.iv_header_line);
		// The divider under the plus row shows only when at least one group follows it.
		if (groupAdapter.getCount() == 0) {
			lineView.setVisibility(View.INVISIBLE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
		footerView.addView(view);

		for (int i = 0; i < count; i++) {
			// A null convertView asks for a new row each time. Rows are added directly to the
			// footer instead of being recycled by a list.
			view = groupAdapter.getView(i, null, null);
			// Listeners receive index i, which ties them to the chat's position in chatList as of
			// this rebuild.
			view.setOnClickListener(new GroupClickListener(this, i));
			view.setOnLongClickListener(new GroupLongClickListener(this, i));
			footerView.addView(view);
		}
		sendTabBroadcast();
	}
	
	/**
	 * DeleteGroupCallback receives the chat to remove; the dialog is kept in a field.
	 */
	void showDeleteGroupDialog(MessageChatEntity chat) {
		deleteDialog = DialogUtils.createMessageDialog(getActivity(), "删除群将删除里面的聊天记录", "删除", "取消", new DeleteGroupCallback(this, chat));
		deleteDialog.show();
	}
	
	/**
	 * refresh is true for pull-to-refresh, a non-teacher apply result and a check-in change, and
	 * false for the first setupContent.
	 */
	void fetchModules(boolean refresh) {
		ModuleManager.getInstance().loadExploreModules(refresh, new ModuleListCallback(this));
	}

	/**
	 * Scans rows in order and saves the name of the first module of type 19, then stops. Null rows
	 * and entries are skipped, and nothing is saved when there is no match.
	 */
	final void openFirstChat() {
		if (moduleGroups != null) {
			for (ArrayList<ExploreModuleEntity> group : moduleGroups) {
				if (group != null) {
					for (ExploreModuleEntity module : group) {
						if (module != null && module.type == 19) {
							UserSession.getInstance().saveModuleName(module.name);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * The target activity is looked up by module type; a type with no mapping shows the
	 * please-wait toast and opens nothing. Each started intent carries title, status and tab, plus
	 * extras chosen by type below.
	 */
	void openModule(ExploreModuleEntity explore) {
		Class<?> activityClass = AppConfig.moduleActivities.get(explore.type);
		if (activityClass == null) {
			ToastUtils.showToast(R.string.please_wait, false);
			return;
		} else {
			Intent intent = new Intent(getActivity(), activityClass);
			intent.putExtra("title", explore.name);
			intent.putExtra("status", explore.state);
			intent.putExtra("tab", CheckInActivity.currentTab);
			if (explore.type == 10001) {
				// 不需要额外参数
			} else if (explore.type == 9) {
				intent.putExtra("uid", UserSession.getInstance().getUid());
			} else if (explore.type == 10003) {
				intent.putExtra("type", 1);
			} else if (explore.type == 10004) {
				String appshopModuleId = explore.extra;
				// The extra field is used as the base address, and the common parameters become
				// its whole query string.
				String url = appshopModuleId + "?" + AppConfig.getCommonParams();
				intent.putExtra("url", url);
				intent.putExtra("type", 5);
			}else if (explore.type == 10007) {
				UserSession.getInstance().setModuleFlagOne(false);
				StatisticsManager.getInstance().logEvent(24001);
				int grade = UserSession.getInstance().getGrade();
				// explore.url is expected to already contain a query, so parameters are joined
				// with "&". For grade 3 the tail reads "&uid=<uid>&sid=<sid>&cid=0&grade=3".
				String url = explore.url + "&" + AppConfig.getCommonParams() + "&uid=" + UserSession.getInstance().getUid() + "&sid=" + AppConfig.sid + "&cid=0&grade=" + grade;
				intent.putExtra("url", url);
			} else if (explore.type == 10008) {
                // An empty address for this type shows the toast and returns without starting
                // anything.
                if (TextUtils.isEmpty(explore.url)) {
                    ToastUtils.showToast(R.string.please_wait, false);
                    return;
                } else {
                    StringBuilder url = new StringBuilder(explore.url);
                    url.append("?").append(AppConfig.getCommonParams());
                    url.append("&uid=").append(UserSession.getInstance().getUid()).append("&sid=")
                            .append(AppConfig.sid);
                    url.append("&cid=").append("0");
                    url.append("&grade=").append(UserSession.getInstance().getGrade());

                    intent.putExtra("url", url.toString());
                }
				// Reached only when the address was non-empty, since the empty case returned
				// above.
				intent.putExtra("hideRightButton", true);
			} else if (explore.type == 10011) {
				intent.putExtra("url", explore.url);
			} else if (explore.type == 10012) {
                UserSession.getInstance().setModuleFlagTwo(false);
            } else if (explore.type == 10013) {
                UserSession.getInstance().setModuleFlagThree(false);
            } else if (explore.type == 39) {
            	intent.putExtra("type", 666);
            } else if (explore.type == 10014) {
				UserSession.getInstance().setModuleFlagFour(false);
			}
			// Redraws before launching so the flags cleared above for types 10007 and 10012 to
			// 10014 are reflected in the list.
			adapter.notifyDataSetChanged();
			
			startActivity(intent);
		}
	}

	final void sendTabBroadcast() {
		Intent intent = new Intent("ACTION_TAB_NEW");
		// The red-dot state is saved before the broadcast so receivers reading SessionStore see
		// the new value; the intent itself has no extras.
		boolean hasNotice = RedDotManager.getInstance().hasAnyNew();
		SessionStore.getInstance().setHasNotice(hasNotice);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 广播监听
	// ////////////////////////////////////////////////////////////////////////////////////////////////////////

	private ExploreReceiver receiver;
	private IntentFilter receiverFilter;

	/**
	 * Receives local broadcasts and picks a reaction by action; null intents and unlisted actions
	 * are ignored.
	 */
	private class ExploreReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("ACTION_CIRCLE_MESSAGE_CHANGED".equals(action) || EXPLORE_TAB_ACTION.equals(action)) {
					// Message 0 takes ExploreHandler's non-205 branch.
					handler.sendEmptyMessage(0);
				}else if ("ACTION_CHAT_CHANGED".equals(action)) {
					if (intent.hasExtra("chat")) {
						MessageChatEntity chat = (MessageChatEntity) intent.getSerializableExtra("chat");
						// A chat extra triggers a reload only when its position is 0; a broadcast
						// with no chat extra always reloads.
						if (chat != null && chat.position == 0) {
							loadModules();
						}
					} else {
						loadModules();
					}
				} else if ("ACTION_PROFILE_CACHE_CHANGED".equals(action)) {
					refreshGroups();
				} else if ("ACTION_PROFILE_CHANGED".equals(action)) {
					// The footer is rebuilt only when the profile's gid matches a group already in
					// chatList.
					if (chatList != null && intent.hasExtra("entity")) {
						UserProfileMiniEntity entity = (UserProfileMiniEntity) intent.getSerializableExtra("entity");
						boolean hasProfile = false;
						for (MessageChatEntity chat : chatList) {
							if (chat.gid == entity.gid) {
								hasProfile = true;
								break;
							}
						}
						if (hasProfile) {
							refreshGroups();
						}
					}
				} else if ("teacher_apply_result".equals(action)) {
					// A teacher has the tips cleared and setupContent re-run, which may show a tip
					// again or fetch modules; anyone else forces a fetch. The title is recomputed
					// because it depends on the role.
					if (ThemeManager.getInstance().isTeacher()) {
						hideTips(rootView);
						setupContent();
					} else {
						fetchModules(true);
					}
					initTitleBar();
				} else if ("ACTION_CHECK_IN_STATUS_CHANGED".equals(action)) {
					fetchModules(true);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK redraws the list; other results change nothing here.
		if (resultCode == Activity.RESULT_OK) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Relies on receiverFilter and receiver from registerExploreReceiver. The same receiver is
	 * unregistered first so it is never registered twice, then registered again with the full
	 * action set.
	 */
	void registerRefreshReceiver() {
		receiverFilter.addAction(EXPLORE_TAB_ACTION);
		receiverFilter.addAction("ACTION_CHAT_CHANGED");
		receiverFilter.addAction("ACTION_PROFILE_CACHE_CHANGED");
		receiverFilter.addAction("ACTION_PROFILE_CHANGED");
		receiverFilter.addAction("teacher_apply_result");
		receiverFilter.addAction("ACTION_CIRCLE_MESSAGE_CHANGED");
		receiverFilter.addAction("ACTION_CHECK_IN_STATUS_CHANGED");
		unregisterExploreReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, receiverFilter);
	}

	/**
	 * receiver is null only before the first registration; the field is kept after unregistering.
	 */
	void unregisterExploreReceiver() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 事件响应
	// ////////////////////////////////////////////////////////////////////////////////////////////////////////

	private Handler handler = new ExploreHandler(this);

	/**
	 * Ends both list indicators and stamps the refresh time as month-day hour:minute, using the
	 * default locale and time zone.
	 */
	final void onListRefreshDone() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		String date = sdf.format(new Date());
		listView.setRefreshTime(date);
	}

	private View.OnClickListener addGroupListener = new AddGroupClickListener(this);

	/**
	 * Package-visible so ModuleLoadTask can post to it from its background thread.
	 */
	Handler reloadHandler = new ReloadHandler(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);

	private XListView.XListViewListener listViewListener = new ExploreListListener(this);
}
