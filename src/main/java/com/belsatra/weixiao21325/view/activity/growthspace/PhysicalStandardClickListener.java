/*
 * Opens WebViewActivity on the physical test standards page, titled "体测标准", with its right button
 * hidden.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;

/**
 * The "标准" button of the physical report opens the page of the physical test standards.
 */
class PhysicalStandardClickListener implements View.OnClickListener {

	final PhysicalDetailActivity activity;

	PhysicalStandardClickListener(PhysicalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("title", "体测标准");
		// The URL is AppConfig.API_URL, the fixed standards path and then AppConfig's common
		// parameters as the query after "?".
		intent.putExtra("url", AppConfig.API_URL + "WebView/Physical/standard?" + AppConfig.getCommonParams());
		intent.putExtra("hideRightButton", true);
		activity.startActivity(intent);
	}

}
