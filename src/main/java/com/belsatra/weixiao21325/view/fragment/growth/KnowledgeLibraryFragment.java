/*
 * Shows a web lesson library in a WebView under a strip with the user's coin balance, a top-up
 * icon and a help link, each opening KnowledgeWebActivity. onCreateView first registers a local
 * broadcast receiver, then builds the authorize URL from the session, binds views by role, loads
 * the page and asks WeiKeMoneyController for the balance through a MoneyInfoCallback holding this
 * fragment. The receiver rebuilds everything after a teacher application result, reloads the
 * library when the network returns and, after a payment, reloads the balance and currentUrl.
 * getInstance returns one shared fragment until clearInstance drops it.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.WeiKeMoneyController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.WebViewUtils;
import com.belsatra.weixiao21325.controller.web.JsBridge;
import com.belsatra.weixiao21325.model.jentity.WeiKeMoneyEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

public class KnowledgeLibraryFragment
extends BaseFragment
implements View.OnClickListener
{
	/**
	 * Shared fragment object; getInstance keeps returning it, with its views and state, until
	 * clearInstance sets this back to null.
	 */
	private static KnowledgeLibraryFragment instance;

	public static KnowledgeLibraryFragment getInstance()
	{
		if (instance == null) {
			instance = new KnowledgeLibraryFragment();
		}
		return instance;
	}

	public static void clearInstance()
	{
		instance = null;
	}

	View rootView;

	RelativeLayout loadingLayout;

	WebView webView;

	ProgressBar progressBar;

	private String url;

	/**
	 * Package-private, so classes in this package can set it; the payment branch of the receiver
	 * reloads whatever page it holds.
	 */
	String currentUrl;

	private LinearLayout titleLayout;

	LinearLayout netErrorLayout;

	private LinearLayout weikeMoneyLayout;

	private TextView moneyText;

	private ImageView addMoneyIcon;

	private LinearLayout weikeHelpLayout;

	/**
	 * Stays null until the balance arrives; updateMoneyText and onClick do nothing while it is
	 * null.
	 */
	WeiKeMoneyEntity money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_knowledge_library, container, false);
		// Registered before the views are bound, and unregistered in onDestroy; a second
		// onCreateView replaces the old receiver rather than adding one.
		registerConnectionReceiver();
		setRootView(rootView);

		setupTitle();
		setupContent();
		setupViews();
		loadMoneyInfo();

		return rootView;
	}

	private void setupTitle()
	{
		setTitleBar("微课");
	}

	private int hintState = 0;// 0表示没有进来,1、表示进去了

	/**
	 * When the tab is hidden after having been shown, the WebView is reset to the library start
	 * page. Trace: shown sets 1, hidden reloads and sets 0, a second hide in a row does nothing.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			hintState = 1;
		}
		if (!isVisibleToUser & hintState == 1) {

			webView.loadUrl(url);

			hintState = 0;
		}
	}

	private void setupViews()
	{
		netErrorLayout = (LinearLayout) rootView.findViewById(R.id.rl_net_error_tips);
		webView = (WebView) rootView.findViewById(R.id.web_view);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		weikeMoneyLayout = (LinearLayout) rootView.findViewById(R.id.ll_weike_money_bg);
		moneyText = (TextView) rootView.findViewById(R.id.tv_v_money);
		addMoneyIcon = (ImageView) rootView.findViewById(R.id.iv_add_money);
		weikeHelpLayout = (LinearLayout) rootView.findViewById(R.id.ll_weike_help);

		weikeHelpLayout.setVisibility(View.VISIBLE);
		weikeMoneyLayout.setVisibility(View.VISIBLE);
		// Staff without a student number never see the balance strip; everyone else does.
		if (SessionUtils.isSchoolStaff() && !SessionUtils.hasStudentNumber()) {
			weikeMoneyLayout.setVisibility(View.GONE);
		}

		// INVISIBLE rather than GONE keeps the help link's space, so the strip layout does not
		// shift between roles.
		if (SessionUtils.isParentOrNone()) {
			addMoneyIcon.setVisibility(View.VISIBLE);
			weikeHelpLayout.setVisibility(View.INVISIBLE);
		} else {
			addMoneyIcon.setVisibility(View.GONE);
			//有学号显示帮助控件
			if (SessionUtils.hasStudentNumber()) {
				weikeHelpLayout.setVisibility(View.VISIBLE);
			} else {
				weikeHelpLayout.setVisibility(View.INVISIBLE);
			}
		}
		weikeMoneyLayout.setOnClickListener(this);
		weikeHelpLayout.setOnClickListener(this);
		WebViewUtils.setupWebView(webView);

		// setupContent runs before this, so url already holds the authorize address built for the
		// current role.
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
			// Page scripts reach the bridge under the name "WebView"; the loading overlay is
			// hidden at once, not when the page finishes.
			webView.addJavascriptInterface(new JsBridge(getActivity(), webView), "WebView");
			loadingLayout.setVisibility(View.GONE);
			webView.setWebViewClient(new KnowledgeWebViewClient(this));
		}

		initWebChromeClient();

	}

	/**
	 * Package access lets classes here that hold this fragment, such as the chrome client, read or
	 * change it; landscape keeps the title bar when it is true.
	 */
	boolean fullScreen;

	private void initWebChromeClient()
	{
		final KnowledgeChromeClient chromeClient = new KnowledgeChromeClient(this);
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Landscape hides the title bar unless in full screen; portrait always shows it again.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			WebViewUtils.setLandscapeLayout(getActivity());
			titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_v3);
			if (!fullScreen && titleLayout != null) {
				titleLayout.setVisibility(View.GONE);
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			WebViewUtils.setPortraitLayout(getActivity());
			titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title_v3);
			if (titleLayout != null) {
				titleLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initViews(View view)
	{}

	@Override
	protected void setupContent()
	{
		buildUrl();
	}

	/**
	 * Teacher flag is 1 only for staff with a student number. Host choice: the test-server flag
	 * wins, otherwise API 19 or newer gets the second host and older devices the third. Example: a
	 * parent on API 21 with the test flag off gets the second host with isTeacher=0.
	 */
	private void buildUrl()
	{
		String ways = "";
		if (SessionUtils.isSchoolStaff() && SessionUtils.hasStudentNumber()) {//老师
			ways = "&isTeacher=1";
		} else {//家长
			ways = "&isTeacher=0";
		}
		if (AppConfig.isTestServer) {
			// Session values are joined into the query as they are, with no URL encoding.
			url = "https://test.lessons.example/mobile/authorize" + "?username=" + UserSession.getInstance().getUsername() + "&sid=" + AppConfig.sid
					+ "&cid=" + UserSession.getInstance().getCid() + "&schoolName=" + AppConfig.schoolName + ways + "&sid=" + AppConfig.sid + "&uid="
					+ UserSession.getInstance().getUid() + "&studentNumberid=" + UserSession.getInstance().getStudentNumberId();
		} else if (Build.VERSION.SDK_INT >= 19) {
			url = "https://staging.lessons.example/mobile/authorize" + "?username=" + UserSession.getInstance().getUsername() + "&sid=" + AppConfig.sid
					+ "&cid=" + UserSession.getInstance().getCid() + "&schoolName=" + AppConfig.schoolName + ways + "&sid=" + AppConfig.sid + "&uid="
					+ UserSession.getInstance().getUid() + "&studentNumberid=" + UserSession.getInstance().getStudentNumberId();
		} else {
			url = "https://lessons.example/mobile/authorize" + "?username=" + UserSession.getInstance().getUsername() + "&sid=" + AppConfig.sid + "&cid="
					+ UserSession.getInstance().getCid() + "&schoolName=" + AppConfig.schoolName + ways + "&sid=" + AppConfig.sid + "&uid="
					+ UserSession.getInstance().getUid() + "&studentNumberid=" + UserSession.getInstance().getStudentNumberId();
		}
	}

	private void loadMoneyInfo()
	{
		WeiKeMoneyController.getInstance().loadMoneyInfo(new MoneyInfoCallback(this));
	}

	/**
	 * Shows the balance field v as text; called once money has been set.
	 */
	final void updateMoneyText()
	{
		if (money != null) {
			moneyText.setText(money.v + "");
		}
	}

	/**
	 * Message code for progressHandler, which is built with this fragment so it can update the
	 * page progress views.
	 */
	public static final int MSG_PROGRESS = 1;

	// 网页的进度handler
	Handler progressHandler = new ProgressHandler(this);

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onResume()
	{
		// Pauses and resumes the WebView with the fragment so page activity stops while the tab is
		// in the background.
		if (webView != null) {
			webView.onResume();
		}
		super.onResume();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPause()
	{
		if (webView != null) {
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// Hidden before destroy so no blank view flashes; the receiver is unregistered while
		// getActivity still returns the activity.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
		}

		unregisterConnectionReceiver();

		super.onDestroy();

	}

	@Override
	public void onClick(View v)
	{
		// 微币信息尚未加载时不跳转
		if (money == null) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
			case R.id.ll_weike_money_bg:
				intent = new Intent();
				intent.setClass(getActivity(), KnowledgeWebActivity.class);
				// API 19 or newer opens money.url, older devices money.urlAndFour; with username
				// "li" the extra is money.url + "?username=li".
				intent.putExtra("url", Build.VERSION.SDK_INT >= 19 ? money.url + "?username=" + UserSession.getInstance().getUsername() : money.urlAndFour
						+ "?username=" + UserSession.getInstance().getUsername());
				getActivity().startActivity(intent);
				break;
			case R.id.ll_weike_help:
				intent = new Intent();
				intent.setClass(getActivity(), KnowledgeWebActivity.class);
				// The help link uses money.helpurl with the same username query, for every API
				// level.
				intent.putExtra("url", money.helpurl + "?username=" + UserSession.getInstance().getUsername());
				getActivity().startActivity(intent);
				break;
			default:
		}
	}

	public static final String ACTION_CONNECTION_CHANGE = "CONNECTION_CHANGE";

	public static final String ACTION_WEIKE_PAY = "WEIKE_PAY";

	private class ConnectionReceiver
		extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			if (StringUtils.isEmpty(action)) {
				return;
			}
			// Order matters: setupContent rebuilds url for the new role before setupViews reloads
			// it and re-applies the role-based visibility.
			if ("teacher_apply_result".equals(action)) {
				setupContent();
				setupViews();
				setupTitle();
			} else if (ACTION_CONNECTION_CHANGE.equals(action)) {// 网络切换
				// A missing extra counts as connected, so the error tip is hidden and the start
				// page reloaded.
				boolean isBreak = intent.getBooleanExtra("isBreak", false);
				if (!isBreak) {
					netErrorLayout.setVisibility(View.GONE);
					hideTips(rootView);
					webView.loadUrl(url);
				}
			} else if (ACTION_WEIKE_PAY.equals(action)) {
				// After a payment the balance is fetched again and the page the user was on
				// reloads instead of the start page.
				loadMoneyInfo();
				webView.loadUrl(currentUrl);
			}
		}
	}

	private ConnectionReceiver connectionReceiver;

	private void registerConnectionReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("teacher_apply_result");
		intentFilter.addAction(ACTION_CONNECTION_CHANGE);
		intentFilter.addAction(ACTION_WEIKE_PAY);

		// Drops any earlier receiver so broadcasts are not handled twice.
		if (connectionReceiver != null) {
			unregisterConnectionReceiver();
		}
		connectionReceiver = new ConnectionReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectionReceiver, intentFilter);
	}

	private void unregisterConnectionReceiver()
	{
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectionReceiver);
	}

}
