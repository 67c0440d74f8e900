/*
 * Opens HeadlineDetailActivity for a tapped headline. The intent extras carry its id, update time,
 * view count and school name, along with the list's title and the app-wide AppConfig.sid.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;

class HeadlineListItemClickListener implements AdapterView.OnItemClickListener {
    final HeadlineListActivity activity;

    HeadlineListItemClickListener(HeadlineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent localIntent = new Intent(this.activity, HeadlineDetailActivity.class);
        // The adapter's row id, not the clicked position, is cast to int and used as the index
        // into listEntity.list, so the adapter's ids must equal list indexes.
        NewsJEntity localNewsJEntity = this.activity.listEntity.list.get((int) paramLong);
        localIntent.putExtra("newsId", localNewsJEntity.getNewsid());
        localIntent.putExtra("lastTime", localNewsJEntity.getUpdatetime());
        localIntent.putExtra("title", this.activity.title);
        localIntent.putExtra("sid", AppConfig.sid);
        localIntent.putExtra("num", localNewsJEntity.getViewnum());
        localIntent.putExtra("schoolname", localNewsJEntity.schoolName);
        this.activity.startActivity(localIntent);
    }
}
