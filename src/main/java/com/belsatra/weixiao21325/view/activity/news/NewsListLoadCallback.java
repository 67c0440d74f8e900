/*
 * Receives the result of a news-list request and shows it in NewsListActivity; position is the
 * start offset the request used.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewsListJEntity;

class NewsListLoadCallback implements ResultCallback {
  final NewsListActivity listActivity;
  final int position;

  NewsListLoadCallback(NewsListActivity activity, int position) {
    this.listActivity = activity;
    this.position = position;
  }

  @Override
  public void onCallback(Object object) {
    // 要把回调的数据显示在UI层
    if (null != object) {
      NewsListActivity.handleNewsListResult(listActivity, (NewsListJEntity) object, position);
    } else {
      // A failed first page (offset 0) shows the error in the tips view; later pages only toast
      // it.
      if (position == 0) {
        listActivity.showTipsView(listActivity.getString(R.string.network_or_server_error));
      } else {
        ToastUtils.showToastRes(R.string.network_or_server_error);
      }
    }
    // Runs after success or failure, ending the loading indicator and hiding the tips through
    // message 4.
    listActivity.stopLoading();
    listActivity.handler.sendEmptyMessage(4);
  }
}
