/*
 * Handles the server reply to deleting one news item from NewsListActivity. It toasts the reply,
 * and on success drops the item from the shared list and refreshes the adapter.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class DeleteNewsCallback implements ResultCallback {
  final NewsJEntity entity;
  final NewsListActivity listActivity;

  DeleteNewsCallback(NewsListActivity activity, NewsJEntity entity) {
    this.listActivity = activity;
    this.entity = entity;
  }

  @Override
  public void onCallback(Object object) {
    // Any other type, null included, counts as a network or server failure.
    if (object instanceof ResultEntity) {
      ResultEntity result = (ResultEntity) object;
      ToastUtils.showToast(result.getMessage());
      if (result.isResult()) {
        listActivity.newsList.getList().remove(entity);
        listActivity.adapter.notifyDataSetChanged();
        // If the removal empties the list, the blank list is replaced by the class-news tip.
        if (listActivity.newsList.getList().size() == 0) {
          listActivity.showTipsView(listActivity.getString(R.string.tips_class_news));
        }
      }
    } else {
      ToastUtils.showToastRes(R.string.network_or_server_error);
    }

    // Runs on every path, so the progress dialog opened for the delete is always closed.
    listActivity.progressDialog.dismiss();
  }
}
