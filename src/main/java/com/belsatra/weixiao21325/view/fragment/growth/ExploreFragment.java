/*
 * Shows a grid of feature modules, split into an application group and a school-management group,
 * in the header of a pull-to-refresh list, and opens the matching activity when a module is
 * tapped. Loading is lazy: the first time the fragment becomes visible, setUserVisibleHint posts
 * message 0. That message builds the list and starts a background step, which registers a local
 * broadcast receiver and posts message 1. Message 1 runs setupContent, which either shows a
 * permission tip or calls loadExploreData. The load callback then passes the data to
 * renderModules, fillModuleGrid and bindModuleItem. Broadcasts and pull-down refresh rerun the
 * load, and a single shared instance is handed out through getInstance.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExploreModuleEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.ExploreListAdapter;
import com.belsatra.weixiao21325.view.activity.checkin.CheckInActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.bumptech.glide.Glide;

public class ExploreFragment extends BaseFragment{

	/**
	 * Public action added to the receiver's filter; onReceive acts only on two other actions, so
	 * this one is matched but handled by no branch.
	 */
	public static final String EXPLORE_TAB_ACTION = "EXPLORE_TAB_NEW"; //发通知
	/**
	 * Shared instance created lazily by getInstance; clearInstance drops it so the next
	 * getInstance call builds a fresh fragment.
	 */
	private static ExploreFragment instance;
	private XListView listView;
	private LinearLayout applyLayout ;
	private LinearLayout schoolLayout ;
	private LinearLayout headerTopBg;
	private IntentFilter intentFilter;
	private ExploreReceiver receiver;
	private LinearLayout headerContainer;
	private ExploreListAdapter adapter;
	private RelativeLayout nullDataTip;
	private TextView officeApplyText;
	private TextView schoolApplyText;
	/**
	 * Guards the one-time load in setUserVisibleHint; onCreate sets it back to true, so a
	 * recreated fragment loads again.
	 */
	private boolean needsLoad = true;

	public static ExploreFragment getInstance() {
        if (instance == null) {
        	instance = new ExploreFragment();
        }
        return instance;
    }

    public static void clearInstance(){
    	instance = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	needsLoad = true;
	}

	/**
	 * Handler created without an explicit Looper, so messages run on the creating thread's looper.
	 * Message 0 builds the list and starts the background step; message 1, posted by that step,
	 * runs setupContent so view work happens back on the handler's thread.
	 */
	Handler handler2 = new Handler() {
    	@Override
    	public void dispatchMessage(Message msg) {
    		super.dispatchMessage(msg);
    		if(msg.what == 0){
    			initListView();
    			loadDataInBackground();
    		}else if(msg.what == 1){
    			setupContent();
    		}
    	}
    };

	/**
	 * Records the statistics event and registers the receiver off the calling thread, then posts
	 * message 1, so setupContent always runs after the receiver is registered.
	 */
	final void loadDataInBackground() {
		new Thread( new Runnable () {
    		public void run() {
    			StatisticsManager.getInstance().recordEvent(11001); //添加统计点

    			//注册通知广播
    			registerExploreReceiver();
    			handler2.sendEmptyMessage(1);
    		}//END: run()
    	}).start();
	}

	@Override
	public void onDestroy() {
		// unregisterExploreReceiver skips the call when no receiver was ever created, for example
		// when the fragment was never shown.
		unregisterExploreReceiver();
		super.onDestroy();
	}

	View rootView;
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// attachToRoot is false because the fragment manager attaches the returned view itself;
		// setRootView also hands the view to BaseFragment.
		rootView = inflater.inflate( R.layout.fragment_explore_v3, container, false );
		setRootView(rootView);
		return rootView;
	}//END: onCreateView

	RelativeLayout loadingLayout;
	/**
	 * Reads rootView, so it must run after onCreateView. It shows the loading overlay, which
	 * setupContent or the load callback hides later. The header is added before the adapter is
	 * set.
	 */
	final void initListView() {
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);

        listView = (XListView) rootView.findViewById(R.id.list_view);
        initHeaderView();
        adapter = new ExploreListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(refreshListener );
        listView.setPullRefreshEnable( true );
        // Only pull-down refresh is enabled; onLoadMore below is empty.
        listView.setPullLoadEnable( false );
        listView.setHeaderBackgroundResource(R.color.common_growth_bg);

        setTitleBar("管理");
	}

	/**
	 * Pull-down refresh updates red-dot state, then reloads with showError true, so a failure
	 * shows a toast instead of the inline tip.
	 */
	private XListView.XListViewListener refreshListener = new XListView.XListViewListener(){
		public void onRefresh() { //刷新
			RedDotManager.getInstance().refresh();
			loadExploreData(true);
		}
		public void onLoadMore() { //加载更多
		}
	};


	@Override
	protected void initViews(View rootView) {

	}

	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Refresh label is month-day followed by 24-hour time, each part zero-padded.
		String refreshTime = new SimpleDateFormat( "MM-dd HH:mm" ).format(new Date());
		listView.setRefreshTime(refreshTime);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only the first visible call after onCreate posts message 0; later calls, including ones
		// for becoming hidden, do nothing.
		if( isVisibleToUser && needsLoad ) {
			super.setUserVisibleHint(isVisibleToUser);
			needsLoad = false;
			handler2.sendEmptyMessage(0);
		}
	}

    @Override
    protected void setupContent() {
		// A logged-in user without permission gets a tip chosen by checked: 0 means waiting for
		// approval, 2 means the user must apply. Any other value only hides the overlay. Everyone
		// else, including logged-out users, loads modules with showError false, so a failure shows
		// the inline tip.
		if (ThemeManager.getInstance().isLoggedIn() && ! SessionUtils.isPermissionGranted()) {
			loadingLayout.setVisibility(View.GONE);
			if(SessionUtils.getAccountEntity().checked == 0){
				showTips(rootView, "请耐心等待审批。");
			}else if(SessionUtils.getAccountEntity().checked == 2){
				showTips(rootView, "您还未获得教师身份，请递交申请。");
			}
		}else{
			loadExploreData(false);
		}
    }

    @Override
	public void onResume() {
		super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Header inflated with no parent and added as a list header. It holds both group containers,
     * their titles, the empty-data tip, and a top background that stays hidden until the first
     * render.
     */
    private void initHeaderView () {
    	LayoutInflater inflater = LayoutInflater.from(getActivity());
    	View view = inflater.inflate(R.layout.layout_header_explore, null);
    	applyLayout = (LinearLayout) view.findViewById(R.id.ll_apply);
    	schoolLayout = (LinearLayout) view.findViewById(R.id.ll_school);
    	nullDataTip = (RelativeLayout) view.findViewById(R.id.rl_null_data_tip);
    	officeApplyText = (TextView) view.findViewById(R.id.tv_office_apply);
    	schoolApplyText = (TextView)view.findViewById(R.id.tv_school_application);

    	headerTopBg = (LinearLayout) view.findViewById(R.id.ll_header_top_bg);
    	headerTopBg.setVisibility(View.GONE);

    	listView.addHeaderView(view);
    }

    /**
     * Groups from the last successful load, kept as a field.
     */
    ArrayList<ArrayList<ExploreModuleEntity>> moduleGroups;
 	/**
 	 * The callback hides the loading overlay and ends the refresh whatever the result. Any
 	 * ArrayList counts as success and is cast to the nested group type. Otherwise showError picks
 	 * a toast (refresh, broadcasts) or the inline tip (first load).
 	 */
 	private void loadExploreData (final boolean showError) {
 		ModuleManager.getInstance().loadExploreModules(showError, new ResultCallback() {
            @Override
            public void onCallback(Object result) {
    			loadingLayout.setVisibility(View.GONE);
        		finishRefresh();

            	if (result instanceof ArrayList){
                	moduleGroups = (ArrayList<ArrayList<ExploreModuleEntity>>)result;
                	renderModules (moduleGroups);
                	sendExploreTabBroadcast();
                } else if(showError){
                	ToastUtils.showErrorToast(getString(R.string.network_or_server_error));
                } else {
                	showTips(rootView, getResources().getString(R.string.network_or_server_error));
                }
            }
        });
	}


	private void renderModules(ArrayList<ArrayList<ExploreModuleEntity>> moduleGroups) {
		schoolLayout.removeAllViews();
		applyLayout.removeAllViews();

		// Null or empty input only clears both grids; titles, tip and header background keep their
		// previous state.
		if (moduleGroups == null || moduleGroups.size() == 0) {

		} else {

			// Index 1 holds application modules and index 2 management modules; index 0 is not
			// read here.
			ArrayList<ExploreModuleEntity> appliList = moduleGroups.get(1);
	    	ArrayList<ExploreModuleEntity> managertList = moduleGroups.get(2);

	    	// Users without a student number get an extra entry with type 12345, appended to the
	    	// management list object returned by the loader. bindModuleItem and openModule
	    	// recognise this entry by its name, not its type.
	    	if( !SessionUtils.hasStudentNumber()) {
	    		ExploreModuleEntity  myWages = new ExploreModuleEntity();
	    		myWages.name = "我的工资";
	    		myWages.type = 12345;
	    		managertList.add(myWages);
	    	}

	    	// When both groups are empty, the tip shows and both titles hide. Otherwise each group
	    	// is drawn, and its title shown, only when that group has items.
	    	if ((appliList == null || appliList.size() == 0 )
	    			&& ( managertList == null || managertList.size() == 0)) {
	    		nullDataTip.setVisibility(View.VISIBLE);
	    		schoolApplyText.setVisibility(View.GONE);
	    		officeApplyText.setVisibility(View.GONE);
	    	} else {
	    		nullDataTip.setVisibility(View.GONE);

	    		if(appliList != null && appliList.size() != 0) {
	    			fillModuleGrid(appliList, applyLayout);
	    			officeApplyText.setVisibility(View.VISIBLE);
	    		} else {
	    			officeApplyText.setVisibility(View.GONE);
	    		}

	    		if (managertList != null && managertList.size() != 0) {
	    			fillModuleGrid(managertList, schoolLayout);
	    			schoolApplyText.setVisibility(View.VISIBLE);
	    		} else {
	    			schoolApplyText.setVisibility(View.GONE);
	    		}
	    	}

	    	// Header background is revealed on the first non-empty render and is never hidden
	    	// again here.
	    	if (headerTopBg.getVisibility() == View.GONE) {
	    		headerTopBg.setVisibility(View.VISIBLE);
	    	}


		}

	}


    public void fillModuleGrid(ArrayList<ExploreModuleEntity> list, LinearLayout viewLayout) {
		viewLayout.removeAllViews();

		// Four modules per row; this is the ceiling of size/4. For 6 items, (6+3)/4 = 2 rows: row
		// 0 takes items 0–3, row 1 takes items 4 and 5, and its third and fourth slots stay
		// invisible. An empty list gives 0 rows, so list.get is never reached.
		int rowCount = (list.size() + 3) / 4;

		for (int r=0; r<rowCount; r++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_module_explore_v3, null);
			LinearLayout line_top = (LinearLayout) view.findViewById(R.id.ll_line_top);
			// Divider line appears only above the first row.
			if(r == 0) {
				line_top.setVisibility(View.VISIBLE);
			} else {
				line_top.setVisibility(View.GONE);
			}

			LinearLayout firstBgLayout = (LinearLayout) view.findViewById(R.id.ll_first_bg);
			LinearLayout secondBgLayout = (LinearLayout) view.findViewById(R.id.ll_second_bg);
			LinearLayout thirdBgLayout = (LinearLayout) view.findViewById(R.id.ll_third_bg);
			LinearLayout fourthBgLayout = (LinearLayout) view.findViewById(R.id.ll_fourth_bg);

			// Every slot starts white with its icon and text hidden, so trailing slots past the
			// list end stay blank and get no click listener.
			firstBgLayout.setBackgroundResource(R.color.white);
			secondBgLayout.setBackgroundResource(R.color.white);
			thirdBgLayout.setBackgroundResource(R.color.white);
			fourthBgLayout.setBackgroundResource(R.color.white);

			ImageView niv_first = (ImageView) view.findViewById(R.id.niv_explore_first);
			ImageView niv_second = (ImageView) view.findViewById(R.id.niv_explore_second);
			ImageView niv_third = (ImageView) view.findViewById(R.id.niv_explore_third);
			ImageView niv_fourth = (ImageView) view.findViewById(R.id.niv_explore_fourth);

			niv_first.setVisibility(View.INVISIBLE);
			niv_second.setVisibility(View.INVISIBLE);
			niv_third.setVisibility(View.INVISIBLE);
			niv_fourth.setVisibility(View.INVISIBLE);

			TextView first_text = (TextView) view.findViewById(R.id.tv_explore_first);
			TextView second_text = (TextView) view.findViewById(R.id.tv_explore_second);
			TextView third_text = (TextView) view.findViewById(R.id.tv_explore_third);
			TextView fourth_text = (TextView) view.findViewById(R.id.tv_explore_fourth);

			first_text.setVisibility(View.INVISIBLE);
			second_text.setVisibility(View.INVISIBLE);
			third_text.setVisibility(View.INVISIBLE);
			fourth_text.setVisibility(View.INVISIBLE);

			// The first slot of each row always has an item, because r*4 is below size for every r
			// < rowCount.
			bindModuleItem(list.get(r*4), niv_first, first_text, firstBgLayout );
			if(list.size() > r * 4 + 1) {
				bindModuleItem(list.get(r*4+1), niv_second, second_text, secondBgLayout );
			}
			if(list.size() > r * 4 + 2) {
				bindModuleItem(list.get(r*4+2), niv_third, third_text,  thirdBgLayout);
			}
			if(list.size() > r * 4 + 3 ) {
				bindModuleItem(list.get(r*4+3), niv_fourth, fourth_text, fourthBgLayout);
			}

			viewLayout.addView(view);
		}
	}

    /**
     * Shows the slot, loads the icon with Glide, and falls back to a bundled drawable on error.
     * The synthetic entry uses a local drawable id because it has no icon URL. Binding also
     * switches the background to a selectable drawable and attaches the click handler.
     */
    public void bindModuleItem(ExploreModuleEntity module, ImageView niv, TextView textView, LinearLayout itemLaout) {
    	niv.setVisibility(View.VISIBLE);
    	textView.setVisibility(View.VISIBLE);

    	if(module.name.equals("我的工资")){
    		Glide.with(getActivity()).load(Integer.valueOf(R.drawable.icon_my_wages)).error(R.drawable.icon_xyq).dontAnimate().into(niv);
    	}else{
    		Glide.with(getActivity()).load(module.icon).error(R.drawable.icon_xyq).dontAnimate().into(niv);
    	}
        textView.setText(module.name);

        itemLaout.setBackgroundResource(R.drawable.sel_bg_transparent_main);
        itemLaout.setOnClickListener(new ExploreItemClickListener2(this, module));
	}

    /**
     * Captures the fragment and module, so each tap opens the module bound to that slot.
     */
    class ExploreItemClickListener2 implements View.OnClickListener {


        private final ExploreFragment fragment;
    	private final ExploreModuleEntity module;

        public ExploreItemClickListener2(ExploreFragment fragment, ExploreModuleEntity module) {
			this.fragment = fragment;
        	this.module = module;
		}

		@Override
        public void onClick(View v) {
			fragment.openModule(module);
        }
    }

	/**
	 * Looks up the activity by module.type in AppConfig.moduleActivityMap; an unmapped type shows
	 * please_wait and launches nothing. Every launched intent carries title, status and the
	 * check-in tab, and the branches below add per-type extras.
	 */
	private void openModule(ExploreModuleEntity module) {
		Class activityClass = AppConfig.moduleActivityMap.get(module.type);

		if (activityClass == null) {
			ToastUtils.showToast(R.string.please_wait, false);
		} else {
			Intent intent = new Intent(getActivity(), activityClass);
			intent.putExtra("title", module.name);
			intent.putExtra("status", module.state);
			intent.putExtra("tab", CheckInActivity.TAB_CHECK_IN);
			// Name is checked before type, so the synthetic entry always takes this branch. Its
			// URL depends on isTestServer, and common params are appended after "?".
			if(module.name.equals("我的工资")) {
				intent.putExtra("url", (AppConfig.isTestServer ? "https://test.campus.example/open/index.php/WebView/MyWages/index?" : "http://www.campus.example/open/index.php/WebView/MyWages/index?") + AppConfig.getCommonParams());
				intent.putExtra("hideRightButton", true);
				StatisticsManager.getInstance().recordEvent(11025);
			} else if (module.type == 10001) {
				// no extra parameters
			} else if (module.type == 9) {
				intent.putExtra("uid", UserSession.getInstance().getUid());
			} else if (module.type == 10003) {
				intent.putExtra("type", 1);
			} else if (module.type == 10004) {
				intent.putExtra("url", module.extra + "?" + AppConfig.getCommonParams());
				intent.putExtra("type", 5);
			} else if (module.type == 10007) {
				//发统计点
				UserSession.getInstance().setWagesNew(false);
				StatisticsManager.getInstance().recordEvent(24001);

				int grade = UserSession.getInstance().getGrade();
				// Joins module.url with "&" rather than "?" (unlike 10004 and 10008), and always
				// sends cid 0. Before launch it clears the wages flag and records a statistics
				// event.
				intent.putExtra("url", module.url + "&" + AppConfig.getCommonParams() + "&uid=" + UserSession.getInstance().getUid() + "&sid=" +AppConfig.schoolId + "&cid=" + 0 +"&grade="+grade);

			} else if (module.type == 10008) {
				// An empty URL aborts with a toast, before startActivity is reached.
				if (TextUtils.isEmpty(module.url)) {
					ToastUtils.showToast(R.string.please_wait, false);
					return;
				}
				intent.putExtra("url",new StringBuilder( module.url).append("?").append(AppConfig.getCommonParams()).append("&uid=").append(UserSession.getInstance().getUid()).append("&sid=").append(AppConfig.schoolId).append("&cid=").append("0").append("&grade=").append(UserSession.getInstance().getGrade()).toString());
				intent.putExtra("hideRightButton", true);
			} else if (module.type == 10011) {
				intent.putExtra("url", module.url);
			} else if (module.type == 10012) {
				//点击后去掉小红点
				UserSession.getInstance().setTeacherApplyNew(false);
			} else if (module.type == 10013) {
				//去掉请假小红点
				UserSession.getInstance().setLeaveNew(false);
			} else if(module.type == 39){
				intent.putExtra("type", 666);
			}else if(module.type == 10014){
				//去掉成长评价小红点
				UserSession.getInstance().setGrowthNew(false);
			}
			startActivity(intent);
		}
	}

	/**
	 * Stores in SessionStore whether RedDotManager reports anything new, then broadcasts
	 * ACTION_TAB_NEW. The intent carries no extras, so the flag is passed only through
	 * SessionStore.
	 */
	private void sendExploreTabBroadcast() {
		Intent intent = new Intent("ACTION_TAB_NEW");
		boolean streamNewFlag = RedDotManager.getInstance().hasAnyNew();
		SessionStore.getInstance().setExploreNew(streamNewFlag);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Each call builds a new filter and receiver and registers them with LocalBroadcastManager. It
	 * is called from the background thread started by loadDataInBackground.
	 */
	void registerExploreReceiver() {
		intentFilter = new IntentFilter();
		receiver = new ExploreReceiver();
		intentFilter.addAction(EXPLORE_TAB_ACTION);
		intentFilter.addAction("ACTION_CHAT_CHANGED");
		intentFilter.addAction("ACTION_PROFILE_CACHE_CHANGED");
		intentFilter.addAction("ACTION_PROFILE_CHANGED");
		intentFilter.addAction("teacher_apply_result");
		intentFilter.addAction("ACTION_CHECK_IN_STATUS_CHANGED");

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
	}

	void unregisterExploreReceiver() {
		if (receiver != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	/**
	 * For teacher_apply_result, a logged-in user has tips cleared and the permission check rerun
	 * through setupContent; otherwise the modules reload with a toast on failure. A check-in
	 * status change reloads the modules, and every other registered action is ignored.
	 */
	private class ExploreReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if("teacher_apply_result".equals(action)){
					if(ThemeManager.getInstance().isLoggedIn()){
						hideTips(rootView);
						setupContent();
					}else{
        				loadExploreData(true);
        			}
				}else if("ACTION_CHECK_IN_STATUS_CHANGED".equals(action)){
					loadExploreData(true);
        		}
			}
		}
	}
}
