/*
 * Fills the share menu of NewsDetailActivity with the current news item and shows it.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;

import com.belsatra.weixiao21325.AppConfig;

class ShareClickListener implements View.OnClickListener {
  final NewsDetailActivity activity;

  ShareClickListener(NewsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View arg) {
    // The appended parameter assumes the url already has a query string, so "...?id=5" becomes
    // "...?id=5&share=1".
    String shareURL = activity.news.url + "&share=1";

    // Options are cleared and the menu is reset before new content is set, so nothing from an
    // earlier share remains.
    activity.shareMenu.setOption(false);
    activity.shareMenu.setOptions(false, null);
    activity.shareMenu.reset();

    com.umeng.socialize.media.k shareMedia = new com.umeng.socialize.media.k(activity, AppConfig.SHARE_ICON);
    activity.shareMenu.setShareContent(activity.shareContent, activity.news.title, shareURL, shareMedia);
    activity.shareMenu.setTitle(activity.news.title);
    activity.shareMenu.show(activity.rootView);
  }
}
