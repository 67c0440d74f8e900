/*
 * Closes NewsDetailActivity when any button of the dialog it is attached to is pressed; which
 * button it was is ignored.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
  final NewsDetailActivity activity;

  FinishOnClickListener(NewsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
