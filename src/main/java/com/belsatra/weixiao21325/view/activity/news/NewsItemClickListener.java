/*
 * Opens NewsDetailActivity for a tapped news row, then records the item as read and redraws the
 * list so its read state shows.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.NewsJEntity;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
  final NewsListActivity activity;

  NewsItemClickListener(NewsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(activity, NewsDetailActivity.class);
    // 在详情页面
    NewsJEntity entity = (NewsJEntity) activity.newsList.getList().get((int) (id));
    intent.putExtra("newsId", entity.getNewsid());
    intent.putExtra("lastTime", entity.getUpdatetime());
    intent.putExtra("moduleName", activity.moduleName);
    intent.putExtra("title", activity.title);
    intent.putExtra("sid", activity.sid);
    intent.putExtra("num", entity.getViewnum());
    intent.putExtra("fromOtherSchool", activity.fromOtherSchool);
    activity.startActivity(intent);

    // 添加到已读记录中
    activity.readRecords.markRead(activity.readKey, entity.getNewsid());
    // The item is marked before reloadReads runs, so the adapter picks up the new record;
    // notifyDataSetChanged then repaints the rows.
    activity.adapter.reloadReads();
    activity.adapter.notifyDataSetChanged();
  }
}
