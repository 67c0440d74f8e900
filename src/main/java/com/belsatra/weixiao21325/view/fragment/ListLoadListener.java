/*
 * Pull-to-refresh and load-more listener for the class-detail news list.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.Intent;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ListLoadListener implements XListView.XListViewListener {
    final ClassDetailFragment owner;

    ListLoadListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onRefresh() {
        // When the user can switch classes and the fragment sits in a tab, a CLASS_CHANGED
        // broadcast with the loading panel hidden goes out before the detail is reloaded.
        if (SessionUtils.isClassSwitchable() && owner.inTab) {
            Intent intent = new Intent("CLASS_CHANGED");
            intent.putExtra("loadingVisible", false);
            MainApplication.getContext().sendBroadcast(intent);
        }

        owner.loadClassDetail(true);
    }

    public void onLoadMore() {
        // The next page starts at the current item count. For example, with 20 items loaded the
        // request starts at index 20.
        int newIndex = 0 + owner.newsList.size();
        owner.loadNews(newIndex);
    }
}
