package com.belsatra.weixiao21325.view.activity.me;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The user help page in a web view. Extras: title and url; without a url it opens the app's user
 * help page, as the Me menu's "用户帮助" does.
 */
public class HelpActivity extends BaseActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		String title = getIntent().getStringExtra("title");
		// A missing or empty title falls back to "用户帮助".
		updateSubTitleBar(StringUtils.isEmpty(title) ? "用户帮助" : title, -1, null);
		webView = (WebView) findViewById(R.id.web_view);
		// A plain WebViewClient keeps tapped links inside this web view instead of handing them to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (StringUtils.isEmpty(url)) {
			// Without a url, the test environment flag picks which host's help page opens.
			url = AppConfig.isTestEnv ? "https://test.campus.example/open/index.php/WebView/UserHelp/index" : "http://www.campus.example/open/index.php/WebView/UserHelp/index";
		}
		// Loading is posted to the view's queue, so it runs after onCreate returns.
		webView.post(new LoadUrlRunnable(this, url));
	}
}
