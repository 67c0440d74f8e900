/*
 * Offers the delete dialog on a long press only when the item's isMySchool equals 1 and the
 * session is an admin.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;

class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final NewsListActivity activity;

  NewsItemLongClickListener(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id) {
    boolean result = false;
    int index = (int) (id);
    if (((NewsJEntity) activity.newsList.getList().get(index)).isMySchool == 1 && SessionUtils.isAdmin()) {
      activity.showDeleteDialog((NewsJEntity) activity.newsList.getList().get(index));
      result = true;
    }

    // True consumes the long press once the dialog is shown; false leaves it unhandled for the
    // list view.
    return result;
  }
}
