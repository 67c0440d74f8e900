/*
 * Stand-in for the UMeng share SDK's UMShareAPI (sharing is an outside service, not part of this
 * build). Written here from its callers; it holds what it is given and does nothing else.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

/**
 * The share SDK's entry point for one screen. The SDK would finish a third-party sign-in or share
 * from the screen's activity result; the stand-in keeps the last result it was handed.
 */
public class UMShareAPI {
	private static UMShareAPI instance;

	private Activity activity;
	private int requestCode;
	private int resultCode;
	private Intent data;

	public static synchronized UMShareAPI get(Activity activity) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		instance.activity = activity;
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
}
