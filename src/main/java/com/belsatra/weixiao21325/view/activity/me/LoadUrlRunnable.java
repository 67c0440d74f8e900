/*
 * As a Runnable, it loads its stored URL into the help activity's web view when run, and it logs
 * any exception at debug level instead of letting it propagate.
 */
package com.belsatra.weixiao21325.view.activity.me;

import com.belsatra.weixiao21325.controller.utils.LogUtils;

/**
 * 加载url，捕获loadUrl抛出的异常
 */
class LoadUrlRunnable implements Runnable {

	/* 帮助页面主activity */
	final HelpActivity activity;
	
	/* 待加载的url */
	final String url;

	LoadUrlRunnable(HelpActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run() {
		try {
			activity.webView.loadUrl(url);
		} catch (Exception e) {
			LogUtils.d("Exception", e.toString());
		}
	}

}
