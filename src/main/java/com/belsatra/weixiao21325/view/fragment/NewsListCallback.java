/*
 * Receives one page of class news for ClassDetailFragment. It always ends the load state and hides
 * the loading panel first. It then appends a news entity's items to the shared list, shows the
 * message of any other result, or shows a network error tip when the result is null.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewsEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class NewsListCallback implements ResultCallback {
    final ClassDetailFragment owner;

    NewsListCallback(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onCallback(Object paramObject) {
        owner.onLoadComplete();
        owner.loadingLayout.setVisibility(View.GONE);
        if (paramObject != null) {
            if (paramObject instanceof ClassPreviewNewsEntity) {
                ClassPreviewNewsEntity newsEntity = (ClassPreviewNewsEntity) paramObject;
                // Items are appended, not replaced, so pages accumulate.
                // ListLoadListener.onLoadMore uses this growing size as the next start index.
                owner.newsList.addAll(newsEntity.list);
                // Load-more stays enabled only while the server reports another page.
                if (newsEntity.hasNext) {
                    owner.listView.setPullLoadEnable(true);
                } else {
                    owner.listView.setPullLoadEnable(false);
                }
                owner.newsAdapter.setNewsList(owner.newsList);
            } else {
                ResultEntity resultEntity = (ResultEntity) paramObject;
                ToastUtils.showText(resultEntity.getMessage());
            }
        } else {
            ToastUtils.showTip(R.string.network_or_server_error);
        }
    }
}
