/*
 * Handles a news detail result by its runtime type. A NewsEntity is stored and shown with the tips
 * hidden, and a ResultEntity shows the server's message as an error tip. Anything else, including
 * null, shows the generic network-or-server error.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.NewsEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class NewsDetailCallback implements ResultCallback {
    final NewsDetailActivity activity;

    NewsDetailCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object paramObject) {
        // instanceof is false for null, so a null result falls through to the generic error at the
        // end.
        if ((paramObject instanceof NewsEntity)) {
            this.activity.newsEntity = ((NewsEntity) paramObject);
            this.activity.showNews(this.activity.newsEntity);
            this.activity.hideTipsView();
            return;
        }
        if ((paramObject instanceof ResultEntity)) {
            ResultEntity entity = (ResultEntity) paramObject;
            this.activity.showErrorTips(entity.getMessage());
            // The loading view is hidden only on the two failure paths; the success path leaves it
            // unchanged.
            this.activity.loadingView.setVisibility(8);
            return;
        }
        this.activity.showTipsView(this.activity.getString(R.string.network_or_server_error));
        this.activity.loadingView.setVisibility(8);
    }
}
