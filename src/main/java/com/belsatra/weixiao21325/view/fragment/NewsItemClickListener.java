/*
 * Opens the detail screen for a tapped class news item. It passes the item's thread id and subject
 * along with the class id, news title and module id held by the fragment.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewListEntity;
import com.belsatra.weixiao21325.view.activity.news.NoticeDetailsActivity;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final ClassDetailFragment owner;

    NewsItemClickListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // A missing or empty list means the tap does nothing.
        if ((owner.newsList != null) && (owner.newsList.size() > 0)) {
            Intent localIntent = new Intent(owner.activity, NoticeDetailsActivity.class);
            // The list is indexed by the row id passed to onItemClick, cast to int, so row ids
            // must be valid indices into newsList.
            ClassPreviewNewListEntity entity = (ClassPreviewNewListEntity) owner.newsList.get((int) paramLong);
            localIntent.putExtra("forumsId", entity.tid);
            localIntent.putExtra("type", 0);
            localIntent.putExtra("type_class_news", 14);
            localIntent.putExtra("cid", owner.classId);
            localIntent.putExtra("title", owner.newsTitle);
            localIntent.putExtra("mid", owner.newsModuleId);
            localIntent.putExtra("subject", entity.subject);
            owner.activity.startActivity(localIntent);
        }
    }
}
