/*
 * Chrome client for KnowledgeLibraryFragment's WebView. It forwards load progress to the
 * fragment's progress handler. When a page enters or leaves a custom view, WebViewUtils shows or
 * hides it and the fragment's fullScreen flag is set to match.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belsatra.weixiao21325.controller.utils.WebViewUtils;

class KnowledgeChromeClient
extends WebChromeClient
{
	final KnowledgeLibraryFragment fragment;

	KnowledgeChromeClient(KnowledgeLibraryFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * 显示网页加载的进度
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		// Progress of 0 is dropped; other values go as arg1 of an MSG_PROGRESS message so
		// ProgressHandler updates the bar.
		if (newProgress > 0) {
			fragment.progressHandler.sendMessage(fragment.progressHandler.obtainMessage(KnowledgeLibraryFragment.MSG_PROGRESS, newProgress, 0, null));
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback)
	{
		super.onShowCustomView(view, callback);
		WebViewUtils.showCustomView(fragment.webView, fragment.getActivity(), view, callback);
		fragment.fullScreen = true;
	}

	@Override
	public void onHideCustomView()
	{
		super.onHideCustomView();
		WebViewUtils.hideCustomView(false, fragment.webView, fragment.getActivity());
		fragment.fullScreen = false;
	}
}
