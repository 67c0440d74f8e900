package com.belsatra.weixiao21325.view.fragment.growth;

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
		fragment.currentUrl = url;
		fragment.webView.loadUrl(url);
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
		fragment.showTips(fragment.rootView9, fragment.getString(R.string.network_or_server_error));
	}
}
