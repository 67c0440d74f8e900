/*
 * Shows the knowledge library as a web page inside a WebView. The page address joins the common
 * request parameters with the session's class id and student number id, and AppConfig.isTestServer
 * picks the test or production host. A local broadcast with the action "teacher_apply_result"
 * makes the activity rebuild that address and reload the page. The receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.WebViewUtils;
import com.belsatra.weixiao21325.controller.web.JsBridge;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

public class KnowledgeActivity extends BaseActivity {
	String url;
	private long classId;
	private long courseId;
	WebView webView;
	ProgressBar progressBar;
	RelativeLayout loadingLayout;
	LinearLayout netErrorTips;
	private TeacherApplyReceiver receiver;
	private static final int requestCode = 0xcc;
	public final static int defaultFlag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_library);
		// The url must be built before initViews, because initViews loads it into the WebView.
		buildUrl();

		initViews();

		registerReceiver6();
	}

	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		initTitle();
		netErrorTips = (LinearLayout) findViewById(R.id.rl_net_error_tips);
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		WebViewUtils.initSettings(webView);


		// The page gets a JavaScript interface under the name "WebView". The loading overlay made
		// visible above is hidden again whenever there is a url to load.
		if (!StringUtils.isEmpty(url)) {
			webView.loadUrl(url);
			webView.addJavascriptInterface(new JsBridge(this, webView),
					"WebView");
			loadingLayout.setVisibility(View.GONE);
			webView.setWebViewClient(new KnowledgeWebViewClient(this));
		}
		initChromeClient();
	}

	private void initTitle() {
		updateSubTitleBar("知识库", -1, null);
	}

	private void initChromeClient() {
		MyWebChromeClient webcromClient = new MyWebChromeClient(this);
		webView.setWebChromeClient(webcromClient);
	}

	Handler handler = new KnowledgeHandler(this);

	/**
	 * Both branches append the same query; only the host differs. The cid and student_number_id
	 * values are read from UserSession at call time, so each new call picks up the current
	 * session.
	 */
	final void buildUrl() {
		if(AppConfig.isTestServer){
			url = "https://test.campus.example/open/index.php/WebView/Vip/index?"
					+ AppConfig.getCommonParams()
					+ "&cid="
					+ UserSession.getInstance().getCid()
					+ "&student_number_id="
					+ UserSession.getInstance().getStudentNumberId();
		}else{
			url = "https://www.campus.example/open/index.php/WebView/Vip/index?"
					+ AppConfig.getCommonParams()
					+ "&cid="
					+ UserSession.getInstance().getCid()
					+ "&student_number_id="
					+ UserSession.getInstance().getStudentNumberId();
		}

	}

	@Override
	public void onResume() {
		// WebView.onResume and onPause became public API in Honeycomb (API 11), so on older
		// releases these calls are skipped.
		if (webView != null
				&& android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (webView != null
				&& android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
		// Unregistering here pairs with the registration made in onCreate.
		unregisterReceiver6();
		super.onDestroy();
	}

	private class TeacherApplyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!StringUtils.isEmpty(action)) {
				// Rebuilding the url before reloading picks up any session values that changed
				// along with the teacher application result.
				if ("teacher_apply_result".equals(action)) {

					buildUrl();
					webView.loadUrl(url);

					initTitle();
				}
			}
		}
	}

	/**
	 * 注册广播接收器
	 */
	private void registerReceiver6() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("teacher_apply_result");
		receiver = new TeacherApplyReceiver();
		// The receiver is registered through LocalBroadcastManager, so only broadcasts sent inside
		// this app's process reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				intentFilter);
	}

	/**
	 * 注销广播接收器
	 */
	public void unregisterReceiver6() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
}
