/*
 * Navigation and load-state handling for KnowledgeLibraryFragment's WebView. Links to the current
 * page's host stay in the WebView and become the fragment's currentUrl; other links are handed to
 * an external app. The loading layout is hidden on each loaded resource and on page finish. A load
 * error shows the network error layout and a tip.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsatra.weixiao21325.R;

class KnowledgeWebViewClient
extends WebViewClient
{
	final KnowledgeLibraryFragment fragment;

	KnowledgeWebViewClient(KnowledgeLibraryFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * 拦截 url 跳转,在里边添加点击链接跳转或者操作
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Uri target = Uri.parse(url);
		String current = view.getUrl();
		// With no current URL yet, currentHost is null and every link is treated as external; the
		// host match ignores case.
		String currentHost = current == null ? null : Uri.parse(current).getHost();
		if (currentHost != null && currentHost.equalsIgnoreCase(target.getHost())) {
			fragment.currentUrl = url;
			fragment.webView.loadUrl(url);
		} else {
			try {
				// If no app can handle the link, the exception is swallowed and nothing opens.
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, target));
			} catch (ActivityNotFoundException e) {
				// no app can open this link
			}
		}
		// Returning true in both branches means the WebView never loads on its own, which is why
		// the same-host branch calls loadUrl itself.
		return true;
	}

	/**
	 * 每加载一个资源时回调
	 */
	@Override
	public void onLoadResource(WebView view, String url)
	{

		fragment.loadingLayout.setVisibility(View.GONE);
		super.onLoadResource(view, url);
	}

	/**
	 * 网页加载完成时回调
	 */
	@Override
	public void onPageFinished(WebView view, String url)
	{
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.currentUrl = url;
		super.onPageFinished(view, url);
	}

	// 网页错误回调
	/*
	 * (non-Javadoc)  
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)  
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		fragment.netErrorLayout.setVisibility(View.VISIBLE);
		fragment.showTips(fragment.rootView, fragment.getString(R.string.network_or_server_error));
	}
}
